// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.world.storage;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.NBTTagCompound;

/** A world save: the saved data files, kept in memory by name. */
public class SaveHandler {
	private final Map<String, NBTTagCompound> dataFiles = new HashMap<String, NBTTagCompound>();

	public NBTTagCompound readData(String name) {
		NBTTagCompound nbt = dataFiles.get(name);
		return nbt == null ? null : (NBTTagCompound) nbt.func_74737_b();
	}

	public void writeData(String name, NBTTagCompound nbt) {
		dataFiles.put(name, (NBTTagCompound) nbt.func_74737_b());
	}
}
