// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.world;

import java.util.Random;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.storage.MapStorage;
import net.minecraft.world.storage.SaveHandler;

/**
 * A world of one dimension, on the server or (remote) on the client. Its saved data lives in
 * its {@link SaveHandler}, which a world loaded later from the same save reads back.
 */
public class World {
	public final boolean field_72995_K;
	public final int dimension;
	public final Random field_73012_v = new Random();
	public final MapStorage perWorldStorage;
	public final SaveHandler field_73019_z;
	private long totalTime;

	public World(SaveHandler saveHandler, int dimension, boolean isRemote) {
		this.dimension = dimension;
		this.field_72995_K = isRemote;
		this.field_73019_z = saveHandler;
		this.perWorldStorage = new MapStorage(saveHandler);
		NBTTagCompound level = saveHandler == null ? null : saveHandler.readData("level");
		if (level != null) {
			totalTime = level.func_74763_f("Time");
		}
	}

	public long func_82737_E() {
		return totalTime;
	}

	/** One game tick. */
	public void func_72835_b() {
		totalTime++;
	}
}
