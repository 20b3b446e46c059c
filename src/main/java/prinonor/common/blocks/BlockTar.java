/*
 * Defines a tar layer block whose metadata 0 to 7 counts stacked layers, each 0.125 high. Bounds,
 * collision, side solidity and drop count all follow the metadata. Right-clicking with the tar
 * block item adds a layer, and a shovel removes one and hands tar back to the player.
 * registerRecipes adds a shapeless recipe that turns a tar bucket into eight tar blocks, at most
 * once.
 */
package prinonor.common.blocks;

import cpw.mods.fml.common.registry.GameRegistry;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;
import net.minecraftforge.oredict.ShapelessOreRecipe;

import prinonor.common.core.ModCenter;
import prinonor.common.core.ModCreativeTabs;
import prinonor.common.util.Helpers;

public class BlockTar extends Block
{
	
	/**
	 * Registered recipes
	 */
	private static boolean registered = false;
	
	
	/**
	 * Constructor
	 */
	public BlockTar()
	{
		super(Material.field_151576_e);
		func_149663_c("prinonor.blocks.tar");
		func_149647_a(ModCreativeTabs.generic);
		func_149711_c(5.0F);
		func_149752_b(10.0F);
	}
	
	
	@Override
	public AxisAlignedBB func_149668_a(World world, int x, int y, int z)
	{
		func_149719_a(world, x, y, z);
		// Refreshing the bounds from this position's metadata first makes the returned box match
		// the current layer height before the bound fields are offset by x, y, z.
		return AxisAlignedBB.func_72330_a((double) x + field_149759_B, (double) y + field_149760_C, (double) z + field_149754_D, (double) x + field_149755_E, (double) y + field_149756_F, (double) z + field_149757_G);
	}
	
	@Override
	public boolean func_149662_c()
	{
		return false;
	}
	
	@Override
	public boolean isSideSolid(IBlockAccess world, int x, int y, int z, ForgeDirection side)
	{
        // Only a full block (metadata 7, height 1.0) is solid on every side; with fewer layers
        // only the bottom is solid.
        return world.func_72805_g(x, y, z) == 7 ? true : side.equals(ForgeDirection.DOWN);
	}
	
	
	@Override
	public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player, int side, float fx, float fy, float fz)
	{
		// A null player, an empty hand or a null item all fall through to false.
		if (player != null)
		{
			ItemStack playerItem = player.func_70694_bm();
			if (playerItem != null && playerItem.func_77973_b() != null)
			{
				if (playerItem.func_77973_b() == Item.func_150898_a(ModCenter.BlockTar))
				{
					Block block = world.func_147439_a(x, y, z);
					int meta = world.func_72805_g(x, y, z);
					
					// Metadata 7 is the cap, so a full block takes no more tar and the click
					// returns false.
					if (block instanceof BlockTar && meta < 7)
					{
						// Players whose field_71075_bZ.field_75098_d flag is set add a layer
						// without using up the held item.
						if (!player.field_71075_bZ.field_75098_d)
						{
							--playerItem.field_77994_a;
						}
						return world.func_72921_c(x, y, z, meta + 1, 2);
					}
				}
				
				/**
				 * Remove a layer of tar using a shovel.
				 */
				else if (playerItem.func_77973_b().getHarvestLevel(playerItem, "shovel") > 0)
				{
					Block block = world.func_147439_a(x, y, z);
					int meta = world.func_72805_g(x, y, z);
					
					// Any tool with a shovel harvest level above 0 works. The layer is removed
					// before the tar is offered to the inventory, and the tar is dropped if the
					// inventory cannot take it.
					if (block instanceof BlockTar && meta > 0)
					{
						world.func_72921_c(x, y, z, meta - 1, 2);
						if (player.field_71075_bZ.field_75098_d)
						{
							return true;
						}
						Helpers.giveOrDrop(player, new ItemStack(ModCenter.BlockTar));
						return true;
					}
				}
			}
		}
		return false;
	}
	
	
	@Override
	public int quantityDropped(int meta, int fortune, Random random)
	{
		// One item per layer: metadata 3 is four layers, 0.5 high, and drops four.
		return meta + 1;
	}
	
	
	@Override
	@SideOnly(Side.CLIENT)
	public void func_149651_a(IIconRegister iconReg)
	{
		field_149761_L = iconReg.func_94245_a("prinonor:blockTar");
	}


	/**
	 * Register all recipes of this block.
	 */
	public void registerRecipes()
	{
		// The flag is static, so only the first call on any instance registers the recipe.
		if (registered)
		{
			return;
		}
		registered = true;
		
		// Eight blocks per bucket equals the eight layers of a full metadata 7 block.
		GameRegistry.addRecipe(new ShapelessOreRecipe(new ItemStack(this, 8), new Object[] { ModCenter.ItemBucketTar }));
	}
	
	
	@Override
	public boolean func_149686_d()
	{
		return false;
	}
	
	@Override
	public void func_149719_a(IBlockAccess world, int x, int y, int z)
	{
		// Height is 0.125 per layer: metadata 0 gives 0.125 and metadata 7 gives 1.0.
		func_149676_a(0.0F, 0.0F, 0.0F, 1.0F, 0.125F * (float) (world.func_72805_g(x, y, z) + 1), 1.0F);
	}
	
	@Override
	public void func_149683_g()
	{
		// Fixed one-layer height, independent of any position's metadata.
		func_149676_a(0.0F, 0.0F, 0.0F, 1.0F, 0.125F, 1.0F);
	}
	
}
