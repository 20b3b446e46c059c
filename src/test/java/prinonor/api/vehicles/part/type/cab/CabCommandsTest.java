/*
 * Checks two cab chat commands run through the server's command handler. "/ta" sends an
 * announcement to everyone aboard, and "/setdest" sets the cab's destination list from a
 * comma-separated argument. Only the player sitting in the cab may run them. A passenger in
 * another seat or a player off the train gets a "nocab" message and a handler result of 0. The
 * Listener class records every chat message it receives, so the test can check who heard what and
 * in what order.
 */
package prinonor.api.vehicles.part.type.cab;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.BeforeClass;
import org.junit.Test;

import com.mojang.authlib.GameProfile;

import cpw.mods.fml.common.Loader;

import net.minecraft.command.CommandHandler;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.World;

import prinonor.TestCabs;
import prinonor.TestGame;
import prinonor.TestTrains;
import prinonor.api.vehicles.Train;
import prinonor.api.vehicles.part.type.PartTypeCab;
import prinonor.api.vehicles.part.type.PartTypeSeat;

public class CabCommandsTest {

	@BeforeClass
	public static void start() {
		TestGame.start();
	}

	/** A player on the server that keeps the chat it gets. */
	static class Listener extends EntityPlayerMP {
		/**
		 * Messages are kept in arrival order, and the test reads them by index.
		 */
		final List<String> chat = new ArrayList<String>();

		Listener(World world, String name) {
			// The profile's UUID is derived from the name bytes, so the same name always gives the
			// same player id.
			super(world, new GameProfile(UUID.nameUUIDFromBytes(name.getBytes()), name));
		}

		@Override
		public void func_145747_a(IChatComponent message) {
			chat.add(message.func_150260_c());
		}
	}

	@Test
	public void theDriverAnnouncesToThePassengersAndSetsTheDestinations() {
		World world = TestGame.world();
		Train train = TestCabs.locomotive(world, "VehParCabPassenger", 0, 12, TestTrains.part("VehParSeat", -0.5F, 1F, 0F));
		PartTypeCab cab = TestCabs.cab(train);
		PartTypeSeat seat = train.getVehicleParts(p -> p.getName().equals("VehParSeat")).get(0).getPartType(PartTypeSeat.class);
		Listener driver = new Listener(world, "Driver"), passenger = new Listener(world, "Passenger"), bystander = new Listener(world, "Bystander");
		cab.setPassenger(driver);
		seat.setPassenger(passenger);
		CommandHandler commands = Loader.getServer().func_71187_D();

		// The handler's result is compared: 1 when the command ran, 0 when it was refused.
		assertEquals(1, commands.func_71556_a(driver, "/ta Next stop: Central"));
		// The passenger list holds the driver and the seated passenger but not the bystander.
		assertEquals(2, train.getPassengerList().size());
		assertEquals("<Train Announcement> Next stop: Central", driver.chat.get(0));
		assertEquals("<Train Announcement> Next stop: Central", passenger.chat.get(0));
		assertEquals(0, commands.func_71556_a(passenger, "/ta Hello"));
		assertEquals("prinonor.api.vehicles.part.type.cab.commandannouncement.nocab", passenger.chat.get(1));
		assertEquals(0, commands.func_71556_a(bystander, "/ta Hello"));
		assertEquals("prinonor.api.vehicles.part.type.cab.commandannouncement.nocab", bystander.chat.get(0));
		// The driver heard only its own announcement, so neither refused command sent anything to
		// the driver.
		assertEquals(1, driver.chat.size());

		assertEquals(1, commands.func_71556_a(driver, "/setdest Central, Depot"));
		assertArrayEquals(new String[] { "Central", "Depot" }, cab.getDestinations());
		assertEquals("Central", cab.getDestination());
		// "/setdest" with no argument empties the destination list.
		assertEquals(1, commands.func_71556_a(driver, "/setdest"));
		assertArrayEquals(new String[0], cab.getDestinations());
		assertEquals(0, commands.func_71556_a(bystander, "/setdest Central"));
		assertEquals("prinonor.api.vehicles.part.type.cab.commanddestination.nocab", bystander.chat.get(1));
	}
}
