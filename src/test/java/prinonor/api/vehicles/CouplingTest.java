/*
 * Checks on a maintenance straight, laid once for the class, that two coaches meeting merge into
 * one train, that a decoupled pair runs as two trains until it closes up again, and that a
 * coupling stretched by moving bogies apart breaks. The tests read the world's entity list through
 * trains() instead of trusting held references, because merging and splitting replace the train
 * entities.
 */
package prinonor.api.vehicles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.world.World;

import prinonor.TestGame;
import prinonor.TestTrains;
import prinonor.api.vehicles.handlers.CouplingHandler;
import prinonor.api.vehicles.part.type.PartTypeBogie;
import prinonor.api.vehicles.part.util.OrderedTypesList;

public class CouplingTest {

	@BeforeClass
	public static void start() {
		TestGame.start();
		TestTrains.track(TestGame.world(), "ZnD_StraightMaint_0000_0000", 0, 64, 0, 20);
	}

	/**
	 * Counts only trains whose field_70128_L is unset, the flag the test asserts on the
	 * merged-away train, so a train absorbed by another is not counted.
	 */
	private static List<Train> trains(World world) {
		List<Train> trains = new ArrayList<Train>();
		for (Entity entity : world.field_72996_f) {
			if (entity instanceof Train && !entity.field_70128_L) {
				trains.add((Train) entity);
			}
		}
		return trains;
	}

	@Test
	public void meetingTrainsMergeADecoupledPairStaysApartTillItMeetsAgainAndAStretchedCouplingBreaks() {
		World world = TestGame.world();
		EntityPlayerMP player = TestGame.player("Shunter", null);
		// A's centre lands at 5.5 and B's at 10.5, both facing +x, so B stands ahead of A and
		// closes in once its speed is negative.
		Train a = TestTrains.spawn(world, TestTrains.item(TestTrains.coach("A"), false), player, 5, 64, 0);
		Train b = TestTrains.spawn(world, TestTrains.item(TestTrains.coach("B"), false), player, 10, 64, 0);
		b.setSpeed(-0.1);
		TestGame.tick(world, 5);
		assertEquals(2, trains(world).size());
		TestGame.tick(world, 3);
		assertEquals(1, trains(world).size());
		assertTrue(b.field_70128_L);
		// B, further along +x, becomes vehicle 0 of the merged train, so A at index 1 is coupled
		// at its front only.
		assertEquals(2, a.getVehicleCount());
		assertEquals("B", a.getVehicleAt(0).getVehicleName());
		assertTrue(a.getVehicleAt(1).getCouplingFront().getIsCoupled());
		assertFalse(a.getVehicleAt(1).getCouplingBack().getIsCoupled());

		VehicleData vehicleA = a.getVehicleAt(1);
		// Decoupling reports success and splits the train at once, without waiting for a tick.
		assertTrue(CouplingHandler.INSTANCE.tryDecouple(vehicleA.getCouplingFront()));
		assertEquals(2, trains(world).size());
		assertEquals(1, a.getVehicleCount());
		assertEquals("A", vehicleA.getTrain().getVehicleAt(0).getVehicleName());

		TestGame.tick(world, 1);
		a.setSpeed(0.1);
		TestGame.tick(world, 10);
		assertEquals(2, trains(world).size());
		a.setSpeed(-0.1);
		TestGame.tick(world, 12);
		assertEquals(1, trains(world).size());
		assertEquals(2, vehicleA.getTrain().getVehicleCount());
		// Moving every non-dummy bogie of A by -3 pulls it away from B; the tick after that breaks
		// the coupling and gives two trains again.
		for (PartTypeBogie bogie : vehicleA.getTypes(OrderedTypesList.SELECTOR_BOGIE_NODUMMY)) {
			assertTrue(bogie.move(world, -3));
		}
		TestGame.tick(world, 1);
		assertEquals(2, trains(world).size());
		assertEquals(1, vehicleA.getTrain().getVehicleCount());
	}
}
