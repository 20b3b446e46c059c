package prinonor.signals.network;

import java.util.HashMap;

import javax.annotation.Nullable;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;
import net.minecraft.world.WorldSavedData;
import net.minecraft.world.storage.MapStorage;

public class SignalDatabase extends WorldSavedData
{

	// Name of Save in Level.
	// Keys.
	private static final String						DATABASE_NAME					= "prinonor_SignalDatabase";
	private static final String						SIGNAL_STATE_COUNT				= "stateEntryCount";
	private static final String						SIGNAL_COMMAND_COUNT			= "controlEntryCount";
	private static final String						TRAIN_REGISTRATION_COUNT		= "trainRegistrationCount";

	// Positive lifespans.
	private static final int						SIGNAL_STATE_LIFESPAN			= 100;
	private static final int						SIGNAL_COMMAND_LIFESPAN			= 100;
	/**
	 * 20 ticks per second times 300 gives 6000 ticks, five minutes at the normal tick rate.
	 */
	private static final int						TRAIN_REGISTRATION_LIFESPAN		= 20 * 300;

	// Data.
	private HashMap<String, SignalState>			signalStateEntries;
	private HashMap<String, SignalCommand>			signalCommandEntries;
	private HashMap<String, TrainRegistration>		trainRegistrationEntries;


	/**
	 * Creates an empty Signal Database.
	 */
	public SignalDatabase()
	{
		super(DATABASE_NAME);
		initialiseDatabase();
	}

	/**
	 * Creates an empty Signal Database of the given name, as the world's storage does before loading it.
	 */
	public SignalDatabase(String name)
	{
		super(name);
		initialiseDatabase();
	}

	/**
	 * Returns an instance of the SignalDatabase class that is linked to the {@link World} provided.
	 * 
	 * @param world
	 *            The {@link World} in which the instance of SignalDatabase resides.
	 * @return The instance of SignalDatabase.
	 */
	public static SignalDatabase getSignalDatabase(World world)
	{
		MapStorage mapStorage = world.perWorldStorage;
		// The database is stored per world and created on first use, so every caller in the same
		// world shares one instance.
		SignalDatabase instance = (SignalDatabase)mapStorage.func_75742_a(SignalDatabase.class, DATABASE_NAME);
		if (instance == null)
		{
			instance = new SignalDatabase();
			mapStorage.func_75745_a(DATABASE_NAME, instance);
		}
		return instance;
	}


	/**
	 * Initialise the Database.
	 */
	private void initialiseDatabase()
	{
		signalStateEntries = new HashMap<String, SignalState>();
		signalCommandEntries = new HashMap<String, SignalCommand>();
		trainRegistrationEntries = new HashMap<String, TrainRegistration>();
	}

	/**
	 * Query the Signal Database for Interlocking Commands.
	 * Will return <tt>null</tt> if the entry does not exist or is outdated.
	 */
	@Nullable
	public SignalCommand querySignalCommands(World world, String ID)
	{
		SignalCommand entry = signalCommandEntries.get(ID);
		if (entry == null)
		{
			// Nothing in there.
			return null;
		}
		else if (world.func_82737_E() - entry.time > SIGNAL_COMMAND_LIFESPAN)
		{
			// Outdated.
			return null;
		}
		else
		{
			return entry;
		}
	}

	/**
	 * Query the Signal Database for a State.
	 * Will return <tt>null</tt> if the entry does not exist or is outdated.
	 */
	@Nullable
	public SignalState querySignalStates(World world, String ID)
	{
		SignalState entry = signalStateEntries.get(ID);
		if (entry == null)
		{
			// Nothing in there.
			return null;
		}
		else if (world.func_82737_E() - entry.time > SIGNAL_STATE_LIFESPAN)
		{
			// Outdated.
			return null;
		}
		else
		{
			return entry;
		}
	}

	@Override
	public void func_76184_a(NBTTagCompound nbt)
	{
		// Train registrations are neither cleared, loaded nor saved here, so they exist only in
		// memory.
		signalStateEntries.clear();
		signalCommandEntries.clear();

		int count = nbt.func_74762_e(SIGNAL_STATE_COUNT);
		for (int index = 0; index < count; index++)
		{
			SignalState stateEntry = new SignalState();
			stateEntry.readFromNBT(nbt, index);
			// Entries are keyed by ID, so duplicate IDs in NBT collapse into the last one read.
			signalStateEntries.put(stateEntry.ID, stateEntry);
		}

		count = nbt.func_74762_e(SIGNAL_COMMAND_COUNT);
		for (int index = 0; index < count; index++)
		{
			SignalCommand controlEntry = new SignalCommand();
			controlEntry.readFromNBT(nbt, index);
			signalCommandEntries.put(controlEntry.ID, controlEntry);
		}
	}

	/**
	 * Submit a SignalControlEntry to the Database.
	 * 
	 * @param entry
	 *            {@link SignalCommand} to be stored.
	 */
	public void submitSignalCommand(SignalCommand entry)
	{
		// A submission replaces any earlier entry with the same ID.
		signalCommandEntries.put(entry.ID, entry);
		func_76185_a();
	}

	/**
	 * Submit an SignalInformationEntry to the Database.
	 * 
	 * @param entry
	 *            {@link SignalState} to be stored.
	 */
	public void submitSignalState(SignalState entry)
	{
		signalStateEntries.put(entry.ID, entry);
		func_76185_a();
	}

	@Override
	public void func_76187_b(NBTTagCompound nbt)
	{
		// Indices are reassigned from 0 in map iteration order on every save; only the count and
		// contiguous indices matter for loading.
		int count = signalStateEntries.size();
		nbt.func_74768_a(SIGNAL_STATE_COUNT, count);
		int index = 0;
		for (SignalState entry : signalStateEntries.values())
		{
			entry.writeToNBT(nbt, index++);
		}

		count = signalCommandEntries.size();
		nbt.func_74768_a(SIGNAL_COMMAND_COUNT, count);
		index = 0;
		for (SignalCommand entry : signalCommandEntries.values())
		{
			entry.writeToNBT(nbt, index++);
		}
	}

}
