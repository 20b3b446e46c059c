/*
 * Exercises freight wagon screens through a full client and server round trip. wagon spawns a
 * one-part wagon (part ID 5) on track, and a client Train with the same entity id mirrors it.
 * click ray-traces the client copy's parts and sends the hits to the server as a
 * TrainMessage_RayTrace. The server opens the part's container for the player and the client shows
 * its screen. Button presses there change the load state on the server, which reaches the client
 * after a tick. The tank test fills the server's tank and reads it back through the client
 * screen's container.
 */
package prinonor.vehicleParts.client.gui;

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
import net.minecraft.client.gui.GuiButton;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidTank;

import prinonor.TestGame;
import prinonor.TestTrains;
import prinonor.api.vehicles.Train;
import prinonor.api.vehicles.packet.TrainMessage_RayTrace;
import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.type.PartTypeLoadable;
import prinonor.api.vehicles.part.type.PartTypeLoadable.ELoadState;
import prinonor.api.vehicles.part.type.PartTypeTransportTank;
import prinonor.api.vehicles.part.util.OrderedPartsList;
import prinonor.api.vehicles.part.util.PartHelper;
import prinonor.common.core.ModCenter;
import prinonor.vehicleParts.common.container.ContainerPartTypeTransportItem;
import prinonor.vehicleParts.common.container.ContainerPartTypeTransportTank;

public class FreightScreensTest {

	@BeforeClass
	public static void start() {
		TestGame.start();
		// Registers the tank wagon part with both the transport tank and loadable part types
		// before any test spawns one.
		TestTrains.register("prinonorTankWagon", 0.75F, 0.675F, 5F, PartTypeTransportTank.class, PartTypeLoadable.class);
	}

	/** A wagon of the part (id 5) on track at z, and the train's copy on the client. */
	private static Train[] wagon(String part, int z) {
		World world = TestGame.world();
		// Ten straights from x 0 at the given z carry the wagon spawned at x 4.
		TestTrains.track(world, "ZnD_StraightMaint_0000_0000", 0, 64, z, 10);
		Train train = TestTrains.spawn(world, TestTrains.item(TestTrains.coach("Wagon", TestTrains.part(part, 0F, 1.5F, 0F)), false), TestGame.player("Shunter", null), 4, 64, z);
		Train copy = new Train(Minecraft.func_71410_x().field_71441_e);
		copy.func_145769_d(train.func_145782_y());
		Minecraft.func_71410_x().field_71441_e.func_72838_d(copy);
		// One tick syncs the train to the client copy, and clearing the screen lets each test
		// start with none open.
		TestGame.tick(world, 1);
		Minecraft.func_71410_x().func_147108_a(null);
		return new Train[] { train, copy };
	}

	/** The player, standing the given distance beside the wagon, right-clicks it as the client does. */
	private static void click(Train copy, EntityPlayerMP player, double distance) {
		// The part's position on the client copy anchors both the player's position and the ray.
		Vec3 at = PartHelper.getPosition(copy.getPartFromID(copy.getVehicleAt(0).getID(), 5));
		player.func_70107_b(at.field_72450_a, at.field_72448_b, at.field_72449_c - distance);
		// The ray runs along +z from 2.5 before the part to 3.5 past it, so it crosses the part at
		// any tested distance. Only the player's position changes between calls.
		Vec3 pos = at.func_72441_c(0, 0, -2.5), ray = at.func_72441_c(0, 0, 3.5);
		List<VehParBase> hits = new ArrayList<VehParBase>();
		PartHelper.rayTraceParts(hits, pos, ray, null, copy.getVehicleParts(OrderedPartsList.SELECTOR_ANY));
		ModCenter.snw.sendToServer(new TrainMessage_RayTrace(true, hits, pos, ray));
	}

	@Test
	public void aRightClickOpensTheItemWagonsScreenWhoseLoadStateButtonTheServerFollows() {
		Train[] trains = wagon("VehParTransportHopper", 0);
		Minecraft mc = Minecraft.func_71410_x();
		EntityPlayerMP player = TestGame.player("Shunter", null);
		click(trains[1], player, 4);
		// Standing 4 blocks off opens no screen, while 2 blocks off does.
		assertNull(mc.field_71462_r);

		click(trains[1], player, 2);
		GUIPartTypeTransportItem screen = (GUIPartTypeTransportItem) mc.field_71462_r;
		// 18 wagon slots plus the player's 36 inventory slots.
		assertEquals(18 + 36, screen.field_147002_h.field_75151_b.size());
		assertTrue(player.field_71070_bA instanceof ContainerPartTypeTransportItem);

		PartTypeLoadable server = trains[0].getPartFromID(trains[0].getVehicleAt(0).getID(), 5).getPartType(PartTypeLoadable.class);
		PartTypeLoadable client = trains[1].getPartFromID(trains[1].getVehicleAt(0).getID(), 5).getPartType(PartTypeLoadable.class);
		// Each button-0 press steps the server's load state: one press gives LOAD and four give
		// BOTH, which the client sees after a tick.
		screen.func_146284_a(new GuiButton(0, 0, 0, 8, 8, ""));
		assertEquals(ELoadState.LOAD, server.getLoadState());
		screen.func_146284_a(new GuiButton(0, 0, 0, 8, 8, ""));
		screen.func_146284_a(new GuiButton(0, 0, 0, 8, 8, ""));
		screen.func_146284_a(new GuiButton(0, 0, 0, 8, 8, ""));
		TestGame.tick(TestGame.world(), 1);
		assertEquals(ELoadState.BOTH, client.getLoadState());
		assertEquals(ELoadState.BOTH, server.getLoadState());
	}

	@Test
	public void theTankWagonHoldsOneFluidUpToItsCapacityAndItsScreenShowsIt() {
		Train[] trains = wagon("prinonorTankWagon", 5);
		PartTypeTransportTank tank = trains[0].getPartFromID(trains[0].getVehicleAt(0).getID(), 5).getPartType(PartTypeTransportTank.class);
		// 3000 diesel fits, then petrol is refused while diesel is held. Of a further 20000 diesel
		// only 13000 is taken, filling the 16000 capacity.
		assertEquals(3000, tank.fill(ForgeDirection.UNKNOWN, new FluidStack(ModCenter.FluidFuelDiesel, 3000), true));
		assertEquals(0, tank.fill(ForgeDirection.UNKNOWN, new FluidStack(ModCenter.FluidFuelPetrol, 1000), true));
		assertFalse(tank.canFill(ForgeDirection.UNKNOWN, ModCenter.FluidFuelPetrol));
		assertEquals(13000, tank.fill(ForgeDirection.UNKNOWN, new FluidStack(ModCenter.FluidFuelDiesel, 20000), true));
		// The tick carries the filled tank to the client copy before the screen is opened.
		TestGame.tick(TestGame.world(), 1);

		click(trains[1], TestGame.player("Tanker", null), 2);
		GUIPartTypeTransportTank screen = (GUIPartTypeTransportTank) Minecraft.func_71410_x().field_71462_r;
		FluidTank shown = ((ContainerPartTypeTransportTank) screen.field_147002_h).partType.getTank();
		assertSame(ModCenter.FluidFuelDiesel, shown.getFluid().getFluid());
		assertEquals(16000, shown.getFluidAmount());
		assertEquals(16000, shown.getCapacity());
	}
}
