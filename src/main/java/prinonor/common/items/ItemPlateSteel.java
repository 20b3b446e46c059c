/*
 * Defines the steel plate item. On construction it sets its tab and name, and it loads one icon.
 * On the first registerRecipes call it registers itself under the ore name plateSteel and adds
 * four shaped recipes that turn four ingotSteel into four plates.
 */
package prinonor.common.items;

import cpw.mods.fml.common.registry.GameRegistry;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.oredict.OreDictionary;
import net.minecraftforge.oredict.ShapedOreRecipe;

import prinonor.common.core.ModCreativeTabs;

public class ItemPlateSteel extends Item
{

	/**
	 * This flag is static, so every instance shares it: once any instance has registered the
	 * recipes, later calls on any instance return at once.
	 */
	private static boolean registered = false;


	/**
	 * Creates a steel plate item
	 */
	public ItemPlateSteel()
	{
		super();
		this.func_77637_a(ModCreativeTabs.generic);
		this.func_77655_b("prinonor.items.plateSteel");
	}


	/**
	 * Register the item to the texture stitcher
	 */
	@Override
	@SideOnly(Side.CLIENT)
	public void func_94581_a(IIconRegister iconReg)
	{
		this.field_77791_bV = iconReg.func_94245_a("prinonor:itemPlateSteel");
	}


	/**
	 * Register the item recipes
	 */
	public void registerRecipes()
	{
		if (registered)
		{
			return;
		}
		registered = true;
		
		OreDictionary.registerOre("plateSteel", this);
		// The four recipes place the 2x2 ingot square in each corner of the 3x3 grid: top-left,
		// top-right, bottom-left and bottom-right.
		GameRegistry.addRecipe(new ShapedOreRecipe(new ItemStack(this, 4), new Object[] {
			"SS ",
			"SS ",
			"   ",

			'S', "ingotSteel"
		}));
		GameRegistry.addRecipe(new ShapedOreRecipe(new ItemStack(this, 4), new Object[] {
			" SS",
			" SS",
			"   ",

			'S', "ingotSteel"
		}));
		GameRegistry.addRecipe(new ShapedOreRecipe(new ItemStack(this, 4), new Object[] {
			"   ",
			"SS ",
			"SS ",

			'S', "ingotSteel"
		}));
		GameRegistry.addRecipe(new ShapedOreRecipe(new ItemStack(this, 4), new Object[] {
			"   ",
			" SS",
			" SS",

			'S', "ingotSteel"
		}));
	}

}
