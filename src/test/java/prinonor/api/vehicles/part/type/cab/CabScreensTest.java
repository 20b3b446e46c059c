/*
 * Checks the passenger cab's two driver screens from the client side. It checks which menu each
 * screen shows as the cab changes state, and that a click reaches its menu and, for settings, the
 * server cab. A click is simulated by aiming the client player's view at a screen pixel, holding
 * the key bound to field_74312_F for one tick, and then waiting for the screens' slow tick. The
 * second test checks the MTMS numbers against the track ahead: the braking-curve limit, the target
 * speed, and the penalty brake on overspeed.
 */
package prinonor.api.vehicles.part.type.cab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

import prinonor.TestCabs;
import prinonor.TestGame;
import prinonor.TestTrains;
import prinonor.api.vehicles.Train;
import prinonor.api.vehicles.part.type.PartTypeCab;
import prinonor.api.vehicles.part.type.PartTypeCab.ECabKey;
import prinonor.api.vehicles.part.type.PartTypeBogie;
import prinonor.api.vehicles.part.type.cab.mrtms.Landscape;
import prinonor.api.vehicles.part.type.cab.mtms.DDU;
import prinonor.api.vehicles.part.type.cab.mtms.DDUMenuMenu;
import prinonor.api.vehicles.part.type.cab.mtms.DDUMenuOperation;
import prinonor.api.vehicles.part.type.cab.mtms.DDUMenuStatus;
import prinonor.api.vehicles.part.type.cab.mtms.DDUMenuVacant;
import prinonor.api.vehicles.part.util.OrderedTypesList;
import prinonor.vehicleParts.common.parts.seat.VehParCabPassenger;

public class CabScreensTest {

	@BeforeClass
	public static void start() {
		TestGame.start();
	}

	/** Waits for the screens' slow tick, in which a requested menu comes up, and runs a tick. */
	private static void slowTick() throws InterruptedException {
		// Real time passes here, not game ticks, so each call adds over half a second to the test
		// run.
		Thread.sleep(520);
		TestCabs.tick(1);
	}

	/** The driver looks at the point of the screen (of 512 x 360) and clicks it. */
	private static void press(DDU ddu, int x, int y) throws InterruptedException {
		EntityPlayer driver = Minecraft.func_71410_x().field_71439_g;
		// The pixel maps linearly onto the angles between each screen's minimum and maximum, and
		// the +0.5 aims at the pixel's centre. For example, x 454 gives yawMinimum plus 454.5/512,
		// about 0.888, of the yaw span.
		driver.field_70177_z = ddu.yawMinimum.get() + (ddu.yawMaximum.get() - ddu.yawMinimum.get()) * (x + 0.5F) / 512F;
		driver.field_70125_A = ddu.pitchMinimum.get() + (ddu.pitchMaximum.get() - ddu.pitchMinimum.get()) * (y + 0.5F) / 360F;
		// The key is held for exactly one tick and then released, giving one click.
		KeyBinding.func_74510_a(Minecraft.func_71410_x().field_71474_y.field_74312_F.func_151463_i(), true);
		TestCabs.tick(1);
		KeyBinding.func_74510_a(Minecraft.func_71410_x().field_71474_y.field_74312_F.func_151463_i(), false);
		slowTick();
	}

