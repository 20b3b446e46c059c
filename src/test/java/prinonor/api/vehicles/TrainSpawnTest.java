/*
 * Checks train items: a spawn on track places the vehicle, with blueprints unfinished unless
 * instant vehicles is on and the player is creative. Only non-blueprint stacks are used up, and a
 * spawn off track or cancelled by a TrainSpawnEvent listener gives nothing. A third test checks
 * the item's tooltip, its display name, its renderer and cached model, and the presets tab. Two
 * maintenance straights are laid once at z 0 and z 10; spawn calls return the new train or null.
 */
package prinonor.api.vehicles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraftforge.client.IItemRenderer;
import net.minecraftforge.client.MinecraftForgeClient;
import net.minecraftforge.common.MinecraftForge;

import prinonor.TestGame;
import prinonor.TestTrains;
import prinonor.api.vehicles.event.train.TrainSpawnEvent;
import prinonor.api.vehicles.part.util.OrderedPartsList;
import prinonor.client.gui.table.model.VehicleModel;
import prinonor.client.render.items.ItemVehicleRenderer;
import prinonor.common.core.ModCenter;
import prinonor.common.core.ModCreativeTabs;
import prinonor.common.items.ItemTrain;

public class TrainSpawnTest {

	/** Cancels every spawn. */
	public static class Canceler {
		@SubscribeEvent
		public void cancel(TrainSpawnEvent event) {
			// Cancelling the event stops the spawn, and TestTrains.spawn then returns null.
			event.setCanceled(true);
		}
	}

	@BeforeClass
	public static void start() {
		TestGame.start();
		TestTrains.track(TestGame.world(), "ZnD_StraightMaint_0000_0000", 0, 64, 0, 8);
		TestTrains.track(TestGame.world(), "ZnD_StraightMaint_0000_0000", 0, 64, 10, 8);
	}

	@Test
	public void aTrainItemOnTrackSpawnsItsVehicleAndOnlyNonBlueprintStacksAreUsedUp() {
		World world = TestGame.world();
		EntityPlayerMP player = TestGame.player("Spawner", null);
		ItemStack blueprint = TestTrains.item(TestTrains.coach("Coach"), true);
		Train train = TestTrains.spawn(world, blueprint, player, 3, 64, 0);
		assertNotNull(train);
		// The blueprint stack still holds one item after the spawn.
		assertEquals(1, blueprint.field_77994_a);
		assertEquals("Coach", train.getVehicleAt(0).getVehicleName());
		assertEquals(4, train.getVehicleParts(OrderedPartsList.SELECTOR_ANY).size());
		// A blueprint coach arrives with its four parts, none finished.
		assertTrue(train.getVehicleParts(OrderedPartsList.SELECTOR_FINISHED).isEmpty());
		// Spawning at block x 3 centres the train at 3.5.
		assertEquals(3.5, train.field_70165_t, 1e-6);
		train.func_70106_y();

		ModCenter.cfg.blocks_items.enableInstantVehicles = true;
		player.field_71075_bZ.field_75098_d = true;
		train = TestTrains.spawn(world, blueprint, player, 3, 64, 10);
		// With instant vehicles on and the player creative, even the blueprint arrives finished.
		assertTrue(train.isFinished());
		train.func_70106_y();
		player.field_71075_bZ.field_75098_d = false;
		// The same setting has no effect for a player who is not creative.
		assertFalse(TestTrains.spawn(world, blueprint, player, 3, 64, 10).isFinished());
		ModCenter.cfg.blocks_items.enableInstantVehicles = false;

		ItemStack stack = TestTrains.item(TestTrains.coach("Coach"), false);
		stack.field_77994_a = 2;
		train = TestTrains.spawn(world, stack, player, 3, 64, 0);
		// A non-blueprint stack of 2 drops to 1 and gives a finished train.
		assertEquals(1, stack.field_77994_a);
		assertTrue(train.isFinished());
	}

	@Test
	public void refusedSpawnsSpawnNothing() {
		World world = TestGame.world();
		EntityPlayerMP player = TestGame.player("Refused", null);
		ItemStack stack = TestTrains.item(TestTrains.coach("Coach"), false);
		// Nothing is laid at z 20, so the spawn has no track to use.
		assertNull(TestTrains.spawn(world, stack, player, 3, 64, 20));
		TestTrains.track(world, "ZnD_StraightMaint_0000_0000", 0, 64, 30, 8);
		Canceler canceler = new Canceler();
		MinecraftForge.EVENT_BUS.register(canceler);
		assertNull(TestTrains.spawn(world, stack, player, 3, 64, 30));
		MinecraftForge.EVENT_BUS.unregister(canceler);
		// Neither refused spawn used up the stack, which still holds its one item.
		assertEquals(1, stack.field_77994_a);
		TestTrains.spawn(world, stack, player, 3, 64, 30).func_70106_y();
	}

	@Test
	public void theItemShowsCreatorTopSpeedMassAndNameAndThePresetsTabListsPresets() {
		VehicleData vehicle = TestTrains.coach("Express");
		ItemStack stack = TestTrains.item(vehicle, false);
		List<String> lines = new ArrayList<String>();
		ModCenter.ItemTrain.func_77624_a(stack, null, lines, false);
		// The tooltip lines are the creator name set by TestTrains.vehicle, the top speed, and the
		// mass rounded to whole tonnes.
		assertEquals(Arrays.asList("Tester", "Max. 120km/h", Math.round(vehicle.getMass()) + "t"), lines);
		assertEquals("Express", stack.func_82833_r());
		stack.func_77978_p().func_74757_a(Train.EDataKey.IS_EPIC.key, true);
		// Marking the item epic puts a formatting code ahead of its name.
		assertEquals("\u00A7dExpress", stack.func_82833_r());
		IItemRenderer renderer = MinecraftForgeClient.customItemRenderers.get(ModCenter.ItemTrain);
		assertTrue(renderer instanceof ItemVehicleRenderer && renderer.handleRenderType(stack, IItemRenderer.ItemRenderType.INVENTORY));
		// The train renderer handles inventory rendering for finished-train items but declines for
		// blueprints.
		assertFalse(renderer.handleRenderType(TestTrains.item(vehicle, true), IItemRenderer.ItemRenderType.INVENTORY));
		VehicleModel model = ((ItemTrain) ModCenter.ItemTrain).getVehicle(stack.func_77978_p());
		// The model's bounding box spans 4 along x, the coach length between its couplings' ends.
		assertEquals(4.0, model.field_70121_D.field_72336_d - model.field_70121_D.field_72340_a, 1e-6);
		// A second request with the same NBT returns the same model object, so models are cached.
		assertTrue(model == ((ItemTrain) ModCenter.ItemTrain).getVehicle(stack.func_77978_p()));

		List<ItemStack> tab = new ArrayList<ItemStack>();
		ModCenter.ItemTrain.func_150895_a(ModCenter.ItemTrain, ModCreativeTabs.presets, tab);
		// The presets tab lists one item, a blueprint named Flat wagon.
		assertEquals(1, tab.size());
		assertEquals("Flat wagon", tab.get(0).func_82833_r());
		assertTrue(tab.get(0).func_77978_p().func_74767_n(Train.EDataKey.IS_BLUEPRINT.key));
	}
}
