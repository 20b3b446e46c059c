/*
 * Drives a test locomotive through its cab keys and checks the effect on the electric engine, the
 * brakes, the horn, the pantograph and the alerter. Each test builds a fresh train through the cab
 * helper and seats a named driver. It then presses or holds keys and ticks, either the server
 * world or both sides through the helper's tick, until a speed or force condition holds. Every
 * wait loop carries an iteration cap, so a state that never changes fails an assert instead of
 * hanging. The second test drives from a client copy, so key holds there must reach the server's
 * cab and the passenger desk's levers.
 */
package prinonor.api.vehicles.part.type.cab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.world.World;

import prinonor.TestCabs;
import prinonor.TestGame;
import prinonor.TestTrains;
import prinonor.api.vehicles.Train;
import prinonor.api.vehicles.packet.TrainMessage_CabKey;
import prinonor.api.vehicles.part.type.PartTypeBogie;
import prinonor.api.vehicles.part.type.PartTypeCab;
import prinonor.api.vehicles.part.type.PartTypeCab.ECabKey;
import prinonor.api.vehicles.part.type.PartTypeEngineElectric;
import prinonor.api.vehicles.part.type.PartTypeHorn;
import prinonor.api.vehicles.part.type.PartTypePantograph;
import prinonor.api.vehicles.part.util.OrderedTypesList;
import prinonor.common.core.ModCenter;
import prinonor.vehicleParts.common.parts.seat.VehParCabLocomotive;
import prinonor.vehicleParts.common.parts.seat.VehParCabPassenger;

public class CabDrivingTest {

	@BeforeClass
	public static void start() {
		TestGame.start();
	}

	@Test
	public void keysOfTheLocomotiveCabDriveTheElectricEngine() {
		World world = TestGame.world();
		Train train = TestCabs.locomotive(world, "VehParCabLocomotive", 0, 200);
		PartTypeCab cab = TestCabs.cab(train);
		PartTypeEngineElectric engine = TestCabs.engine(train);
		VehParCabLocomotive desk = (VehParCabLocomotive) cab.getParent();
		TestCabs.driver(cab, "Driver");
		TestGame.tick(world, 1);
		// Before the reverser is moved, the seated cab reports LOCKED.
		assertEquals(PropReverser.EReverser.LOCKED, cab.getReverserState());

		TestCabs.press(cab, ECabKey.REVERSER_FORWARD, 5);
		assertEquals(PropReverser.EReverser.FORWARD, cab.getReverserState());
		// 25 presses take both the desk throttle and the cab's power control to 1, their top.
		TestCabs.press(cab, ECabKey.THROTTLE_INCREASE, 25);
		assertEquals(1F, desk.throttle.get(), 0F);
		assertEquals(1F, cab.controlPower.get(), 0F);
		// No force until the motors' polarity has swung over.
		for (int i = 0; engine.getProducedForce() == 0F; i++) {
			// The loop exits on the first tick with non-zero force. The cap of 40 ticks bounds how
			// long the polarity may take to swing over.
			assertTrue(i < 40);
			TestGame.tick(world, 1);
		}
		// Once force appears, polarity must have reached at least 0.95.
		assertTrue(engine.motorPolarity.get() >= 0.95F);
		// Ticks until the train passes 20 km/h, capped at 400 ticks.
		for (int i = 0; TestCabs.kmh(train) < 20; i++) {
			assertTrue(i < 400);
			TestGame.tick(world, 1);
		}
		assertTrue(train.getSpeed() > 0);

		// Slipping wheels cut the power.
		PartTypeBogie bogie = train.getVehiclePartTypes(OrderedTypesList.SELECTOR_BOGIE_NODUMMY).get(0);
		// Wheelslip is forced on the first non-dummy bogie and cleared after ten ticks, so the
		// braking runs below happen without slip.
		bogie.wheelslip.set(true);
		// motorActivity is sampled before the ten ticks and must be lower after them.
		float activity = engine.motorActivity.get();
		TestGame.tick(world, 10);
		assertTrue(engine.motorActivity.get() < activity);
		bogie.wheelslip.set(false);

		// Power off and the dynamic brake on: the motors brake down to 7 km/h, then let go.
		TestCabs.press(cab, ECabKey.THROTTLE_DECREASE, 21);
		// 21 presses of each key run the throttle down from 1 and bring the dynamic brake control
		// to 1.
		TestCabs.press(cab, ECabKey.BRAKE_DYNAMIC_INCREASE, 21);
		assertEquals(1F, cab.controlBrakeDynamic.get(), 0F);
		boolean braked = false;
		for (int i = 0; TestCabs.kmh(train) >= 7; i++) {
			assertTrue(i < 600);
			TestGame.tick(world, 1);
			// `braked` records whether any tick in the loop produced negative force, which shows
			// the motors braked rather than the train merely coasting.
			braked |= engine.getProducedForce() < 0F;
		}
		assertTrue(braked);
		// After 100 more ticks below 7 km/h, polarity must be above -0.95 and force must be zero.
		TestGame.tick(world, 100);
		assertTrue(engine.motorPolarity.get() > -0.95F);
		assertEquals(0F, engine.getProducedForce(), 0F);
		double coasting = train.getSpeed();
		assertTrue(coasting > 0);
		TestGame.tick(world, 5);
		// With zero force, five ticks must leave the speed unchanged to within 1e-9.
		assertEquals(coasting, train.getSpeed(), 1e-9);

		// The air brake stops the train.
		TestCabs.press(cab, ECabKey.BRAKE_INCREASE, 10);
		// Ticks until the speed reaches 0, capped at 200. The bogie's brake cylinder must then
		// hold pressure, and no forced stop may be set.
		for (int i = 0; train.getSpeed() > 0; i++) {
			assertTrue(i < 200);
			TestGame.tick(world, 1);
		}
		assertTrue(bogie.pneumaticsBrakeCylinder.getPressure() > 0F);
		assertFalse(cab.getDoForceStop());
	}

