/*
 * Checks two coupling rules on straight maintenance track: a vehicle placed facing the other way
 * couples and then runs with its train, and couplings of different kinds never couple, so the
 * moving train stops where the two meet. Hook is a second coupling kind, registered once for the
 * class, and bare() builds coaches with a single chosen end part so the meeting ends can differ.
 */
package prinonor.api.vehicles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.world.World;

import prinonor.TestGame;
import prinonor.TestTrains;
import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.type.APartTypeCoupling;
import prinonor.common.core.ModCenter;

public class TrainRulesTest {

	/** A coupling of another kind. */
	public static class Hook extends APartTypeCoupling {
		public Hook(VehParBase parent) {
			// The second constructor argument sets the coupling kind; only equal kinds couple.
			super(parent, "Hook");
		}
	}

	@BeforeClass
	public static void start() {
		TestGame.start();
		TestTrains.register("prinonorHook", 0.5F, 0.5F, 0.5F, Hook.class);
	}

	/** A vehicle 4 long on two bogies, with the given parts at its ends. */
	private static VehicleData bare(String name, VehParBase... ends) {
		// Only the bogies at 1 and -1 are fixed; callers add the parts that make up the vehicle's
		// ends.
		VehicleData vehicle = TestTrains.vehicle(name, TestTrains.part("VehParBasicBogie", 1F, 0F, 0F), TestTrains.part("VehParBasicBogie", -1F, 0F, 0F));
		for (VehParBase end : ends) {
			vehicle.addPart(end);
		}
		return vehicle;
	}

	@Test
	public void aVehicleCoupledTheOtherWayRoundRunsWithItsTrainAndStaysCoupled() {
		World world = TestGame.world();
		EntityPlayerMP player = TestGame.player("Turner", null);
		TestTrains.track(world, "ZnD_StraightMaint_0000_0000", 0, 64, 0, 14);
		Train train = TestTrains.spawn(world, TestTrains.item(TestTrains.coach("Ahead"), false), player, 3, 64, 0);
		// Yaw 90 places the second coach facing -x, so it lies reversed within the train.
		player.field_70177_z = 90F;
		ModCenter.ItemTrain.func_77648_a(TestTrains.item(TestTrains.coach("Turned"), false), player, world, 7, 64, 0, 1, 0F, 0F, 0F);
		TestGame.tick(world, 1);
		train = train.getVehicleAt(0).getTrain();
		assertEquals(2, train.getVehicleCount());
		VehicleData turned = train.getVehicleAt(0);
		assertEquals("Turned", turned.getVehicleName());
		// Turned, further along +x, is vehicle 0; it is reversed, and its direction vector points
		// along -x.
		assertTrue(turned.getIsReversed() && turned.getDirection().field_72450_a < 0);
		assertFalse(train.getVehicleAt(1).getIsReversed());

		train.setSpeed(0.1);
		TestGame.tick(world, 10);
		assertEquals(2, train.getVehicleCount());
		// Speed 0.1 for 10 ticks moves the whole train 1 along +x: Turned from 7.5 to 8.5 and
		// Ahead from 3.5 to 4.5.
		assertEquals(8.5, turned.getPosition().field_72450_a, 1e-6);
		assertEquals(4.5, train.getVehicleAt(1).getPosition().field_72450_a, 1e-6);
	}

	@Test
	public void couplingsOfDifferentKindsDoNotCoupleAndTrainsStopWhereTheyMeet() {
		World world = TestGame.world();
		EntityPlayerMP player = TestGame.player("Driver", null);
		TestTrains.track(world, "ZnD_StraightMaint_0000_0000", 0, 64, 10, 14);
		// The hook is at the standing train's front and the basic coupling at the running train's
		// rear, so the two ends that meet are of different kinds.
		Train standing = TestTrains.spawn(world, TestTrains.item(bare("Hooked", TestTrains.part("prinonorHook", 1.75F, 0.5F, 0F)), false), player, 3, 64, 10);
		Train running = TestTrains.spawn(world, TestTrains.item(bare("Coupled", TestTrains.part("VehParBasicCoupling", -1.75F, 0.5F, 0F)), false), player, 9, 64, 10);
		double standingX = standing.field_70165_t, runningX = running.field_70165_t;
		running.setSpeed(-0.1);
		// At -0.1 over 30 ticks the running train would cover 3 if nothing stopped it.
		TestGame.tick(world, 30);
		assertEquals(1, standing.getVehicleCount());
		assertEquals(1, running.getVehicleCount());
		// The train comes to a stop instead of coupling or pushing, and the standing train does
		// not move.
		assertEquals(0, running.getSpeed(), 0);
		assertEquals(standingX, standing.field_70165_t, 1e-9);
		// The ends were 2.6 apart: the running train stops within a step of touching.
		assertEquals(runningX - 2.55, running.field_70165_t, 0.051);
		// Their bounding boxes must not overlap after stopping.
		assertFalse(standing.field_70121_D.func_72326_a(running.field_70121_D));
	}
}
