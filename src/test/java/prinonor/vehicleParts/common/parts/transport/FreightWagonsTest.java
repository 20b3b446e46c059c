/*
 * Drives freight wagon parts in a running test world: each test lays track, spawns a one-coach
 * train whose transport part sits 2.5 above it, places the minimal Chest tile entities above and
 * below, then sets the part's load state and ticks the world. count() sums stack sizes over any
 * IInventory, so wagon, chests and assertions compare plain item totals. The second test also
 * checks which stacks the hopper takes and, through the container's slot 0, which stacks the open
 * wagon accepts.
 */
package prinonor.vehicleParts.common.parts.transport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

import prinonor.TestGame;
import prinonor.TestTrains;
import prinonor.api.vehicles.Train;
import prinonor.api.vehicles.part.type.PartTypeLoadable.ELoadState;
import prinonor.common.core.ModCenter;
import prinonor.vehicleParts.common.container.ContainerPartTypeTransportItem;

public class FreightWagonsTest {

	@BeforeClass
	public static void start() {
		// Runs once for the class; the helpers below need the game and its world already started.
		TestGame.start();
	}

	/** A chest: nine slots of 64 that take anything. */
	static class Chest extends TileEntity implements IInventory {
		/**
		 * Empty slots hold null, which count() treats as zero.
		 */
		final ItemStack[] slots = new ItemStack[9];

		public int func_70302_i_() { return slots.length; }
		public ItemStack func_70301_a(int slot) { return slots[slot]; }
		public ItemStack func_70304_b(int slot) { return null; }
		public void func_70299_a(int slot, ItemStack stack) { slots[slot] = stack; }
		public String func_145825_b() { return "chest"; }
		public boolean func_145818_k_() { return false; }
		public int func_70297_j_() { return 64; }
		public boolean func_70300_a(EntityPlayer player) { return true; }
		public void func_70295_k_() {}
		public void func_70305_f() {}
		public boolean func_94041_b(int slot, ItemStack stack) { return true; }

		/**
		 * The slot must hold a stack; when the split leaves it at 0 the slot is set back to null,
		 * so an emptied slot reads like one never filled.
		 */
		public ItemStack func_70298_a(int slot, int amount) {
			ItemStack taken = slots[slot].func_77979_a(amount);
			if (slots[slot].field_77994_a == 0) {
				slots[slot] = null;
			}
			return taken;
		}
	}

	/** A wagon of the part on track at z, its part 2.5 above the track: chests go at y 65 below and 67 above it. */
	private static AVehParTransportItem wagon(String part, int z) {
		World world = TestGame.world();
		TestTrains.track(world, "ZnD_StraightMaint_0000_0000", 0, 64, z, 10);
		Train train = TestTrains.spawn(world, TestTrains.item(TestTrains.coach("Wagon", TestTrains.part(part, 0F, 2.5F, 0F)), false), TestGame.player("Loader", null), 4, 64, z);
		return (AVehParTransportItem) train.getVehicleAt(0).getPartFromID(5);
	}

	private static Chest chest(World world, int x, int y, int z, ItemStack... stacks) {
		Chest chest = new Chest();
		// Fills the first slots in the given order; more than nine stacks would overrun the array.
		System.arraycopy(stacks, 0, chest.slots, 0, stacks.length);
		world.func_147455_a(x, y, z, chest);
		return chest;
	}

	private static int count(IInventory inventory) {
		int count = 0;
		for (int i = 0; i < inventory.func_70302_i_(); ++i) {
			count += inventory.func_70301_a(i) == null ? 0 : inventory.func_70301_a(i).field_77994_a;
		}
		return count;
	}

