// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.entity.item;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;
import net.minecraftforge.common.IMinecartCollisionHandler;

/**
 * A minecart. The stand-in does not move it on its own: tracks move it, through the on-rail
 * logic below.
 */
public abstract class EntityMinecart extends Entity {
	/** Direction of travel of each rail shape (rail metadata): {dx, dz} pairs for its two ends. */
	private static final int[][][] railEnds = {
		{ { 0, -1 }, { 0, 1 } }, { { -1, 0 }, { 1, 0 } }, { { -1, 0 }, { 1, 0 } }, { { -1, 0 }, { 1, 0 } }, { { 0, -1 }, { 0, 1 } },
		{ { 0, -1 }, { 0, 1 } }, { { 0, 1 }, { 1, 0 } }, { { 0, 1 }, { -1, 0 } }, { { 0, -1 }, { -1, 0 } }, { { 0, -1 }, { 1, 0 } } };
	private static IMinecartCollisionHandler collisionHandler;
	private boolean field_70499_f;

	public EntityMinecart(World world) {
		super(world);
		func_70105_a(0.98F, 0.7F);
	}

	public static IMinecartCollisionHandler getCollisionHandler() {
		return collisionHandler;
	}

	@Override
	public double func_70033_W() {
		return field_70131_O * 0.5D - 0.2D;
	}

	@Override
	public boolean func_70104_M() {
		return !field_70128_L;
	}

	/**
	 * The on-rail logic for a rail of the given shape: the cart goes to the rail's centre line and
	 * its motion is turned along the rail, keeping its sense and speed.
	 */
	protected void func_145821_a(int x, int y, int z, double maxSpeed, double slopeAdjustment, Block rail, int railMeta) {
		// Unlike Minecraft, the cart never climbs: sloped shapes 2 to 5 act as flat, and maxSpeed,
		// slopeAdjustment and rail are unused.
		int[][] ends = railEnds[MathHelper.func_76125_a(railMeta, 0, railEnds.length - 1)];
		double dx = ends[1][0] - ends[0][0], dz = ends[1][1] - ends[0][1];
		double length = Math.sqrt(dx * dx + dz * dz);
		double along = field_70159_w * dx + field_70179_y * dz;
		double speed = Math.sqrt(field_70159_w * field_70159_w + field_70179_y * field_70179_y) * (along < 0 ? -1 : 1);
		field_70159_w = speed * dx / length;
		field_70179_y = speed * dz / length;
		double startX = x + 0.5D + ends[0][0] * 0.5D, startZ = z + 0.5D + ends[0][1] * 0.5D;
		double t = ((field_70165_t - startX) * dx + (field_70161_v - startZ) * dz) / (length * length);
		func_70107_b(startX + t * dx, y + func_70033_W(), startZ + t * dz);
	}

	/** Moves the cart by its motion, capped at the given speed on each axis. */
	public void moveMinecartOnRail(int x, int y, int z, double maxSpeed) {
		double motionX = field_70159_w, motionZ = field_70179_y;
		if (field_70153_n != null) {
			motionX *= 0.75D;
			motionZ *= 0.75D;
		}
		motionX = Math.max(-maxSpeed, Math.min(maxSpeed, motionX));
		motionZ = Math.max(-maxSpeed, Math.min(maxSpeed, motionZ));
		func_70091_d(motionX, 0.0D, motionZ);
	}

	/** applyDrag */
	protected void func_94101_h() {
		double drag = field_70153_n != null ? 0.997D : 0.96D;
		field_70159_w *= drag;
		field_70181_x = 0.0D;
		field_70179_y *= drag;
	}

	@Override
	protected void func_70088_a() {
	}

	@Override
	protected void func_70037_a(NBTTagCompound nbt) {
	}

	@Override
	protected void func_70014_b(NBTTagCompound nbt) {
	}
}
