/*
 * Checks train motion along laid track: bogies follow the height and pitch of a sloping section,
 * blueprints spawn only on maintenance track unless a setting allows any track, and a train stops
 * at the track's end. A second test checks one update: part types, tickable properties and
 * expressions each advance, mass includes tank contents, and the speed is capped by the general
 * limit. The slope is laid once for the class along with pantograph and tank part types.
 */
package prinonor.api.vehicles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.junit.BeforeClass;
import org.junit.Test;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;
import net.minecraftforge.fluids.FluidStack;

import prinonor.TestGame;
import prinonor.TestTrains;
import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.property.ITickableProperty;
import prinonor.api.vehicles.part.property.PropInteger;
import prinonor.api.vehicles.part.type.PartTypeBogie;
import prinonor.api.vehicles.part.type.PartTypePantograph;
import prinonor.api.vehicles.part.type.PartTypeTransportTank;
import prinonor.api.vehicles.part.util.OrderedTypesList;
import prinonor.api.vehicles.part.util.expr.Expression;
import prinonor.api.vehicles.part.util.expr.IExpressionComponent;
import prinonor.common.core.ModCenter;

public class TrainRunTest {

	@BeforeClass
	public static void start() {
		TestGame.start();
		// The slope section is not a maintenance one, so it is laid as one section of 10.
		TestTrains.track(TestGame.world(), "ZnD_StraightSlope_0000_0000", 0, 64, 0, 10);
		TestTrains.register("prinonorPantograph", 0.5F, 0.3F, 0.5F, PartTypePantograph.class);
		TestTrains.register("prinonorTank", 1F, 1F, 2F, PartTypeTransportTank.class);
	}

	/** Counts its updates. */
	static class Counter extends PropInteger implements ITickableProperty<Integer> {
		Counter(VehParBase parent) {
			super(parent, "counter");
		}

		/**
		 * Adds one each update, so the count equals the number of ticks the train has run.
		 */
		public void onUpdate() {
			set(get() + 1);
		}
	}

	@Test
	public void bogiesFollowTheTrackAndBlueprintsSpawnOnMaintenanceTrackOnly() {
		World world = TestGame.world();
		EntityPlayerMP player = TestGame.player("Driver", null);
		assertNull(TestTrains.spawn(world, TestTrains.item(TestTrains.coach("Coach"), true), player, 3, 64, 0));
		ModCenter.cfg.trains.enableBlueprintSpawnAnyTrack = true;
		Train blueprint = TestTrains.spawn(world, TestTrains.item(TestTrains.coach("Coach"), true), player, 3, 64, 0);
		assertNotNull(blueprint);
		blueprint.func_70106_y();
		// The setting is static, so it is turned off again before the next spawn.
		ModCenter.cfg.trains.enableBlueprintSpawnAnyTrack = false;

		Train train = TestTrains.spawn(world, TestTrains.item(TestTrains.coach("Coach"), false), player, 3, 64, 0);
		train.setSpeed(0.2);
		TestGame.tick(world, 10);
		for (PartTypeBogie bogie : train.getVehiclePartTypes(OrderedTypesList.SELECTOR_BOGIE_NODUMMY)) {
			// The slope rises 1 in 10, so a bogie at x 5 sits at y 64.5, and its pitch is
			// atan(0.1).
			assertEquals(64 + bogie.getPosX() / 10, bogie.getPosY(), 1e-6);
			assertEquals(0.5, bogie.getPosZ(), 1e-9);
			assertEquals(Math.toDegrees(Math.atan(0.1)), bogie.getRotationPitch(), 1e-3);
		}
		// Moving 2 along a 1-in-10 slope advances x by 2 / sqrt(1.01), about 1.99, from the
		// starting centre of 3.5.
		assertEquals(3.5 + 2 / Math.sqrt(1.01), train.field_70165_t, 1e-3);
		TestGame.tick(world, 40);
		assertEquals(0, train.getSpeed(), 0);
		// The track ends at x 10, so after 40 more ticks the train has stopped with its front
		// bogie near 9.9.
		assertEquals(9.9, train.getVehicleAt(0).getTypes(OrderedTypesList.SELECTOR_BOGIE_NODUMMY).get(0).getPosX(), 0.1);
	}

	@Test
	public void eachUpdateTicksTypesPropertiesAndExpressionsRefreshesAndCapsTheSpeed() {
		World world = TestGame.world();
		TestTrains.track(world, "ZnD_StraightMaint_0000_0000", 0, 64, 5, 8);
		VehParBase pantograph = TestTrains.part("prinonorPantograph", 0F, 1.5F, 0F), tank = TestTrains.part("prinonorTank", 0F, 1F, 0F);
		Train train = TestTrains.spawn(world, TestTrains.item(TestTrains.coach("Loco", pantograph, tank), false), TestGame.player("Loco", null), 3, 64, 5);
		// The pantograph and tank come after the coach's four parts and are found by ids 5 and 6
		// on the spawned copy.
		pantograph = train.getVehicleAt(0).getPartFromID(5);
		pantograph.getPartType(PartTypePantograph.class).setDoExtend(true);
		Counter counter = new Counter(pantograph);
		PropInteger speedometer = new PropInteger(pantograph, "speedometer");
		pantograph.addProperty(counter);
		pantograph.addProperty(speedometer);
		final Train running = train;
		// The expression feeds the speed times 1000 into the speedometer property on each
		// evaluation.
		pantograph.addExpression(new Expression(speedometer, new IExpressionComponent() {
			public boolean getHasReference() {
				return true;
			}

			public boolean getIsTrue() {
				return true;
			}

			public double getValue() {
				return running.getSpeed() * 1000;
			}
		}));
		float mass = train.getMass();
		train.getVehicleAt(0).getPartFromID(6).getPartType(PartTypeTransportTank.class).fill(ForgeDirection.UNKNOWN, new FluidStack(ModCenter.FluidFuelDiesel, 2000), true);
		// 2000 of diesel adds 2 to the train's mass.
		assertEquals(mass + 2F, train.getMass(), 1e-4);

		ModCenter.cfg.trains.generalSpeedLimit = 36;
		train.setSpeed(2);
		TestGame.tick(world, 1);
		// A limit of 36 km/h is 10 per second, or 0.5 per tick at 20 ticks a second, so the speed
		// of 2 is cut to 0.5.
		assertEquals(0.5, train.getSpeed(), 1e-9);
		// The speedometer shows 2000, the uncapped speed, so within an update the expression runs
		// before the speed is capped.
		assertEquals(2000, speedometer.get().intValue());
		assertEquals(1, counter.get().intValue());
		ModCenter.cfg.trains.generalSpeedLimit = 0;
		train.setSpeed(0);
		TestGame.tick(world, 9);
		// After ten updates with extend set the pantograph is out to 0.25, while the counter has
		// ticked ten times and the speedometer follows the speed to 0.
		assertEquals(0.25F, pantograph.getPartType(PartTypePantograph.class).getExtension(), 1e-5);
		assertEquals(10, counter.get().intValue());
		assertEquals(0, speedometer.get().intValue());
	}
}