	@Test
	public void theItemWagonLoadsAndUnloadsOneItemPerAttemptAsItsLoadStateSays() {
		World world = TestGame.world();
		AVehParTransportItem wagon = wagon("VehParTransportHopper", 0);
		Train train = wagon.getTrain();
		IInventory freight = wagon.type_transportItem;
		// Only the chest above starts filled, with 3 items, so loaded items can only come from it
		// and unloaded ones can only show up below.
		Chest above = chest(world, 4, 67, 0, new ItemStack(Items.field_151044_h, 3)), below = chest(world, 4, 65, 0);
		float mass = train.getMass();

		// The first attempt comes on the first tick and the next five ticks later: after ticks 1,
		// 5 and 6 the freight holds 1, 1 and 2.
		wagon.type_loadable.loadState.set(ELoadState.LOAD);
		TestGame.tick(world, 1);
		assertEquals(1, count(freight));
		TestGame.tick(world, 4);
		assertEquals(1, count(freight));
		TestGame.tick(world, 1);
		assertEquals(2, count(freight));
		assertEquals(1, count(above));
		assertEquals(0, count(below));
		// Each carried item adds 1/64 to the train's mass, so two items add 2/64.
		assertEquals(mass + 2F / 64F, train.getMass(), 1e-5);

		wagon.type_loadable.loadState.set(ELoadState.UNLOAD);
		// Within five ticks one item goes down (freight 2 to 1, below 0 to 1) and the chest above
		// is left alone.
		TestGame.tick(world, 5);
		assertEquals(1, count(freight));
		assertEquals(1, count(below));
		assertEquals(1, count(above));

		wagon.type_loadable.loadState.set(ELoadState.NONE);
		TestGame.tick(world, 10);
		assertEquals(1, count(freight));

		// With nothing above, items lying on top of the wagon are picked up.
		world.func_147475_p(4, 67, 0);
		EntityItem lying = new EntityItem(world, 4.8, 67.5, 0.8, new ItemStack(Items.field_151044_h, 5));
		world.func_72838_d(lying);
		// In BOTH one item is unloaded (freight 1 to 0, below 1 to 2) and the whole lying stack of
		// 5 is taken at once, its entity marked dead.
		wagon.type_loadable.loadState.set(ELoadState.BOTH);
		TestGame.tick(world, 5);
		assertTrue(lying.field_70128_L);
		assertEquals(5, count(freight));
		assertEquals(2, count(below));

		// The assertions need the slot count rounded up to whole rows of 9 with 36 as the top (40
		// gives 36, 14 gives 18), and shrinking keeps all 5 items.
		wagon.type_transportItem.sizeInventoryDefault.set(40);
		assertEquals(36, freight.func_70302_i_());
		wagon.type_transportItem.sizeInventoryDefault.set(14);
		assertEquals(18, freight.func_70302_i_());
		assertEquals(5, count(freight));
	}

	@Test
	public void theHopperWagonTakesBulkItemsOnlyAndTheOpenWagonFullBlocksOfOneKind() {
		World world = TestGame.world();
		AVehParTransportItem hopper = wagon("VehParTransportHopper", 5);
		hopper.type_loadable.loadState.set(ELoadState.LOAD);
		// Four items of three kinds; two attempts in six ticks take only the two
		// ModCenter.ItemIngotSteel, into slot 0, leaving the other two.
		Chest above = chest(world, 4, 67, 5, new ItemStack(Items.field_151037_a), new ItemStack(ModCenter.ItemRailwayTool), new ItemStack(ModCenter.ItemIngotSteel, 2));
		TestGame.tick(world, 6);
		assertEquals(2, count(hopper.type_transportItem));
		assertSame(ModCenter.ItemIngotSteel, hopper.type_transportItem.func_70301_a(0).func_77973_b());
		assertEquals(2, count(above));

		AVehParTransportItem open = wagon("VehParTransportOpen", 10);
		ContainerPartTypeTransportItem container = new ContainerPartTypeTransportItem(TestGame.player("Loader", null).field_71071_by, open.type_transportItem);
		Slot slot = container.func_75139_a(0);
		// Empty, the open wagon's slot 0 accepts only Blocks.field_150346_d of the three stacks
		// tried.
		assertFalse(slot.func_75214_a(new ItemStack(Blocks.field_150438_bZ)));
		assertFalse(slot.func_75214_a(new ItemStack(Items.field_151044_h)));
		assertTrue(slot.func_75214_a(new ItemStack(Blocks.field_150346_d)));
		// Once slot 4 holds Blocks.field_150348_b, slot 0 takes only that kind and refuses the
		// block it accepted before; the checks leave slot 0 empty.
		container.func_75139_a(4).func_75215_d(new ItemStack(Blocks.field_150348_b, 10));
		assertFalse(slot.func_75214_a(new ItemStack(Blocks.field_150346_d)));
		assertTrue(slot.func_75214_a(new ItemStack(Blocks.field_150348_b)));
		assertNull(slot.func_75211_c());
	}
}
