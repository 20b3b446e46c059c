/*
 * Tests the mod's tar, track-part, recipe, fuel, creative-tab, sign and ballast content inside a
 * game started once by TestGame before any test runs. Each test gets its world from TestGame, acts
 * through the game's own block, item, recipe and furnace calls, and checks the result. The
 * crafting helper runs a grid through the registered recipes, and the drop helper collects item
 * entities and empties the world's entity list between checks. Several checks read the client
 * world from Minecraft to confirm that server-side changes were synced.
 */
package prinonor.common.blocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityFurnace;
import net.minecraft.world.World;
import net.minecraftforge.oredict.OreDictionary;

import prinonor.TestGame;
import prinonor.api.items.IItemTrackPart;
import prinonor.common.blocks.tileEntity.TileEntityBallastGravel;
import prinonor.common.blocks.tileEntity.TileEntityRailwaySign;
import prinonor.common.blocks.tileEntity.TileEntityTrackDecoration;
import prinonor.common.core.ModCenter;
import prinonor.common.core.ModCreativeTabs;
import prinonor.common.items.ItemTrackPart;

public class BlocksItemsTest {

	@BeforeClass
	public static void start() {
		TestGame.start();
	}

	/** The output of the first registered recipe that the grid (row by row, null for empty) crafts. */
	private static ItemStack craft(ItemStack... grid) {
		// Grid entries fill slots 0 upward in a 3 by 3 inventory, so a three-entry grid covers
		// only the top row and the rest stay empty. Recipes are tried in registry order with a
		// null world, and the first match wins.
		InventoryCrafting inventory = new InventoryCrafting(3, 3);
		for (int i = 0; i < grid.length; i++) {
			inventory.func_70299_a(i, grid[i]);
		}
		for (IRecipe recipe : GameRegistry.recipes) {
			if (recipe.func_77569_a(inventory, null)) {
				return recipe.func_77572_b(inventory);
			}
		}
		// Null means no registered recipe matched, which the recipe test relies on.
		return null;
	}

	private static List<ItemStack> itemsDropped(World world) {
		List<ItemStack> drops = new ArrayList<ItemStack>();
		for (Entity entity : world.field_72996_f) {
			if (entity instanceof EntityItem) {
				drops.add(((EntityItem) entity).func_92059_d());
			}
		}
		// Clearing the entity list removes every entity, not just items, so the next call sees
		// only what was dropped after this one.
		world.field_72996_f.clear();
		return drops;
	}

	@Test
	public void tarLayersGrowWithTarShrinkWithAShovelAndDropOnePerLayer() {
		World world = TestGame.world();
		Item tar = Item.func_150898_a(ModCenter.BlockTar);
		world.func_147449_b(0, 64, 0, ModCenter.BlockTar);
		EntityPlayerMP player = TestGame.player("Tarrer", new ItemStack(tar, 5));
		assertTrue(ModCenter.BlockTar.func_149727_a(world, 0, 64, 0, player, 1, 0F, 0F, 0F));
		// One tar used on a tar block adds a layer: metadata goes from 0 to 1 and the held stack
		// from 5 to 4.
		assertEquals(1, world.func_72805_g(0, 64, 0));
		assertEquals(4, player.func_70694_bm().field_77994_a);

		player.field_71071_by.field_70462_a[0] = new ItemStack(Items.field_151037_a);
		assertTrue(ModCenter.BlockTar.func_149727_a(world, 0, 64, 0, player, 1, 0F, 0F, 0F));
		// With the tool in slot 0 the same call removes the layer, and the tar lands in the first
		// free slot, index 1.
		assertEquals(0, world.func_72805_g(0, 64, 0));
		assertSame(tar, player.field_71071_by.field_70462_a[1].func_77973_b());
		// At metadata 0 there is no layer left to remove, so the call returns false.
		assertFalse(ModCenter.BlockTar.func_149727_a(world, 0, 64, 0, player, 1, 0F, 0F, 0F));
		// With a full inventory the layer falls at the player's feet.
		world.func_72921_c(0, 64, 0, 1, 2);
		Arrays.fill(player.field_71071_by.field_70462_a, 1, player.field_71071_by.field_70462_a.length, new ItemStack(Items.field_151037_a));
		// Slots 1 to the end are filled so no slot can take the tar, and the layer must become an
		// item entity, checked as the last entity in the list.
		assertTrue(ModCenter.BlockTar.func_149727_a(world, 0, 64, 0, player, 1, 0F, 0F, 0F));
		assertSame(tar, ((EntityItem) world.field_72996_f.get(world.field_72996_f.size() - 1)).func_92059_d().func_77973_b());

		// Metadata 3 yields 4 drops: one more than the metadata value.
		assertEquals(4, ModCenter.BlockTar.getDrops(world, 0, 64, 0, 3, 0).size());
		ItemStack crafted = craft(new ItemStack(ModCenter.ItemBucketTar));
		assertSame(tar, crafted.func_77973_b());
		// One tar bucket alone on the grid crafts a stack of 8 tar.
		assertEquals(8, crafted.field_77994_a);
	}

