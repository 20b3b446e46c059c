/*
 * Builds the mod's multiblock machines in a test world, runs their processing by ticking the
 * world, and checks slots, tanks, structure changes and the screen that opens on a click. The
 * click helper resets the client screen and then activates a block, so each later screen check
 * reflects only that click. The railway-tool helper uses a fresh tool held by a new player, which
 * is how the refinery and retorter structures are formed. The hopper helper takes one item from
 * the first slot the inventory's downward face allows, to test what automation can pull. The order
 * of ticking and slot setup matters because each machine only makes progress while its inputs are
 * present.
 */
package prinonor.common.blocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.inventory.ISidedInventory;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;
import net.minecraftforge.fluids.FluidStack;

import prinonor.TestGame;
import prinonor.client.gui.GUIMachine;
import prinonor.common.blocks.tileEntity.TileEntityBlastFurnace;
import prinonor.common.blocks.tileEntity.TileEntityCokeOven;
import prinonor.common.blocks.tileEntity.TileEntityItemFluidHandler;
import prinonor.common.blocks.tileEntity.TileEntityRefinery;
import prinonor.common.blocks.tileEntity.TileEntityRetorter;
import prinonor.common.core.ModCenter;

public class MachinesTest {

	@BeforeClass
	public static void start() {
		TestGame.start();
	}

	private static boolean click(World world, int x, int y, int z, EntityPlayerMP player) {
		// The screen is reset before the click so a screen left open by an earlier test cannot
		// make the later instanceof check pass.
		Minecraft.func_71410_x().func_147108_a(null);
		return world.func_147439_a(x, y, z).func_149727_a(world, x, y, z, player, 1, 0.5F, 0.5F, 0.5F);
	}

	private static boolean useRailwayTool(World world, int x, int y, int z) {
		ItemStack tool = new ItemStack(ModCenter.ItemRailwayTool);
		// Each call makes a new player named "Builder" holding the tool and uses the tool on the
		// given block, side 1.
		return ModCenter.ItemRailwayTool.func_77648_a(tool, TestGame.player("Builder", tool), world, x, y, z, 1, 0.5F, 1F, 0.5F);
	}

	/** What a hopper below the inventory pulls from it, as the game's hopper does: one item of the first slot it may take. */
	private static ItemStack hopperPull(ISidedInventory inventory) {
		// Slots come in the order the inventory lists them for side 0, so the slot listed first
		// that holds an allowed stack wins.
		for (int slot : inventory.func_94128_d(0)) {
			ItemStack stack = inventory.func_70301_a(slot);
			if (stack != null && inventory.func_102008_b(slot, stack, 0)) {
				return inventory.func_70298_a(slot, 1);
			}
		}
		return null;
	}

	@Test
	public void blastFurnaceFormsSmeltsIronIntoSteelAndOpensFromAnyMember() {
		World world = TestGame.world();
		TestGame.fill(world, 0, 60, 0, 3, ModCenter.BlockBlastFurnace);
		TileEntityBlastFurnace furnace = (TileEntityBlastFurnace) world.func_147438_o(0, 62, 0);
		// Forming the structure gives its members different metadata: 3 at the tile entity's
		// position, 2 at (1, 60, 0).
		assertEquals(3, world.func_72805_g(0, 62, 0));
		assertEquals(2, world.func_72805_g(1, 60, 0));

		// The slot checks refuse the first item in slot 0 and the creosote bucket in slot 1.
		assertFalse(furnace.func_94041_b(0, new ItemStack(Items.field_151044_h)));
		assertFalse(furnace.func_94041_b(1, new ItemStack(ModCenter.ItemBucketOilCreosote)));
		furnace.func_70299_a(0, new ItemStack(Items.field_151042_j, 2));
		furnace.func_70299_a(1, new ItemStack(Blocks.field_150402_ci));
		TestGame.tick(world, 361);
		assertSame(ModCenter.ItemIngotSteel, furnace.func_70301_a(2).func_77973_b());
		// Two inputs and 361 ticks give one steel ingot in slot 2 and leave one input in slot 0.
		assertEquals(1, furnace.func_70301_a(0).field_77994_a);

		TileEntityItemFluidHandler side = (TileEntityItemFluidHandler) world.func_147438_o(1, 60, 0);
		// The side member answers for the furnace's slots: through side 2 it refuses to hand out
		// slot 0 but lets slot 2 be taken.
		assertFalse(side.func_102008_b(0, furnace.func_70301_a(0), 2));
		assertTrue(side.func_102008_b(2, furnace.func_70301_a(2), 2));
		assertSame(ModCenter.ItemIngotSteel, side.func_70298_a(2, 1).func_77973_b());

		// A click on a member other than the block holding the tile entity still opens the machine
		// screen.
		assertTrue(click(world, -1, 60, 1, TestGame.player("Smith", null)));
		assertTrue(Minecraft.func_71410_x().field_71462_r instanceof GUIMachine);
	}

