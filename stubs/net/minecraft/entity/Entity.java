// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.entity;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.world.World;

/** An entity: position, motion, rotation, size and riding. It moves only as it is told. */
public abstract class Entity {
	private static int nextEntityID;
	private int field_145783_c = nextEntityID++;
	public World field_70170_p;
	public double field_70165_t, field_70163_u, field_70161_v;
	public double field_70169_q, field_70167_r, field_70166_s;
	public double field_70159_w, field_70181_x, field_70179_y;
	public float field_70177_z, field_70125_A;
	public float field_70126_B, field_70127_C;
	public float field_70130_N = 0.6F, field_70131_O = 1.8F;
	public final AxisAlignedBB field_70121_D = AxisAlignedBB.func_72330_a(0, 0, 0, 0, 0, 0);
	public Entity field_70153_n;
	public Entity field_70154_o;
	public int field_71093_bK;
	public boolean field_70128_L;
	private boolean sneaking;

	public Entity(World world) {
		this.field_70170_p = world;
		if (world != null) {
			this.field_71093_bK = world.dimension;
		}
		func_70107_b(0, 0, 0);
		func_70088_a();
	}

	public int func_145782_y() {
		return field_145783_c;
	}

	public void func_145769_d(int id) {
		field_145783_c = id;
	}

	/** setSize */
	protected void func_70105_a(float width, float height) {
		field_70130_N = width;
		field_70131_O = height;
		func_70107_b(field_70165_t, field_70163_u, field_70161_v);
	}

	/** setPosition: also moves the bounding box. */
	public void func_70107_b(double x, double y, double z) {
		field_70165_t = x;
		field_70163_u = y;
		field_70161_v = z;
		float half = field_70130_N / 2.0F;
		field_70121_D.field_72340_a = x - half;
		field_70121_D.field_72338_b = y;
		field_70121_D.field_72339_c = z - half;
		field_70121_D.field_72336_d = x + half;
		field_70121_D.field_72337_e = y + field_70131_O;
		field_70121_D.field_72334_f = z + half;
	}

	/** setRotation */
	protected void func_70101_b(float yaw, float pitch) {
		field_70177_z = yaw % 360.0F;
		field_70125_A = pitch % 360.0F;
	}

	/** moveEntity: moves by the offset; the stand-in checks no collisions. */
	public void func_70091_d(double x, double y, double z) {
		func_70107_b(field_70165_t + x, field_70163_u + y, field_70161_v + z);
	}

	/** getYOffset */
	public double func_70033_W() {
		return 0.0D;
	}

	/** getDistanceSq */
	public double func_70092_e(double x, double y, double z) {
		double dx = field_70165_t - x, dy = field_70163_u - y, dz = field_70161_v - z;
		return dx * dx + dy * dy + dz * dz;
	}

	/** doBlockCollisions: blocks that entities touch react to nothing here. */
	protected void func_145775_I() {
	}

	/** canBePushed */
	public boolean func_70104_M() {
		return false;
	}

	/** applyEntityCollision: two entities push each other apart. */
	public void func_70108_f(Entity other) {
		double dx = other.field_70165_t - field_70165_t, dz = other.field_70161_v - field_70161_v;
		double distance = Math.max(Math.abs(dx), Math.abs(dz));
		if (distance >= 0.01D) {
			distance = Math.sqrt(distance);
			dx = dx / distance * Math.min(1.0D, 1.0D / distance) * 0.05D;
			dz = dz / distance * Math.min(1.0D, 1.0D / distance) * 0.05D;
			field_70159_w -= dx;
			field_70179_y -= dz;
			other.field_70159_w += dx;
			other.field_70179_y += dz;
		}
	}

	public void func_70106_y() {
		field_70128_L = true;
	}

	/** isSneaking */
	public boolean func_70093_af() {
		return sneaking;
	}

	/** setSneaking */
	public void func_70095_a(boolean sneaking) {
		this.sneaking = sneaking;
	}

	/** onUpdate */
	public void func_70071_h_() {
	}

	protected abstract void func_70088_a();

	protected abstract void func_70037_a(NBTTagCompound nbt);

	protected abstract void func_70014_b(NBTTagCompound nbt);
}
