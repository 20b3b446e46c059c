package prinonor.common.items;

import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;
import net.minecraftforge.oredict.ShapedOreRecipe;

import prinonor.common.blocks.BlockRefinery;
import prinonor.common.core.ModCenter;

/**
 * Tool that forms machines from plain blocks: used on the top centre steel block of a finished
 * refinery structure, it forms the refinery; used on the middle of a row of three iron blocks, it
 * forms a retorter along that row.
 */
public class ItemRailwayTool extends Item
{
	public ItemRailwayTool()
	{
		super();
		this.func_77625_d(1);
	}
	
	@Override
	public boolean func_77648_a(ItemStack stack, EntityPlayer player, World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ)
	{
		// Above the top steel layer lies the air layer; canPlaceAt takes the block above that.
		if (BlockRefinery.canPlaceAt(world, x, y + 2, z, true))
		{
			// A refinery formed here ends the use; the retorter check runs only otherwise.
			return true;
		}
		// Iron blocks on both sides along one axis; if both axes qualify, z wins.
		boolean alongZ = world.func_147439_a(x, y, z - 1) == Blocks.field_150339_S && world.func_147439_a(x, y, z + 1) == Blocks.field_150339_S;
		boolean alongX = world.func_147439_a(x - 1, y, z) == Blocks.field_150339_S && world.func_147439_a(x + 1, y, z) == Blocks.field_150339_S;
		if (world.func_147439_a(x, y, z) != Blocks.field_150339_S || !(alongZ || alongX))
		{
			return false;
		}
		// Blocks change on the server only; the client still returns true so that the use counts.
		if (!world.field_72995_K)
		{
			// Main block meta 0 along z or 1 along x; each side block's meta points back to it.
			int dx = alongZ ? 0 : 1, dz = alongZ ? 1 : 0;
			// E.g. along x: meta 1 at x, meta 3 at x + 1 and meta 5 at x - 1. Flag 3 updates the
			// neighbours and sends the change to clients.
			world.func_147465_d(x, y, z, ModCenter.BlockRetorter, alongZ ? 0 : 1, 3);
			world.func_147465_d(x + dx, y, z + dz, ModCenter.BlockRetorter, alongZ ? 2 : 3, 3);
			world.func_147465_d(x - dx, y, z - dz, ModCenter.BlockRetorter, alongZ ? 4 : 5, 3);
		}
		return true;
	}
	
	public void registerRecipes()
	{
		// A steel spanner: two nugget jaws on an ingot handle.
		GameRegistry.addRecipe(new ShapedOreRecipe(new ItemStack(this), new Object[] { "N N", " I ", " I ", 'N', "nuggetSteel", 'I', "ingotSteel" }));
	}
}