	@Test
	public void trackPartsHaveEightSubtypesAndPlaceGrowShrinkAndDropPiles() {
		List<ItemStack> subtypes = new ArrayList<ItemStack>();
		ModCenter.ItemTrackPart.func_150895_a(ModCenter.ItemTrackPart, ModCreativeTabs.generic, subtypes);
		assertEquals(8, subtypes.size());
		assertEquals("item.prinonor.items.trackParts_7", subtypes.get(7).func_77977_a());
		assertEquals(IItemTrackPart.ETrackPart.MAGNET, ((ItemTrackPart) ModCenter.ItemTrackPart).type(subtypes.get(7)));

		World world = TestGame.world();
		world.func_147449_b(5, 63, 5, Blocks.field_150348_b);
		EntityPlayerMP player = TestGame.player("Layer", new ItemStack(ModCenter.ItemTrackPart, 10, 2));
		player.field_70759_as = 90F;
		// A stack with damage 3 is refused on the same spot, while the held stack with damage 2 is
		// placed one block above the stone.
		assertFalse(ModCenter.ItemTrackPart.func_77648_a(new ItemStack(ModCenter.ItemTrackPart, 1, 3), player, world, 5, 63, 5, 1, 0F, 0F, 0F));
		assertTrue(ModCenter.ItemTrackPart.func_77648_a(player.func_70694_bm(), player, world, 5, 63, 5, 1, 0F, 0F, 0F));
		assertSame(ModCenter.BlockTrackDecoration, world.func_147439_a(5, 64, 5));
		// The expected metadata is written as 2 * 4 + 3, which is 11.
		assertEquals(2 * 4 + 3, world.func_72805_g(5, 64, 5));

		for (int i = 0; i < 9; i++) {
			ModCenter.BlockTrackDecoration.func_149727_a(world, 5, 64, 5, player, 1, 0F, 0F, 0F);
		}
		TileEntityTrackDecoration pile = (TileEntityTrackDecoration) world.func_147438_o(5, 64, 5);
		// The assertions pin the pile at 7 and the held stack at 2 after nine clicks, so a change
		// to the pile limit or to how much each click uses breaks this test.
		assertEquals(7, pile.getPileSize());
		assertEquals(2, player.func_70694_bm().field_77994_a);
		// The client world's copy of the tile entity must show the same pile size, so the server
		// change has to be synced.
		assertEquals(7, ((TileEntityTrackDecoration) Minecraft.func_71410_x().field_71441_e.func_147438_o(5, 64, 5)).getPileSize());

		player.field_71071_by.field_70462_a[0] = null;
		// With an empty hand the click takes one part off the pile and returns true.
		assertTrue(ModCenter.BlockTrackDecoration.func_149727_a(world, 5, 64, 5, player, 1, 0F, 0F, 0F));
		assertEquals(6, pile.getPileSize());
		// The picked block keeps the placed part's damage value 2.
		assertEquals(2, ModCenter.BlockTrackDecoration.getPickBlock(null, world, 5, 64, 5, player).func_77960_j());

		// Earlier placements left entities behind, so the list is emptied before the support block
		// goes.
		world.field_72996_f.clear();
		world.func_147468_f(5, 63, 5);
		// Removing the stone underneath also removes the decoration, and the whole pile comes out
		// as one stack.
		assertTrue(world.func_147437_c(5, 64, 5));
		List<ItemStack> drops = itemsDropped(world);
		assertEquals(1, drops.size());
		assertEquals(7, drops.get(0).field_77994_a);

		world.func_147465_d(6, 64, 5, ModCenter.BlockTrackDecoration, 4, 3);
		world.func_147468_f(6, 64, 5);
		// A decoration set directly with metadata, without any placing or growing, drops a single
		// item.
		assertEquals(1, itemsDropped(world).get(0).field_77994_a);
	}