	@Test
	public void theDriversPressesOnTheScreensReachTheMenusAndTheirSettingsTheServer() throws InterruptedException {
		World world = TestGame.world();
		Train train = TestCabs.locomotive(world, "VehParCabPassenger", 0, 40, TestTrains.part("VehParCabPassenger", -1.2F, 1F, 0F));
		TestCabs.clientCopy(train);
		// `back` is the train's second cab, the extra part, and shows which settings spread to
		// every cab.
		PartTypeCab cab = TestCabs.cab(train), back = train.getVehiclePartTypes(OrderedTypesList.SELECTOR_CAB).get(1);
		TestCabs.driver(cab, "Operator");
		PartTypeCab clientCab = TestCabs.clientSeat(cab);
		VehParCabPassenger desk = (VehParCabPassenger) clientCab.getParent();
		TestCabs.tick(1);
		slowTick();
		// Before the reverser moves, the right screen shows the vacant menu.
		assertTrue(desk.dduR.getMenu() instanceof DDUMenuVacant);

		TestCabs.hold(clientCab, ECabKey.REVERSER_FORWARD, 5);
		TestCabs.tick(2);
		slowTick();
		assertTrue(desk.dduL.getMenu() instanceof DDUMenuStatus);
		assertTrue(desk.dduR.getMenu() instanceof DDUMenuOperation);

		// The operation screen's menu button, bottom right; then the menu's toggles.
		press(desk.dduR, 454, 302);
		assertTrue(desk.dduR.getMenu() instanceof DDUMenuMenu);
		// The first toggle sets imperial on the client cab and the driven server cab, while the
		// back cab stays off.
		press(desk.dduR, 306, 146);
		TestCabs.tick(1);
		assertTrue(clientCab.mtms.imperial.get());
		assertTrue(cab.mtms.imperial.get());
		assertFalse(back.mtms.imperial.get());
		// The second toggle is pressed twice: autodrive turns on in both cabs and then off in
		// both.
		press(desk.dduR, 146, 226);
		TestCabs.tick(1);
		assertTrue(cab.mtms.autodriveEnable.get());
		assertTrue(back.mtms.autodriveEnable.get());
		press(desk.dduR, 146, 226);
		TestCabs.tick(1);
		assertFalse(cab.mtms.autodriveEnable.get());
		assertFalse(back.mtms.autodriveEnable.get());
		// Back to the operation screen, top left of the menu.
		press(desk.dduR, 66, 66);
		assertTrue(desk.dduR.getMenu() instanceof DDUMenuOperation);
		// The status screen shows the train.
		assertTrue(((DDUMenuStatus) desk.dduL.getMenu()).getLines().get(2).equals("Reverser: forward"));

		// The driver puts the reverser back and leaves: the cab locks and its screens go vacant.
		TestCabs.hold(clientCab, ECabKey.REVERSER_BACKWARD, 2);
		TestCabs.tick(3);
		// Two backward holds from FORWARD stop at NEUTRAL_FORWARD rather than reversing.
		assertEquals(PropReverser.EReverser.NEUTRAL_FORWARD, cab.getReverserState());
		// The seat is emptied on the server. After the ticks and the slow tick, the client cab
		// reads LOCKED and the right screen is vacant again.
		cab.setPassenger(null);
		TestCabs.tick(3);
		slowTick();
		assertEquals(PropReverser.EReverser.LOCKED, clientCab.getReverserState());
		assertTrue(desk.dduR.getMenu() instanceof DDUMenuVacant);
	}

	@Test
	public void theOperationScreenShowsSpeedLimitAndTargetFromTheLandscapeAhead() {
		World world = TestGame.world();
		TestGame.player("Builder", null);
		Train train = TestCabs.locomotive(world, "VehParCabLocomotive", 20, 60);
		PartTypeCab cab = TestCabs.cab(train);
		for (PartTypeBogie bogie : train.getVehiclePartTypes(OrderedTypesList.SELECTOR_BOGIE_NODUMMY)) {
			// Every real bogie's maximum speed is raised to 400, and refreshProperties applies it
			// before the checks below.
			bogie.maxSpeed.set(400);
		}
		train.refreshProperties();
		TestCabs.driver(cab, "Watcher");
		TestCabs.press(cab, ECabKey.REVERSER_FORWARD, 5);
		TestGame.tick(world, 10);
		// The track ends 60 blocks on: short of it, the braking curve limits; far off, 320 km/h.
		float toEnd = cab.mtms.lastLandscape.get().getTotalLength();
		// The limit is checked against 3.6 times sqrt(2 times 0.7 times the distance), with the
		// distance being the landscape length less 10. If the length were 60, that gives sqrt(70),
		// about 8.37, times 3.6, about 30.1 km/h, within a tolerance of 0.5.
		assertEquals(3.6F * Math.sqrt(2 * 0.7F * (toEnd - 10F)), cab.mtms.speedLimit.get(), 0.5F);
		assertEquals(-1F, cab.mtms.targetSpeed.get(), 0F);
		// A new, empty landscape caps at 320 km/h for the 0.7 value.
		assertEquals(320F, new Landscape().getMaximumSpeed(0.7F), 0F);

		train.setSpeed(0.6);
		TestGame.tick(world, 1);
		// A speed of 0.6 per tick reads as 43.2 km/h: 20 ticks per second times 3.6 gives the
		// factor 72.
		assertEquals(0.6 * 72, cab.mtms.trainSpeed.get(), 1e-3);
		// At that speed the target speed moves from -1 to 0 and the overspeed amount turns
		// positive.
		assertEquals(0F, cab.mtms.targetSpeed.get(), 0F);
		assertTrue(cab.mtms.secondsUntilBrakingCurve.get() >= 0F);
		assertTrue(cab.mtms.getOverspeedAmount() > 0F);
		// Too fast for the curve: the penalty brake stops the train.
		assertTrue(cab.mtms.penaltyBrake.get());
		assertTrue(cab.getDoForceStop());
	}
}