	@Test
	public void theDriversKeysAtTheClientMoveThePassengerCabsLeversAndTheServerDrivesByThem() {
		World world = TestGame.world();
		Train train = TestCabs.locomotive(world, "VehParCabPassenger", 10, 200);
		Train copy = TestCabs.clientCopy(train);
		PartTypeCab cab = TestCabs.cab(train);
		VehParCabPassenger desk = (VehParCabPassenger) cab.getParent();
		TestCabs.driver(cab, "Motorman");
		// clientSeat returns the client side of the cab. The test checks that it belongs to the
		// copy train and holds the client's own player.
		PartTypeCab clientCab = TestCabs.clientSeat(cab);
		assertSame(copy, clientCab.getTrain());
		assertSame(Minecraft.func_71410_x().field_71439_g, clientCab.getPassenger());

		TestCabs.hold(clientCab, ECabKey.REVERSER_FORWARD, 5);
		TestCabs.tick(2);
		// Five reverser-forward holds on the client put the passenger desk's reverser controller
		// at notch 1, and both sides report FORWARD.
		assertEquals(1, desk.reverserControllerSmooth.getCurrentNotch());
		assertEquals(PropReverser.EReverser.FORWARD, cab.getReverserState());
		assertEquals(PropReverser.EReverser.FORWARD, clientCab.getReverserState());

		TestCabs.hold(clientCab, ECabKey.THROTTLE_INCREASE, 10);
		TestCabs.tick(2);
		// Ten throttle holds put the combined power and brake controller at notch 3. The test
		// expects power 0.5 there, mirrored in the MTMS cab power level.
		assertEquals(3, desk.powerBrakeController.getCurrentNotch());
		assertEquals(0.5F, cab.controlPower.get(), 1e-6F);
		assertEquals(0.5F, cab.mtms.cabPowerLevel.get(), 1e-6F);
		for (int i = 0; TestCabs.kmh(train) < 10; i++) {
			assertTrue(i < 400);
			TestCabs.tick(1);
		}

		// Down through 0 into the brake notches: no power, the electro-pneumatic brake stops the train.
		TestCabs.hold(clientCab, ECabKey.THROTTLE_DECREASE, 20);
		TestCabs.tick(2);
		// Twenty decrease holds from notch 3 end at notch -3, with power 0 and the
		// electro-pneumatic brake at 0.5.
		assertEquals(-3, desk.powerBrakeController.getCurrentNotch());
		assertEquals(0F, cab.controlPower.get(), 0F);
		assertEquals(0.5F, cab.controlBrakeElectroPneumatic.get(), 1e-6F);
		for (int i = 0; train.getSpeed() > 0; i++) {
			assertTrue(i < 400);
			TestCabs.tick(1);
		}
		// The stop came from the brake notches, so no forced stop may be set.
		assertFalse(cab.getDoForceStop());
	}