	@Test
	public void trackPartAndSteelPlateRecipesUseTheirOreNames() {
		ItemStack steel = new ItemStack(ModCenter.ItemIngotSteel);
		// Four ingots in a 2 by 2 square in the top two rows (slots 1, 2, 4, 5) make 4 plates.
		ItemStack plates = craft(null, steel, steel, null, steel, steel);
		assertSame(ModCenter.ItemPlateSteel, plates.func_77973_b());
		assertEquals(4, plates.field_77994_a);
		// The plate must be the first entry registered under the "plateSteel" ore name.
		assertTrue(OreDictionary.getOres("plateSteel").get(0).func_77973_b() == ModCenter.ItemPlateSteel);

		// Ingots down both outer columns make 16 track parts with damage 2.
		ItemStack rails = craft(steel, null, steel, steel, null, steel, steel, null, steel);
		assertEquals(2, rails.func_77960_j());
		assertEquals(16, rails.field_77994_a);
		ItemStack log = new ItemStack(Blocks.field_150364_r);
		// Logs at slots 3, 5, 6 and 8 with the creosote bucket at slot 7 make 16.
		assertEquals(16, craft(null, null, null, log, null, log, log, new ItemStack(ModCenter.ItemBucketOilCreosote), log).field_77994_a);
		// Two logs with a gap in the top row match no recipe.
		assertNull(craft(log, null, log));
	}

	@Test
	public void fuelsBurnForTheirListedTimes() {
		// The block form burns ten times as long as the item form: 32000 against 3200.
		assertEquals(32000, TileEntityFurnace.func_145952_a(new ItemStack(ModCenter.BlockCoalCoke)));
		assertEquals(3200, TileEntityFurnace.func_145952_a(new ItemStack(ModCenter.ItemCoalCoke)));
		assertEquals(1800, TileEntityFurnace.func_145952_a(new ItemStack(ModCenter.ItemBucketFuelDiesel)));
		assertEquals(2000, TileEntityFurnace.func_145952_a(new ItemStack(ModCenter.BlockFluidFuelPetrol)));
		assertEquals(600, TileEntityFurnace.func_145952_a(new ItemStack(ModCenter.ItemBucketOilCreosote)));
		// A result of 0 means the ingot is not accepted as fuel.
		assertEquals(0, TileEntityFurnace.func_145952_a(new ItemStack(ModCenter.ItemIngotSteel)));
	}

	@Test
	public void creativeTabsShowTheirIcons() {
		assertSame(ModCenter.ItemRailwayTool, ModCreativeTabs.generic.func_78016_d());
		assertSame(ModCenter.ItemTrain, ModCreativeTabs.presets.func_151244_d().func_77973_b());
		assertSame(Item.func_150898_a(ModCenter.BlockEngineerTable), ModCreativeTabs.vehicleParts.func_78016_d());
		List<ItemStack> generic = new ArrayList<ItemStack>();
		ModCreativeTabs.generic.func_78018_a(generic);
		// More than 8 entries shows the generic tab lists further items beyond the track-part
		// subtypes.
		assertTrue(generic.size() > 8);
	}

	@Test
	public void railwaySignsAndBallastKeepTheirStateThroughSaveAndSync() {
		World world = TestGame.world();
		TileEntityRailwaySign sign = new TileEntityRailwaySign();
		world.func_147455_a(20, 64, 20, sign);
		assertTrue(sign.setSignIn(1, 12, 3));
		// A second set on index 1, which is already filled, is refused and keeps the earlier sign.
		assertFalse(sign.setSignIn(1, 4, 0));
		TileEntityRailwaySign client = (TileEntityRailwaySign) Minecraft.func_71410_x().field_71441_e.func_147438_o(20, 64, 20);
		assertEquals(12, client.getSignID(1));
		assertEquals(3, client.getRotationMetadata(1));

		NBTTagCompound nbt = new NBTTagCompound();
		sign.func_145841_b(nbt);
		TileEntityRailwaySign loaded = (TileEntityRailwaySign) TileEntity.func_145827_c(nbt);
		assertEquals(12, loaded.getSignID(1));
		// An index that was never set reads back as -1 after loading.
		assertEquals(-1, loaded.getSignID(0));

		world.func_147465_d(21, 64, 20, ModCenter.BlockBallastGravel, 5, 3);
		nbt = new NBTTagCompound();
		world.func_147438_o(21, 64, 20).func_145841_b(nbt);
		TileEntity ballast = TileEntity.func_145827_c(nbt);
		assertTrue(ballast instanceof TileEntityBallastGravel);
		// The reloaded ballast tile entity keeps its x position, 21, from the saved data.
		assertEquals(21, ballast.field_145851_c);
	}
}
