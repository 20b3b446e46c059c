package prinonor.api.structures.signals;

import java.util.ArrayList;

import net.minecraft.nbt.NBTTagCompound;

import prinonor.api.util.Vec4i;

/**
 * A route that a signal can set: the points to interlock, each with the path it must be set to,
 * the destination of trains that take it and what the signal shows for it.
 */
public class SignalPath {

	/** Destination of the trains that take this path, in upper case. */
	public String destination = "";
	/** Whether the signal takes this path when no path matches the train's destination. */
	public boolean defaultChoice = false;
	/** Whether the path only lets a train move one block, as for shunting. */
	public boolean shunting = false;
	/** The route shown by the signal, e.g. "L" or "3". */
	public String indication = "";
	/** The tracks to interlock, each with the path its points must be set to in w. */
	public ArrayList<Vec4i> interlocking = new ArrayList<Vec4i>();
	/** Speed limit on the path, -1 if there is none. */
	public int speed = -1;


	public SignalPath() {
	}

	/**
	 * A copy of the given path.
	 */
	public SignalPath(SignalPath path) {
		// Each interlocked track is copied into a new Vec4i, so changing the copy leaves the
		// original alone.
		destination = path.destination;
		defaultChoice = path.defaultChoice;
		shunting = path.shunting;
		indication = path.indication;
		speed = path.speed;
		for (Vec4i track : path.interlocking) {
			interlocking.add(new Vec4i(track.x, track.y, track.z, track.w));
		}
	}

	/**
	 * Reads the path stored under the given key prefix.
	 */
	public void readFromNBT(NBTTagCompound nbt, String prefix) {
		destination = nbt.func_74779_i(prefix + "destination");
		defaultChoice = nbt.func_74767_n(prefix + "defaultChoice");
		shunting = nbt.func_74767_n(prefix + "shunting");
		indication = nbt.func_74779_i(prefix + "indication");
		// A missing speed reads as -1: no limit.
		speed = nbt.func_74764_b(prefix + "speed") ? nbt.func_74762_e(prefix + "speed") : -1;
		// Cleared first, so reading into a used path replaces its tracks instead of adding to
		// them.
		interlocking.clear();
		for (int i = 0, count = nbt.func_74762_e(prefix + "interlockingCount"); i < count; i++) {
			int[] track = nbt.func_74759_k(prefix + "interlocking" + i);
			// Entries that are not four ints long are skipped, so fewer tracks than
			// interlockingCount can be read.
			if (track.length == 4) {
				interlocking.add(new Vec4i(track[0], track[1], track[2], track[3]));
			}
		}
	}

	/**
	 * Writes the path under the given key prefix, e.g. "path3".
	 */
	public void writeToNBT(NBTTagCompound nbt, String prefix) {
		nbt.func_74778_a(prefix + "destination", destination);
		nbt.func_74757_a(prefix + "defaultChoice", defaultChoice);
		nbt.func_74757_a(prefix + "shunting", shunting);
		nbt.func_74778_a(prefix + "indication", indication);
		// Always written, so -1 is stored too.
		nbt.func_74768_a(prefix + "speed", speed);
		nbt.func_74768_a(prefix + "interlockingCount", interlocking.size());
		for (int i = 0; i < interlocking.size(); i++) {
			Vec4i track = interlocking.get(i);
			// Stored as {x, y, z, w} under the prefix, "interlocking" and the index: prefix
			// "path3" gives "path3interlocking0".
			nbt.func_74783_a(prefix + "interlocking" + i, new int[] { track.x, track.y, track.z, track.w });
		}
	}

}
