// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.entity;

import net.minecraft.util.Vec3;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagDouble;
import net.minecraft.nbt.NBTTagFloat;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.DamageSource;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.world.World;

/** An entity: position, motion, rotation, size and riding. It moves only as it is told. */
public abstract class Entity {
	private static int nextEntityID;
	private int field_145783_c = nextEntityID++;
	public World field_70170_p;
	public double field_70165_t, field_70163_u, field_70161_v;
	public double field_70169_q, field_70167_r, field_70166_s;
	/** lastTickPosX, Y and Z */
	public double field_70142_S, field_70137_T, field_70136_U;
	public double field_70159_w, field_70181_x, field_70179_y;
	public float field_70177_z, field_70125_A;
	public float field_70126_B, field_70127_C;
	public float field_70130_N = 0.6F, field_70131_O = 1.8F;
	public final AxisAlignedBB field_70121_D = AxisAlignedBB.func_72330_a(0, 0, 0, 0, 0, 0);
	public Entity field_70153_n;
	public Entity field_70154_o;
	public int field_71093_bK;
	public boolean field_70128_L;
	/** addedToChunk: set when the world takes the entity. */
	public boolean field_70175_ag;
	/** forceSpawn */
	public boolean field_98038_p;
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
		// Unlike Minecraft, a rider and its mount push each other too. dx 4 gives root 2, so 4 / 2
		// * 0.5 * 0.05 = 0.05.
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

	/** isEntityAlive */
	public boolean func_70089_S() {
		return !field_70128_L;
	}

	/** isEntityInvulnerable */
	public boolean func_85032_ar() {
		return false;
	}

	/** attackEntityFrom: whether the entity took the damage; plain entities take none. */
	public boolean func_70097_a(DamageSource source, float amount) {
		return false;
	}

	/** interactFirst: a player right-clicks the entity; whether it used the click. */
	public boolean func_130002_c(EntityPlayer player) {
		return false;
	}

	/** The stack that a middle click on the entity gives, or null. */
	public ItemStack getPickedResult(MovingObjectPosition target) {
		// Always null; Forge gives spawn eggs where registered.
		return null;
	}

	/** Whether the entity is drawn in the given render pass. */
	public boolean shouldRenderInPass(int pass) {
		return pass == 0;
	}

	/** getCommandSenderName */
	public String func_70005_c_() {
		return getClass().getSimpleName();
	}

	public boolean func_70093_af() {
		return sneaking;
	}

	public void func_70095_a(boolean sneaking) {
		this.sneaking = sneaking;
	}

	/** fall: the entity lands after falling the distance. */
	public void func_70069_a(float distance) {
	}

	/** entityDropItem: drops the stack at the entity, the offset above its feet. */
	public EntityItem func_70099_a(ItemStack stack, float offsetY) {
		// Unlike Minecraft, an empty stack still spawns, and no pickup delay is set.
		EntityItem item = new EntityItem(field_70170_p, field_70165_t, field_70163_u + offsetY, field_70161_v, stack);
		field_70170_p.func_72838_d(item);
		return item;
	}

	/** getMountedYOffset: the height at which riders sit. */
	public double func_70042_X() {
		return field_70131_O * 0.75D;
	}

	/** updateRiderPosition */
	public void func_70043_V() {
		if (field_70153_n != null) {
			field_70153_n.func_70107_b(field_70165_t, field_70163_u + func_70042_X() + field_70153_n.func_70033_W(), field_70161_v);
		}
	}

	/** playSound: sounds are not played here. */
	public void func_85030_a(String sound, float volume, float pitch) {
		field_70170_p.func_72908_a(field_70165_t, field_70163_u, field_70161_v, sound, volume, pitch);
	}

	/** getPosition: the position between the last tick's and this one's. */
	public Vec3 func_70666_h(float partialTick) {
		return Vec3.func_72443_a(field_70169_q + (field_70165_t - field_70169_q) * partialTick, field_70167_r + (field_70163_u - field_70167_r) * partialTick,
				field_70166_s + (field_70161_v - field_70166_s) * partialTick);
	}

	/** getLook: the unit vector of the entity's yaw and pitch. */
	public Vec3 func_70676_i(float partialTick) {
		// The partial tick is ignored, unlike Minecraft, which blends from last tick's rotation.
		double yaw = Math.toRadians(field_70177_z), pitch = Math.toRadians(field_70125_A);
		return Vec3.func_72443_a(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
	}

	/** mountEntity: rides the entity, or dismounts with null. */
	public void func_70078_a(Entity entity) {
		if (field_70154_o != null) {
			field_70154_o.field_70153_n = null;
		}
		field_70154_o = entity;
		if (entity != null) {
			if (entity.field_70153_n != null) {
				entity.field_70153_n.field_70154_o = null;
			}
			entity.field_70153_n = this;
			entity.func_70043_V();
		}
	}

	/** writeToNBT: position, motion, rotation and the entity's own data. */
	public void func_70109_d(NBTTagCompound nbt) {
		nbt.func_74782_a("Pos", doubles(field_70165_t, field_70163_u, field_70161_v));
		nbt.func_74782_a("Motion", doubles(field_70159_w, field_70181_x, field_70179_y));
		NBTTagList rotation = new NBTTagList();
		rotation.func_74742_a(new NBTTagFloat(field_70177_z));
		rotation.func_74742_a(new NBTTagFloat(field_70125_A));
		nbt.func_74782_a("Rotation", rotation);
		// Minecraft also saves fall distance, fire, air, dimension and UUID.
		func_70014_b(nbt);
	}

	/** readFromNBT */
	public void func_70020_e(NBTTagCompound nbt) {
		NBTTagList pos = nbt.func_150295_c("Pos", 6), motion = nbt.func_150295_c("Motion", 6), rotation = nbt.func_150295_c("Rotation", 5);
		// Unlike Minecraft, motion above 10 is not reset to 0.
		field_70159_w = motion.func_150309_d(0);
		field_70181_x = motion.func_150309_d(1);
		field_70179_y = motion.func_150309_d(2);
		func_70107_b(pos.func_150309_d(0), pos.func_150309_d(1), pos.func_150309_d(2));
		func_70101_b(rotation.func_150308_e(0), rotation.func_150308_e(1));
		func_70037_a(nbt);
	}

	private static NBTTagList doubles(double... values) {
		NBTTagList list = new NBTTagList();
		for (double value : values) {
			list.func_74742_a(new NBTTagDouble(value));
		}
		return list;
	}

	/** onUpdate */
	public void func_70071_h_() {
	}

	protected abstract void func_70088_a();

	protected abstract void func_70037_a(NBTTagCompound nbt);

	protected abstract void func_70014_b(NBTTagCompound nbt);
}
