/*
 * Checks that a vehicle with a third, middle bogie is divided into sections between its bogies,
 * that a dummy bogie starts no section, and that a part's world position follows from its section.
 * The coach has bogies at offsets 1, 0 and -1 plus a dummy at 1, so exactly two sections are
 * expected, sharing the middle bogie.
 */
package prinonor.api.vehicles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import net.minecraft.util.Vec3;
import net.minecraft.world.World;

import prinonor.TestGame;
import prinonor.TestTrains;
import prinonor.api.vehicles.handlers.SectionDivisionHandler;
import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.type.PartTypeBogie;
import prinonor.api.vehicles.part.util.PartHelper;

public class SectionsTest {

	@BeforeClass
	public static void start() {
		TestGame.start();
	}

	@Test
	public void aVehicleIsDividedIntoSectionsBetweenItsBogiesThatCarryTheirParts() {
		World world = TestGame.world();
		TestTrains.track(world, "ZnD_StraightMaint_0000_0000", 0, 64, 0, 10);
		VehParBase dummy = TestTrains.part("VehParBasicBogie", 1F, 0F, 0F);
		// Flagged as dummy, this bogie at offset 1 is passed over when sections are formed, so
		// only three bogies divide the vehicle.
		dummy.getPartType(PartTypeBogie.class).isDummy.set(true);
		VehicleData vehicle = TestTrains.coach("Articulated", TestTrains.part("VehParBasicBogie", 0F, 0F, 0F), dummy, TestTrains.part("VehParSeat", 0.5F, 1F, 0.25F),
				TestTrains.part("VehParSeat", -1.5F, 1F, 0F));
		Train train = TestTrains.spawn(world, TestTrains.item(vehicle, false), TestGame.player("Sectioner", null), 4, 64, 0);
		// The spawned train holds its own vehicle data, so the sections are read from that copy
		// and not from the one passed in.
		vehicle = train.getVehicleAt(0);

		List<VehicleSection> sections = new ArrayList<VehicleSection>();
		for (VehicleSection section : vehicle) {
			sections.add(section);
		}
		assertEquals(2, sections.size());
		VehicleSection front = sections.get(0), back = sections.get(1);
		assertEquals(1F, front.bogieF.getParent().getOffset()[0], 0F);
		assertSame(front.bogieB, back.bogieF);
		assertEquals(0F, back.bogieF.getParent().getOffset()[0], 0F);
		assertEquals(-1F, back.bogieB.getParent().getOffset()[0], 0F);
		// The middle bogie ends one section and starts the next, so both sections are listed for
		// it.
		assertEquals(2, SectionDivisionHandler.INSTANCE.getSectionsOf(front.bogieB).size());
		assertEquals(3, front.parts.size());
		assertEquals(2, back.parts.size());

		// The seat at offset 0.5 lies between the bogies at 1 and 0, so the front section carries
		// it.
		VehParBase seat = front.parts.get(2);
		assertSame(front, seat.getSection());
		assertEquals(0.5F, seat.getOffset()[0], 0F);
		assertEquals(0F, front.getRotationYaw(), 1e-6);
		Vec3 pos = PartHelper.getPosition(seat);
		// With yaw 0 the seat sits 0.5 behind its section's front bogie along x (offsets 1 and
		// 0.5), 1 above the track at y 64, and 0.25 to the side of the track centre at z 0.5.
		assertEquals(front.bogieF.getPosX() - 0.5, pos.field_72450_a, 1e-9);
		assertEquals(64 + 1, pos.field_72448_b, 1e-9);
		assertEquals(0.5 + 0.25, pos.field_72449_c, 1e-9);
	}
}