	@Test
	public void theHornScaresAnimalsAheadAndThePantographKeysRaiseAndLowerIt() {
		// The horn and pantograph test part types are registered here, since this class's start
		// hook only boots the game.
		TestTrains.register("prinonorHorn", 0.2F, 0.2F, 0.1F, PartTypeHorn.class);
		TestTrains.register("prinonorPantograph", 0.5F, 0.3F, 0.5F, PartTypePantograph.class);
		World world = TestGame.world();
		Train train = TestCabs.locomotive(world, "VehParCabLocomotive", 20, 80, TestTrains.part("prinonorHorn", 1F, 1.8F, 0F),
				TestTrains.part("prinonorPantograph", -1F, 2F, 0F));
		PartTypeCab cab = TestCabs.cab(train);
		TestCabs.driver(cab, "Hornblower");
		TestCabs.press(cab, ECabKey.REVERSER_FORWARD, 5);
		// One animal is placed ahead of the train and one behind it.
		TestCabs.Animal ahead = new TestCabs.Animal(world, 40, 20), behind = new TestCabs.Animal(world, -30, 20);

		PartTypeHorn horn = train.getVehicleParts(p -> p.getPartType(PartTypeHorn.class) != null).get(0).getPartType(PartTypeHorn.class);
		// The horn key message goes straight through the network channel, first pressed and then
		// released. While pressed, the cab's horn button is on and the horn's sound reads -1.
		ModCenter.snw.sendToServer(new TrainMessage_CabKey(cab, ECabKey.HORN, true));
		assertTrue(cab.button_horn.get());
		assertEquals(-1, horn.sound.get().intValue());
		// The animal ahead must return itself from func_70643_av and the animal behind must return
		// null, so only the animal ahead is affected.
		assertSame(ahead, ahead.func_70643_av());
		assertNull(behind.func_70643_av());
		ModCenter.snw.sendToServer(new TrainMessage_CabKey(cab, ECabKey.HORN, false));
		assertFalse(cab.button_horn.get());

		PartTypePantograph pantograph = train.getVehicleParts(p -> p.getPartType(PartTypePantograph.class) != null).get(0).getPartType(PartTypePantograph.class);
		TestCabs.press(cab, ECabKey.PANTOGRAPH_FRONT, 20);
		// 20 front-pantograph presses leave the extension at 0.5, and 20 more ticks bring the
		// pantograph fully up.
		assertEquals(0.5F, pantograph.getExtension(), 1e-4F);
		TestGame.tick(world, 20);
		assertTrue(pantograph.getIsPantographUp());
		TestCabs.press(cab, ECabKey.PANTOGRAPH_BACK, 39);
		// After 39 back presses the pantograph is not yet down, and one more tick gets it there.
		assertFalse(pantograph.getIsPantographDown());
		TestGame.tick(world, 1);
		assertTrue(pantograph.getIsPantographDown());
	}

	@Test
	public void withoutAControlChangeFor600TicksTheCabBrakesInEmergency() {
		World world = TestGame.world();
		Train train = TestCabs.locomotive(world, "VehParCabLocomotive", 30, 20);
		PartTypeCab cab = TestCabs.cab(train);
		TestCabs.driver(cab, "Sleeper");
		TestCabs.press(cab, ECabKey.REVERSER_FORWARD, 5);
		// 300 idle ticks pass, half of the 600-tick limit, before a control is moved.
		TestGame.tick(world, 300);
		// Moving a control (here the dynamic brake) restarts the count.
		TestCabs.press(cab, ECabKey.BRAKE_DYNAMIC_INCREASE, 1);
		TestGame.tick(world, 1);
		// The dynamic brake press restarts the count, and one tick later the alerter reads at
		// least 598.
		assertTrue(cab.alerter.get() >= 598);
		// After 595 more ticks there is no forced stop yet but the alert is on. Ten further ticks
		// bring the forced stop.
		TestGame.tick(world, 595);
		assertFalse(cab.getDoForceStop());
		assertTrue(cab.alerter.getDoAlert());
		TestGame.tick(world, 10);
		assertTrue(cab.getDoForceStop());
		// PRESSURE_BRAKE_PIPE times 0 is 0, so the brake valve must be fully vented.
		assertEquals(PartTypeCab.PRESSURE_BRAKE_PIPE * 0F, cab.brakeValve.getPressure(), 0F);

		// At a stand the alerter key acknowledges the emergency.
		TestCabs.press(cab, ECabKey.BRAKE_DYNAMIC_DECREASE, 1);
		// The dynamic brake release counts as a control move. The alerter key then clears the
		// forced stop and restarts the count.
		TestCabs.press(cab, ECabKey.ALERTER, 1);
		assertFalse(cab.getDoForceStop());
		assertTrue(cab.alerter.get() >= 598);
	}
}
