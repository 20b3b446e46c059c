/*
 * Checks what breaking a vehicle leaves behind: a broken middle coach splits its train into two
 * and drops as one train item, while an unfinished vehicle drops only its finished parts. Freight
 * in a hopper drops as well unless the keep-inventory setting is on. A hopper part type is
 * registered once for the class, and drops() clears each test's items out of the shared world
 * after reading them.
 */
package prinonor.api.vehicles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.util.DamageSource;
import net.minecraft.world.World;

import prinonor.TestGame;
import prinonor.TestTrains;
import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.type.PartTypeTransportItem;
import prinonor.api.vehicles.util.VehicleHelper;
import prinonor.common.core.ModCenter;
import prinonor.common.core.registry.ModPartRegistry;

public class TrainBreakTest {

	@BeforeClass
	public static void start() {
		TestGame.start();
		TestTrains.register("prinonorHopper", 1F, 1F, 3F, PartTypeTransportItem.class);
	}

	/** Takes the items lying in the world away and gives their stacks. */
	private static List<ItemStack> drops(World world) {
		List<ItemStack> drops = new ArrayList<ItemStack>();
		// The entity list is copied first because removing from it while iterating it directly
		// would fail.
		for (Entity entity : new ArrayList<Entity>(world.field_72996_f)) {
			if (entity instanceof EntityItem) {
				drops.add(((EntityItem) entity).func_92059_d());
				world.field_72996_f.remove(entity);
			}
		}
		return drops;
	}

	/** A creative player at the vehicle breaks it. */
	private static void breakAt(Train train, double x, double z) {
		// The player is made creative before dealing the damage that breaks the vehicle.
		EntityPlayerMP player = TestGame.player("Breaker", null);
		player.field_71075_bZ.field_75098_d = true;
		// The player stands over the vehicle the test wants broken; each caller passes that
		// vehicle's centre.
		player.func_70107_b(x, 65, z);
		train.func_70097_a(DamageSource.func_76365_a(player), 1F);
	}

	@Test
	public void aBrokenVehicleSplitsItsTrainAndDropsAsATrainItem() {
		World world = TestGame.world();
		EntityPlayerMP player = TestGame.player("Builder", null);
		TestTrains.track(world, "ZnD_StraightMaint_0000_0000", 0, 64, 0, 16);
		// Centres at 3.5, 7.5 and 11.5 are 4 apart, one coach length, so the three couple within
		// the few ticks that follow.
		Train train = TestTrains.spawn(world, TestTrains.item(TestTrains.coach("A"), false), player, 3, 64, 0);
		TestTrains.spawn(world, TestTrains.item(TestTrains.coach("B"), false), player, 7, 64, 0);
		TestTrains.spawn(world, TestTrains.item(TestTrains.coach("C"), false), player, 11, 64, 0);
		VehicleData a = train.getVehicleAt(0);
		TestGame.tick(world, 3);
		train = a.getTrain();
		assertEquals(3, train.getVehicleCount());
		// C, furthest along +x, is vehicle 0 and A is last, which leaves B in the middle.
		assertEquals(a, train.getVehicleAt(2));
		VehicleData c = train.getVehicleAt(0);
		breakAt(train, 7.5, 0.5);
		assertTrue(train.field_70128_L);
		assertEquals(1, a.getTrain().getVehicleCount());
		assertEquals(1, c.getTrain().getVehicleCount());
		// After B goes, A and C must be two distinct trains, with field_70175_ag set on each.
		assertTrue(a.getTrain() != c.getTrain() && a.getTrain().field_70175_ag && c.getTrain().field_70175_ag);
		List<ItemStack> drops = drops(world);
		assertEquals(1, drops.size());
		assertEquals("B", drops.get(0).func_82833_r());
		assertTrue(!VehicleHelper.getIsBlueprint(drops.get(0)));
	}

	@Test
	public void anUnfinishedVehicleDropsItsFinishedPartsAndFreightIsDroppedUnlessKept() {
		World world = TestGame.world();
		EntityPlayerMP player = TestGame.player("Builder", null);
		player.field_71075_bZ.field_75098_d = true;
		TestTrains.track(world, "ZnD_StraightMaint_0000_0000", 0, 64, 10, 8);
		Train train = TestTrains.spawn(world, TestTrains.item(TestTrains.coach("Blueprint"), true), player, 3, 64, 10);
		ItemStack bogies = null;
		for (ItemStack stack : ModPartRegistry.getPartItemStacks()) {
			// Keeps the last registered part item whose NBT names the basic bogie.
			bogies = stack.func_77978_p().func_74779_i(VehParBase.NBT_KEY).equals("VehParBasicBogie") ? stack : bogies;
		}
		player.field_71071_by.field_70462_a[0] = bogies;
		// The blueprint coach needs two bogies, so two interactions each fit one from the held
		// stack.
		assertTrue(train.func_130002_c(player));
		assertTrue(train.func_130002_c(player));
		breakAt(train, 3.5, 10.5);
		List<ItemStack> drops = drops(world);
		assertEquals(1, drops.size());
		// Breaking drops the two fitted bogies as one stack and nothing for the couplings that
		// were never finished.
		assertEquals(2, drops.get(0).field_77994_a);
		assertEquals("VehParBasicBogie", drops.get(0).func_77978_p().func_74779_i(VehParBase.NBT_KEY));

		for (boolean keep : new boolean[] { false, true }) {
			ModCenter.cfg.trains.enableFreightKeepInventory = keep;
			train = TestTrains.spawn(world, TestTrains.item(TestTrains.coach("Freight", TestTrains.part("prinonorHopper", 0F, 1F, 0F)), false), player, 3, 64, 10);
			// The hopper, the fifth part added, gets five items in slot 0 so its freight can be
			// traced to the drops.
			train.getVehicleAt(0).getPartFromID(5).getPartType(PartTypeTransportItem.class).func_70299_a(0, new ItemStack(Items.field_151044_h, 5));
			breakAt(train, 3.5, 10.5);
			drops = drops(world);
			// Without keep-inventory the freight drops beside the train item; the first drop is
			// the freight.
			assertEquals(keep ? 1 : 2, drops.size());
			assertTrue(keep || drops.get(0).func_77973_b() == Items.field_151044_h);
		}
		// The setting is static across tests, so it is reset to its default here.
		ModCenter.cfg.trains.enableFreightKeepInventory = false;
	}
}
