// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/** Reads and writes compounds in the game's binary NBT format. */
public class CompressedStreamTools {
	public static void func_74800_a(NBTTagCompound nbt, DataOutput out) throws IOException {
		out.writeByte(10);
		out.writeUTF("");
		nbt.func_74734_a(out);
	}

	/** read: a compound written by func_74800_a. */
	public static NBTTagCompound func_74794_a(DataInput in) throws IOException {
		if (in.readByte() != 10) {
			throw new IOException("Root tag must be a named compound tag");
		}
		in.readUTF();
		NBTTagCompound nbt = new NBTTagCompound();
		nbt.func_152446_a(in, 0);
		return nbt;
	}

}
