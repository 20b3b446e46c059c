/*
 * Submits a state and a command for signal ABC, each stamped with the current world time, then
 * reloads the world. Both must be found after the reload. The command must still be present after
 * 100 ticks and gone after one tick more.
 */
package prinonor.signals.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import cpw.mods.fml.common.Loader;

import net.minecraft.world.World;

import prinonor.TestGame;

public class SignalDatabaseTest {

	@BeforeClass
	public static void start() {
		TestGame.start();
	}

	@Test
	public void statesAndCommandsAreSavedWithTheWorldAndCommandsLapseAfter100Ticks() {
		World world = TestGame.world();
		// Ten ticks first, so the stamps are taken from a world that has already run.
		TestGame.tick(world, 10);
		SignalState state = new SignalState();
		state.ID = "ABC";
		state.time = world.func_82737_E();
		state.blocksFree = 3;
		SignalDatabase.getSignalDatabase(world).submitSignalState(state);
		SignalCommand command = new SignalCommand();
		command.ID = "ABC";
		command.time = world.func_82737_E();
		command.controlled = true;
		SignalDatabase.getSignalDatabase(world).submitSignalCommand(command);

		World loaded = Loader.reloadWorld();
		SignalDatabase database = SignalDatabase.getSignalDatabase(loaded);
		assertEquals(3, database.querySignalStates(loaded, "ABC").blocksFree);
		assertTrue(database.querySignalCommands(loaded, "ABC").controlled);
		// The database handle from before the ticks is reused, so the lapse is seen on the same
		// object that read the loaded values.
		TestGame.tick(loaded, 100);
		assertTrue(database.querySignalCommands(loaded, "ABC").controlled);
		TestGame.tick(loaded, 1);
		assertNull(database.querySignalCommands(loaded, "ABC"));
	}
}
