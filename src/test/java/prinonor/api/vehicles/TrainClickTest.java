/*
 * Tests how clicks on a train's parts reach the server and what they do there. spawn builds a
 * server train with a client copy that shares its entity ID. click ray traces that copy on the
 * client side, as the client would, and sends the hits and the ray's ends to the server in a
 * TrainMessage_RayTrace. Each test then checks server state: who is seated, whether a door opened,
 * or whether the train is dead.
 */
package prinonor.api.vehicles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

import prinonor.TestGame;
import prinonor.TestTrains;
import prinonor.api.vehicles.packet.TrainMessage_RayTrace;
import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.type.PartTypeDoor;
import prinonor.api.vehicles.part.type.PartTypeSeat;
import prinonor.api.vehicles.part.type.seat.EntitySeat;
import prinonor.api.vehicles.part.util.OrderedPartsList;
import prinonor.api.vehicles.part.util.PartHelper;
import prinonor.common.core.ModCenter;

public class TrainClickTest {

	private Train train, copy;

	@BeforeClass
	public static void start() {
		TestGame.start();
		// Registers the door type under the name that spawn then uses for its fourth part.
		TestTrains.register("prinonorDoor", 0.5F, 1F, 0.2F, PartTypeDoor.class);
	}

	/** A train with two sections, seats in both and a door in the back one, on track at z, and its client copy. */
	private void spawn(int z) {
		World world = TestGame.world();
		TestTrains.track(world, "ZnD_StraightMaint_0000_0000", 0, 64, z, 10);
		VehicleData vehicle = TestTrains.coach("Coach", TestTrains.part("VehParBasicBogie", 0F, 0F, 0F), TestTrains.part("VehParSeat", 0.5F, 1F, 0F),
				TestTrains.part("VehParSeat", -0.5F, 1F, -0.3F), TestTrains.part("prinonorDoor", -0.5F, 1F, 0.6F));
		train = TestTrains.spawn(world, TestTrains.item(vehicle, false), TestGame.player("Conductor", null), 4, 64, z);
		// The copy takes the server train's entity ID, so a message naming the train resolves to
		// the copy on the client side.
		copy = new Train(Minecraft.func_71410_x().field_71441_e);
		copy.func_145769_d(train.func_145782_y());
		Minecraft.func_71410_x().field_71441_e.func_72838_d(copy);
		TestGame.tick(world, 1);
	}

	/** Clicks as the client does, the player standing the given distance across x from the ray's origin: the client's copy is ray traced across z at the part of the given id. */
	private void click(EntityPlayerMP player, double away, boolean isRightClick, int partID) {
		// The ray is aimed at the copy's part, so both click and server must agree on part IDs for
		// the same vehicle.
		Vec3 at = PartHelper.getPosition(copy.getPartFromID(copy.getVehicleAt(0).getID(), partID));
		// The ray runs 6 blocks along z, from 2.5 before the part to 3.5 past it, so it always
		// passes through the part's position.
		Vec3 pos = at.func_72441_c(0, 0, -2.5), ray = at.func_72441_c(0, 0, 3.5);
		player.func_70107_b(pos.field_72450_a - away, pos.field_72448_b, pos.field_72449_c);
		List<VehParBase> hits = new ArrayList<VehParBase>();
		// Hits are gathered from every part of the copy, whatever its type, and the client's list
		// is what the server receives.
		PartHelper.rayTraceParts(hits, pos, ray, null, copy.getVehicleParts(OrderedPartsList.SELECTOR_ANY));
		ModCenter.snw.sendToServer(new TrainMessage_RayTrace(isRightClick, hits, pos, ray));
	}

	@Test
	public void aRightClickSeatsThePlayerUnlessADoorOfTheSectionTakesIt() {
		spawn(0);
		EntityPlayerMP passenger = TestGame.player("Passenger", null);
		// At 20 blocks across x the click leaves the passenger unseated; the same click at 0 seats
		// them.
		click(passenger, 20, true, 6);
		assertNull(passenger.field_70154_o);
		click(passenger, 0, true, 6);
		assertTrue(passenger.field_70154_o instanceof EntitySeat);
		PartTypeSeat seat = ((EntitySeat) passenger.field_70154_o).getPartType();
		assertSame(train.getPartFromID(train.getVehicleAt(0).getID(), 6), seat.getParent());
		assertSame(passenger, seat.getPassenger());

		EntityPlayerMP other = TestGame.player("Other", null);
		// Part 7 is the other seat, but the door, part 8, takes this right click: the player stays
		// unseated and the door is open.
		click(other, 0, true, 7);
		assertNull(other.field_70154_o);
		assertTrue(train.getPartFromID(train.getVehicleAt(0).getID(), 8).getPartType(PartTypeDoor.class).isOpen.get());
	}

	@Test
	public void aLeftClickAttacksTheTrain() {
		// A different z from the first test, since both tests spawn into the same world.
		spawn(10);
		EntityPlayerMP attacker = TestGame.player("Attacker", null);
		// Four left clicks leave the train alive and the fifth kills it, so the test pins the hit
		// count at five.
		for (int i = 0; i < 4; i++) {
			click(attacker, 0, false, 6);
		}
		assertFalse(train.field_70128_L);
		click(attacker, 0, false, 6);
		assertTrue(train.field_70128_L);
		assertEquals(1, train.getVehicleCount());
	}
}
