// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

/** Reads and writes compounds in the game's binary NBT format. */
public class CompressedStreamTools {
	public static void func_74800_a(NBTTagCompound nbt, DataOutput out) throws IOException {
		out.writeByte(10);
		out.writeUTF("");
		nbt.func_74734_a(out);
	}

}
