/*
 * Holds one signal's reported state in SignalDatabase, keyed by ID: its block coordinates, a
 * timestamp, track occupancy, route and a list of paths. writeToNBT and readFromNBT flatten every
 * field into the database's shared compound under "stateEntry_" plus the entry index, and paths
 * are stored as a count followed by numbered sub-entries. querySignalStates compares time against
 * the world time to discard stale entries, and getSignal maps the stored coordinates back to a
 * live signal.
 */
package prinonor.signals.network;

import java.util.ArrayList;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

import prinonor.api.structures.signals.ISignal;
import prinonor.api.structures.signals.SignalPath;
import prinonor.common.blocks.tileEntity.TileEntitySignal;

/**
 * Structure of a Signal information entry, used in {@link SignalDatabase}.
 */
public class SignalState
{

	// Keys.
	private static final String		KEY_BASE			= "stateEntry_";
	/**
	 * Each key is appended to the base and index; for example, the x of entry 3 is stored as
	 * "stateEntry_3x".
	 */
	private static final String		KEY_X				= "x";
	private static final String		KEY_Y				= "y";
	private static final String		KEY_Z				= "z";
	private static final String		KEY_ID				= "id";
	private static final String		KEY_TIME			= "time";
	private static final String		KEY_BLOCKS_FREE		= "blocksFree";
	private static final String		KEY_ACTIVE_PATH		= "activePath";
	private static final String		KEY_SPEED_LIMIT		= "speedLimit";
	private static final String		KEY_BERTH			= "berth";
	private static final String		KEY_OBSTRUCTED		= "obstructed";
	private static final String		KEY_OPERATION_MODE	= "operationMode";
	private static final String		KEY_PATHS_COUNT		= "pathsSize";
	private static final String		KEY_PATHS_ENTRY		= "path";

	// Block information.
	public String					ID					= "Deuce";
	/**
	 * These block coordinates are what getSignal uses to look up the tile entity.
	 */
	public int						x					= 0;
	public int						y					= 0;
	public int						z					= 0;

	// Signal information.
	public long						time				= 0;
	public int						blocksFree			= 0;
	public String					activePath			= "";
	public int						speedLimit			= -1;
	public String					berth				= "";
	public boolean					obstructed			= false;
	public int						operationMode		= 0;
	/**
	 * The same list is cleared and refilled on each read rather than replaced.
	 */
	public ArrayList<SignalPath>	paths				= new ArrayList<SignalPath>();


	/**
	 * Load the {@link ISignal} represented by this SignalInformationEntry.
	 */
	public ISignal getSignal(World world)
	{
		// Returns null if the block no longer holds a TileEntitySignal, for example after the
		// signal was removed.
		TileEntity rawTileEntity = world.func_147438_o(x, y, z);
		if (!(rawTileEntity instanceof TileEntitySignal))
		{
			return null;
		}
		return ((TileEntitySignal)rawTileEntity).getSignal();
	}

	/**
	 * Generate a Signal Information Entry from NBT.
	 * To be used in combination with {@link SignalDatabase#querySignalStates(World, String)}.
	 * 
	 * @param nbt
	 *            {@link NBTTagCompound} of the Database.
	 * @param index
	 *            Index of this Signal.
	 */
	public void readFromNBT(NBTTagCompound nbt, int index)
	{
		// If the ID key is missing, no field changes, so a fresh entry keeps ID "Deuce" and the
		// database stores it under that key.
		if (!nbt.func_74764_b(KEY_BASE + index + KEY_ID))
		{
			// Something went wrong.
			return;
		}

		ID = nbt.func_74779_i(KEY_BASE + index + KEY_ID);
		x = nbt.func_74762_e(KEY_BASE + index + KEY_X);
		y = nbt.func_74762_e(KEY_BASE + index + KEY_Y);
		z = nbt.func_74762_e(KEY_BASE + index + KEY_Z);

		// time is read as a long, matching the long written in writeToNBT.
		time = nbt.func_74763_f(KEY_BASE + index + KEY_TIME);
		blocksFree = nbt.func_74762_e(KEY_BASE + index + KEY_BLOCKS_FREE);
		activePath = nbt.func_74779_i(KEY_BASE + index + KEY_ACTIVE_PATH);
		speedLimit = nbt.func_74762_e(KEY_BASE + index + KEY_SPEED_LIMIT);
		berth = nbt.func_74779_i(KEY_BASE + index + KEY_BERTH);
		obstructed = nbt.func_74767_n(KEY_BASE + index + KEY_OBSTRUCTED);
		operationMode = nbt.func_74762_e(KEY_BASE + index + KEY_OPERATION_MODE);

		// Clearing first prevents a reused instance from accumulating paths from an earlier read.
		paths.clear();
		for (int discriminator = 0, size = nbt.func_74762_e(KEY_BASE + index + KEY_PATHS_COUNT); discriminator < size; discriminator++)
		{
			SignalPath path = new SignalPath();
			// Each path gets its own prefix; for example, path 1 of entry 2 uses
			// "stateEntry_2path1", and SignalPath adds its own keys after it.
			path.readFromNBT(nbt, KEY_BASE + index + KEY_PATHS_ENTRY + discriminator);
			paths.add(path);
		}
	}

	/**
	 * Write a SignalInformationEntry as NBT.
	 * To be used in combination with {@link SignalDatabase#func_76187_b(NBTTagCompound)}.
	 * 
	 * @param nbt
	 *            {@link NBTTagCompound} of the Database.
	 * @param index
	 *            Index of this entry.
	 */
	public void writeToNBT(NBTTagCompound nbt, int index)
	{
		// Every field is written unconditionally, so a read finds all the keys; the index comes
		// from the caller's position in its map iteration.
		nbt.func_74778_a(KEY_BASE + index + KEY_ID, ID);
		nbt.func_74768_a(KEY_BASE + index + KEY_X, x);
		nbt.func_74768_a(KEY_BASE + index + KEY_Y, y);
		nbt.func_74768_a(KEY_BASE + index + KEY_Z, z);

		nbt.func_74772_a(KEY_BASE + index + KEY_TIME, time);
		nbt.func_74768_a(KEY_BASE + index + KEY_BLOCKS_FREE, blocksFree);
		nbt.func_74778_a(KEY_BASE + index + KEY_ACTIVE_PATH, activePath);
		nbt.func_74768_a(KEY_BASE + index + KEY_SPEED_LIMIT, speedLimit);
		nbt.func_74778_a(KEY_BASE + index + KEY_BERTH, berth);
		nbt.func_74757_a(KEY_BASE + index + KEY_OBSTRUCTED, obstructed);
		nbt.func_74768_a(KEY_BASE + index + KEY_OPERATION_MODE, operationMode);

		// The count is written first so that readFromNBT knows how many path sub-entries to load.
		nbt.func_74768_a(KEY_BASE + index + KEY_PATHS_COUNT, paths.size());
		for (int discriminator = 0; discriminator < paths.size(); discriminator++)
		{
			paths.get(discriminator).writeToNBT(nbt, KEY_BASE + index + KEY_PATHS_ENTRY + discriminator);
		}
	}

}
