// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.network.play.server;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.Packet;

public class S35PacketUpdateTileEntity extends Packet {
	private final int field_148863_a, field_148861_b, field_148862_c, field_148860_d;
	private final NBTTagCompound field_148859_e;

	public S35PacketUpdateTileEntity(int x, int y, int z, int action, NBTTagCompound nbt) {
		this.field_148863_a = x;
		this.field_148861_b = y;
		this.field_148862_c = z;
		this.field_148860_d = action;
		// The tag is copied here; the game keeps the one it is given.
		this.field_148859_e = (NBTTagCompound) nbt.func_74737_b();
	}

	public NBTTagCompound func_148857_g() {
		return field_148859_e;
	}
}
