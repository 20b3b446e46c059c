// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.world.storage;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.WorldSavedData;

/** Saved data of a world, loaded from its save on first use and written back when saved. */
public class MapStorage {
	private final SaveHandler saveHandler;
	private final Map<String, WorldSavedData> loadedDataMap = new HashMap<String, WorldSavedData>();

	public MapStorage(SaveHandler saveHandler) {
		this.saveHandler = saveHandler;
	}

	/** The data of that name, read from the save (through the class's String constructor) if not loaded yet; null if absent. */
	public WorldSavedData func_75742_a(Class<? extends WorldSavedData> type, String name) {
		WorldSavedData data = loadedDataMap.get(name);
		if (data == null && saveHandler != null) {
			NBTTagCompound nbt = saveHandler.readData(name);
			if (nbt != null) {
				try {
					data = type.getConstructor(String.class).newInstance(name);
				} catch (ReflectiveOperationException e) {
					throw new RuntimeException("Cannot create " + type, e);
				}
				data.func_76184_a(nbt.func_74775_l("data"));
				loadedDataMap.put(name, data);
			}
		}
		return data;
	}

	public void func_75745_a(String name, WorldSavedData data) {
		loadedDataMap.put(name, data);
	}

	/** Writes every changed data to the save. */
	public void func_75744_a() {
		for (Map.Entry<String, WorldSavedData> entry : loadedDataMap.entrySet()) {
			if (entry.getValue().func_76188_b() && saveHandler != null) {
				NBTTagCompound data = new NBTTagCompound();
				entry.getValue().func_76187_b(data);
				NBTTagCompound file = new NBTTagCompound();
				file.func_74782_a("data", data);
				saveHandler.writeData(entry.getKey(), file);
				entry.getValue().func_76186_a(false);
			}
		}
	}
}
