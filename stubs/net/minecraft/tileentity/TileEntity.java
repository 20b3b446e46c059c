// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.tileentity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.world.World;

public class TileEntity {
	private static final Map<String, Class<? extends TileEntity>> nameToClassMap = new LinkedHashMap<String, Class<? extends TileEntity>>();
	private static final Map<Class<? extends TileEntity>, String> classToNameMap = new HashMap<Class<? extends TileEntity>, String>();

	protected World field_145850_b;
	public int field_145851_c, field_145848_d, field_145849_e;
	protected boolean field_145846_f;
	public int field_145847_g = -1;
	public Block field_145854_h;

	/** Registers a tile entity class under the id that its NBT is saved with. */
	public static void func_145826_a(Class<? extends TileEntity> type, String id) {
		// A duplicate id just replaces the earlier entry here, unlike the game, which throws an
		// IllegalArgumentException.
		nameToClassMap.put(id, type);
		classToNameMap.put(type, id);
	}

	public static Map<String, Class<? extends TileEntity>> getRegistered() {
		return nameToClassMap;
	}

	/** A tile entity created from saved NBT by its id, or null. */
	public static TileEntity func_145827_c(NBTTagCompound nbt) {
		Class<? extends TileEntity> type = nameToClassMap.get(nbt.func_74779_i("id"));
		if (type == null) {
			return null;
		}
		try {
			TileEntity tileEntity = type.newInstance();
			tileEntity.func_145839_a(nbt);
			return tileEntity;
		} catch (ReflectiveOperationException e) {
			// Throws here, unlike the game, which prints the stack trace and returns null when the
			// class cannot be instantiated.
			throw new RuntimeException("Cannot create tile entity " + type, e);
		}
	}

	public World func_145831_w() {
		return field_145850_b;
	}

	public void func_145834_a(World world) {
		field_145850_b = world;
	}

	public boolean func_145830_o() {
		return field_145850_b != null;
	}

	public void func_145839_a(NBTTagCompound nbt) {
		field_145851_c = nbt.func_74762_e("x");
		field_145848_d = nbt.func_74762_e("y");
		field_145849_e = nbt.func_74762_e("z");
	}

	public void func_145841_b(NBTTagCompound nbt) {
		String id = classToNameMap.get(getClass());
		if (id == null) {
			throw new RuntimeException(getClass() + " is missing a mapping");
		}
		nbt.func_74778_a("id", id);
		nbt.func_74768_a("x", field_145851_c);
		nbt.func_74768_a("y", field_145848_d);
		nbt.func_74768_a("z", field_145849_e);
	}

	/** updateEntity */
	public void func_145845_h() {
	}

	public boolean canUpdate() {
		return true;
	}

	public int func_145832_p() {
		if (field_145847_g == -1) {
			field_145847_g = field_145850_b.func_72805_g(field_145851_c, field_145848_d, field_145849_e);
		}
		return field_145847_g;
	}

	public Block func_145838_q() {
		if (field_145854_h == null) {
			field_145854_h = field_145850_b.func_147439_a(field_145851_c, field_145848_d, field_145849_e);
		}
		return field_145854_h;
	}

	/** updateContainingBlockInfo */
	public void func_145836_u() {
		field_145854_h = null;
		field_145847_g = -1;
	}

	/** markDirty */
	public void func_70296_d() {
		// Only refreshes the cached metadata here; the game also marks the chunk as modified and
		// tells neighbouring blocks of the change.
		if (field_145850_b != null) {
			field_145847_g = field_145850_b.func_72805_g(field_145851_c, field_145848_d, field_145849_e);
		}
	}

	public boolean func_145837_r() {
		return field_145846_f;
	}

	/** invalidate */
	public void func_145843_s() {
		field_145846_f = true;
	}

	/** validate */
	public void func_145829_t() {
		field_145846_f = false;
	}

	/** getDescriptionPacket */
	public Packet func_145844_m() {
		return null;
	}

	public void onDataPacket(NetworkManager net, S35PacketUpdateTileEntity packet) {
	}

	/** getMaxRenderDistanceSquared */
	public double func_145833_n() {
		return 4096.0D;
	}

	/** Whether the tile entity's renderer draws in the given render pass. */
	public boolean shouldRenderInPass(int pass) {
		return pass == 0;
	}

	public AxisAlignedBB getRenderBoundingBox() {
		return AxisAlignedBB.func_72330_a(field_145851_c, field_145848_d, field_145849_e, field_145851_c + 1, field_145848_d + 1, field_145849_e + 1);
	}
}