	@Test
	public void cokeOvenBakesCoalCollectsCreosoteAndFillsBucketsForHoppers() {
		World world = TestGame.world();
		TestGame.fill(world, 10, 60, 0, 3, ModCenter.BlockCokeOven);
		TileEntityCokeOven oven = (TileEntityCokeOven) world.func_147438_o(10, 62, 0);
		oven.func_70299_a(0, new ItemStack(Items.field_151044_h, 1));
		TestGame.tick(world, 1601);
		assertSame(ModCenter.ItemCoalCoke, oven.func_70301_a(1).func_77973_b());
		// One input baked for 1601 ticks gives coke in slot 1 and 500 mB of creosote.
		assertEquals(500, oven.getTank().getFluidAmount());

		oven.getTank().fill(new FluidStack(ModCenter.FluidOilCreosote, 500), true);
		oven.func_70299_a(2, new ItemStack(Items.field_151133_ar));
		TestGame.tick(world, 11);
		assertSame(ModCenter.ItemBucketOilCreosote, oven.func_70301_a(3).func_77973_b());
		// 500 mB already in the tank plus 500 mB added makes 1000, and the empty bucket in slot 2
		// takes all of it as a full bucket in slot 3 within 11 ticks.
		assertEquals(0, oven.getTank().getFluidAmount());

		oven.getTank().fill(new FluidStack(ModCenter.FluidOilCreosote, 300), true);
		TileEntityItemFluidHandler side = (TileEntityItemFluidHandler) world.func_147438_o(11, 61, 1);
		// The side member accepts no fluid from above (fill returns 0) but lets 100 mB be drained,
		// so the 300 mB left in the tank becomes 200.
		assertEquals(0, side.fill(ForgeDirection.UP, new FluidStack(ModCenter.FluidOilCreosote, 100), true));
		assertEquals(100, side.drain(ForgeDirection.UP, 100, true).amount);
		assertEquals(200, oven.getTank().getFluidAmount());
		assertSame(ModCenter.ItemCoalCoke, hopperPull(side).func_77973_b());
		// The coke slot comes first in the pull order, so the second pull reaches the creosote
		// bucket.
		assertSame(ModCenter.ItemBucketOilCreosote, hopperPull(side).func_77973_b());

		assertTrue(click(world, 11, 61, 1, TestGame.player("Collier", null)));
		GUIMachine screen = (GUIMachine) Minecraft.func_71410_x().field_71462_r;
		assertTrue(screen.tileEntity instanceof TileEntityCokeOven);
		// The first tank line shows the 200 mB left after the drain above, against a capacity of
		// 16000.
		assertEquals("creosote: 200 / 16000 mB", screen.getTankLines()[0]);
	}

	@Test
	public void refineryFormsWithTheRailwayToolFromACompleteStructureOnlyAndRevertsWhenBroken() {
		World world = TestGame.world();
		int x = 30, y = 60, z = 0;
		TestGame.fill(world, x, y, z, 1, Blocks.field_150348_b);
		TestGame.fill(world, x, y + 1, z, 5, ModCenter.BlockSteel);
		// Taking out one steel block leaves the structure incomplete, so the tool must fail and
		// change nothing.
		world.func_147468_f(x + 1, y + 3, z);
		assertFalse(useRailwayTool(world, x, y + 5, z));
		assertSame(ModCenter.BlockSteel, world.func_147439_a(x, y + 3, z));

		world.func_147449_b(x + 1, y + 3, z, ModCenter.BlockSteel);
		assertTrue(useRailwayTool(world, x, y + 5, z));
		assertTrue(world.func_147438_o(x, y + 6, z) instanceof TileEntityRefinery);
		// Once formed, the tile entity sits at y + 6 and even the bottom stone layer becomes
		// refinery blocks.
		assertSame(ModCenter.BlockRefinery, world.func_147439_a(x - 1, y, z - 1));

		click(world, x - 1, y, z - 1, TestGame.player("Refiner", null));
		assertTrue(Minecraft.func_71410_x().field_71462_r instanceof GUIMachine);

		ModCenter.BlockRefinery.removedByPlayer(world, null, x + 1, y + 2, z, true);
		assertSame(Blocks.field_150348_b, world.func_147439_a(x, y, z));
		assertSame(ModCenter.BlockSteel, world.func_147439_a(x - 1, y + 5, z));
		// Breaking one member brings back the stone and steel blocks and clears the top position
		// at y + 6.
		assertTrue(world.func_147437_c(x, y + 6, z));
	}

