package prinonor.signals.network;

import net.minecraft.nbt.NBTTagCompound;

/**
 * Structure of a Signal control command, used in {@link SignalDatabase}.
 */
public class SignalCommand
{

	// Keys.
	private static final String	KEY_BASE			= "controlEntry_";
	private static final String	KEY_ID				= "id";
	private static final String	KEY_TIME			= "time";
	private static final String	KEY_CONTROLLED		= "controlled";
	private static final String	KEY_MANUAL_PATH		= "manualPath";

	// Data.
	public String				ID					= "Deuce";
	/**
	 * World time when the command was issued; the database treats commands older than its lifespan
	 * as absent.
	 */
	public long					time				= 0;
	/**
	 * Null means no command for this field; it is written to NBT only when non-null.
	 */
	public Boolean				controlled			= null;
	public Integer				manualPath			= null;


	/**
	 * Generate a Signal Control Entry from NBT.
	 * To be used in combination with {@link SignalDatabase#querySignalCommands(World, String)}.
	 *
	 * @param nbt
	 *            {@link NBTTagCompound} of the Database.
	 * @param index
	 *            Index of this Signal.
	 */
	public void readFromNBT(NBTTagCompound nbt, int index)
	{
		// Without an ID key, the entry keeps its defaults, and the database then stores it under
		// the default ID.
		if (!nbt.func_74764_b(KEY_BASE + index + KEY_ID))
		{
			// Something went wrong.
			return;
		}
		ID = nbt.func_74779_i(KEY_BASE + index + KEY_ID);
		time = nbt.func_74763_f(KEY_BASE + index + KEY_TIME);

		// Absent keys are read back as null so that "not set" round-trips; writeToNBT skips null
		// fields.
		if (nbt.func_74764_b(KEY_BASE + index + KEY_CONTROLLED))
		{
			controlled = nbt.func_74767_n(KEY_BASE + index + KEY_CONTROLLED);
		}
		else
		{
			controlled = null;
		}

		if (nbt.func_74764_b(KEY_BASE + index + KEY_MANUAL_PATH))
		{
			manualPath = nbt.func_74762_e(KEY_BASE + index + KEY_MANUAL_PATH);
		}
		else
		{
			manualPath = null;
		}
	}

	/**
	 * Write a SignalControlEntry as NBT.
	 * Only writes data that is safe to write, that is, null values are not written.
	 * To be used in combination with {@link SignalDatabase#func_76187_b(NBTTagCompound)}.
	 *
	 * @param nbt
	 *            {@link NBTTagCompound} of the Database.
	 * @param index
	 *            Index of this entry.
	 */
	public void writeToNBT(NBTTagCompound nbt, int index)
	{
		// Keys are built as prefix + index + field, for example "controlEntry_3time", so indices
		// from different entries never collide.
		nbt.func_74778_a(KEY_BASE + index + KEY_ID, ID);
		nbt.func_74772_a(KEY_BASE + index + KEY_TIME, time);

		if (controlled != null)
		{
			nbt.func_74757_a(KEY_BASE + index + KEY_CONTROLLED, controlled);
		}

		if (manualPath != null)
		{
			nbt.func_74768_a(KEY_BASE + index + KEY_MANUAL_PATH, manualPath);
		}
	}

}
