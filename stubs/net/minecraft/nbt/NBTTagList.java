// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NBTTagList extends NBTBase {
	private final List<NBTBase> tagList = new ArrayList<NBTBase>();
	private byte tagType = 0;

	@Override
	void func_74734_a(DataOutput out) throws IOException {
		out.writeByte(tagType);
		out.writeInt(tagList.size());
		for (NBTBase tag : tagList) {
			tag.func_74734_a(out);
		}
	}

	/**
	 * Reading has no depth limit here, unlike the game, which throws once a list or compound nests
	 * deeper than 512.
	 */
	@Override
	void func_152446_a(DataInput in, int depth) throws IOException {
		tagList.clear();
		tagType = in.readByte();
		int count = in.readInt();
		for (int i = 0; i < count; i++) {
			NBTBase tag = NBTBase.create(tagType);
			tag.func_152446_a(in, depth + 1);
			tagList.add(tag);
		}
	}

	@Override
	public byte func_74732_a() {
		return 9;
	}

	/** Adds a tag; every tag of a list has the type of the first. */
	public void func_74742_a(NBTBase tag) {
		if (tagType == 0) {
			tagType = tag.func_74732_a();
		} else if (tagType != tag.func_74732_a()) {
			return;
		}
		tagList.add(tag);
	}

	public NBTTagCompound func_150305_b(int index) {
		NBTBase tag = index >= 0 && index < tagList.size() ? tagList.get(index) : null;
		return tag instanceof NBTTagCompound ? (NBTTagCompound) tag : new NBTTagCompound();
	}

	public int[] func_150306_c(int index) {
		NBTBase tag = index >= 0 && index < tagList.size() ? tagList.get(index) : null;
		return tag instanceof NBTTagIntArray ? ((NBTTagIntArray) tag).func_150302_c() : new int[0];
	}

	/** The double at the index, or 0. */
	public double func_150309_d(int index) {
		NBTBase tag = index >= 0 && index < tagList.size() ? tagList.get(index) : null;
		return tag instanceof NBTTagDouble ? ((NBTTagDouble) tag).data.doubleValue() : 0.0D;
	}

	/** The float at the index, or 0. */
	public float func_150308_e(int index) {
		NBTBase tag = index >= 0 && index < tagList.size() ? tagList.get(index) : null;
		return tag instanceof NBTTagFloat ? ((NBTTagFloat) tag).data.floatValue() : 0.0F;
	}

	public int func_74745_c() {
		return tagList.size();
	}

	public int func_150303_d() {
		return tagType;
	}

	@Override
	public NBTBase func_74737_b() {
		NBTTagList copy = new NBTTagList();
		copy.tagType = tagType;
		for (NBTBase tag : tagList) {
			copy.tagList.add(tag.func_74737_b());
		}
		return copy;
	}

	/**
	 * Prints the plain list, unlike the game, which writes each tag as its index, a colon and the
	 * tag, comma-separated within brackets.
	 */
	@Override
	public String toString() {
		return tagList.toString();
	}
}
