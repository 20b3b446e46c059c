// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/** A tag; its id names its type, as in the game's NBT format. */
public abstract class NBTBase {
	/** Writes the payload. */
	abstract void func_74734_a(DataOutput out) throws IOException;

	/** Reads the payload. */
	abstract void func_152446_a(DataInput in, int depth) throws IOException;

	/** The type id. */
	public abstract byte func_74732_a();

	/** A deep copy. */
	public abstract NBTBase func_74737_b();

	/**
	 * Id 0 and unknown ids throw here; the game gives an end tag for 0 and null otherwise.
	 */
	static NBTBase create(byte id) {
		switch (id) {
			case 1: return new NBTTagByte((byte) 0);
			case 2: return new NBTTagShort((short) 0);
			case 3: return new NBTTagInt(0);
			case 4: return new NBTTagLong(0L);
			case 5: return new NBTTagFloat(0F);
			case 6: return new NBTTagDouble(0D);
			case 7: return new NBTTagByteArray(new byte[0]);
			case 8: return new NBTTagString("");
			case 9: return new NBTTagList();
			case 10: return new NBTTagCompound();
			case 11: return new NBTTagIntArray(new int[0]);
			default: throw new IllegalArgumentException("Unknown NBT type " + id);
		}
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof NBTBase && ((NBTBase) other).func_74732_a() == func_74732_a() && toString().equals(other.toString());
	}

	@Override
	public int hashCode() {
		return toString().hashCode() ^ func_74732_a();
	}

	/** A number tag. */
	public abstract static class NBTPrimitive extends NBTBase {
		protected Number data;

		public long func_150291_c() {
			return data.longValue();
		}

		public int func_150287_d() {
			return data.intValue();
		}

		public short func_150289_e() {
			return data.shortValue();
		}

		public byte func_150290_f() {
			return data.byteValue();
		}

		public double func_150286_g() {
			return data.doubleValue();
		}

		public float func_150288_h() {
			return data.floatValue();
		}

		@Override
		public String toString() {
			return String.valueOf(data);
		}
	}
}