	@Test
	public void refineryTurnsCreosoteIntoDieselAndPetrolForPipes() {
		World world = TestGame.world();
		world.func_147465_d(50, 60, 0, ModCenter.BlockRefinery, 7, 3);
		TileEntityRefinery refinery = (TileEntityRefinery) world.func_147438_o(50, 60, 0);
		refinery.func_70299_a(0, new ItemStack(ModCenter.ItemBucketOilCreosote));
		refinery.func_70299_a(1, new ItemStack(Blocks.field_150402_ci));
		TestGame.tick(world, TileEntityRefinery.PROCESS_TIME + 1);
		assertSame(Items.field_151133_ar, refinery.func_70301_a(2).func_77973_b());
		assertNull(refinery.func_70301_a(0));
		// The first drain asks for petrol by type and gets exactly YIELD_PETROL, and a drain by
		// amount then returns diesel.
		assertEquals(TileEntityRefinery.YIELD_PETROL, refinery.drain(ForgeDirection.UP, new FluidStack(ModCenter.FluidFuelPetrol, 1000), true).amount);
		assertSame(ModCenter.FluidFuelDiesel, refinery.drain(ForgeDirection.UP, 1000, true).getFluid());
	}

	@Test
	public void retorterFormsWithTheRailwayToolOpensFromItsSidesDistilsTarAndRevertsToIronWhenItsAxisBreaks() {
		World world = TestGame.world();
		world.func_147449_b(70, 60, 0, Blocks.field_150339_S);
		world.func_147449_b(70, 60, 1, Blocks.field_150339_S);
		// Two blocks in a row are not enough, but three along z form the retorter.
		assertFalse(useRailwayTool(world, 70, 60, 0));
		world.func_147449_b(70, 60, -1, Blocks.field_150339_S);
		assertTrue(useRailwayTool(world, 70, 60, 0));
		assertEquals(4, world.func_72805_g(70, 60, -1));
		for (int x = 79; x < 82; x++) {
			world.func_147449_b(x, 60, 0, Blocks.field_150339_S);
		}
		assertTrue(useRailwayTool(world, 80, 60, 0));
		// Along x the three members get metadata 5, 1 and 3, from west to east.
		assertEquals(5, world.func_72805_g(79, 60, 0));
		assertEquals(1, world.func_72805_g(80, 60, 0));
		assertEquals(3, world.func_72805_g(81, 60, 0));
		// A click on an end member opens the retorter's screen.
		assertTrue(click(world, 70, 60, 1, TestGame.player("Distiller", null)));
		assertTrue(((GUIMachine) Minecraft.func_71410_x().field_71462_r).tileEntity instanceof TileEntityRetorter);

		TileEntityRetorter retorter = (TileEntityRetorter) world.func_147438_o(70, 60, 0);
		retorter.func_70299_a(0, new ItemStack(Blocks.field_150364_r));
		retorter.func_70299_a(1, new ItemStack(Items.field_151044_h));
		TestGame.tick(world, TileEntityRetorter.PROCESS_TIME + 1);
		assertSame(Item.func_150898_a(ModCenter.BlockTar), retorter.func_70301_a(2).func_77973_b());

		world.func_147468_f(70, 60, 1);
		for (int z = -1; z < 2; z++) {
			// After one end block is broken, all three positions hold the original block again,
			// including the broken one.
			assertSame(Blocks.field_150339_S, world.func_147439_a(70, 60, z));
		}
	}

	@Test
	public void machineScreenFollowsTheServersProgress() {
		World world = TestGame.world();
		world.func_147465_d(90, 60, 0, ModCenter.BlockRefinery, 7, 3);
		TileEntityRefinery refinery = (TileEntityRefinery) world.func_147438_o(90, 60, 0);
		click(world, 90, 60, 0, TestGame.player("Watcher", null));
		GUIMachine screen = (GUIMachine) Minecraft.func_71410_x().field_71462_r;
		refinery.func_70299_a(0, new ItemStack(ModCenter.ItemBucketOilCreosote));
		refinery.func_70299_a(1, new ItemStack(Blocks.field_150402_ci));
		TestGame.tick(world, TileEntityRefinery.PROCESS_TIME / 2);
		// Half the process time gives a scaled progress of 12 on the open screen, so the client
		// has to be sent the server's progress.
		assertEquals(12, screen.getProgressScaled());
	}
}
