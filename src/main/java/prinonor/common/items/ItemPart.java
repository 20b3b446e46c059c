/*
 * A metadata item with seven subtypes, one icon each; names, icons and creative tab entries all
 * follow the length of icons.
 */
package prinonor.common.items;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;

import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IIcon;
import net.minecraft.util.MathHelper;

import prinonor.common.core.ModCreativeTabs;

/**
 * Crafting components; damage 0 to 6 are the subtypes.
 */
public class ItemPart extends Item
{
	/**
	 * Its length, 7, sets the subtype count; filled on the client when icons are registered.
	 */
	private IIcon[] icons = new IIcon[7];
	
	
	public ItemPart()
	{
		func_77637_a(ModCreativeTabs.generic);
		func_77627_a(true);
		func_77656_e(0);
		func_77655_b("prinonor.items.part");
	}
	
	@Override
	public IIcon func_77617_a(int i)
	{
		// Damage outside the range is clamped, e.g. 9 shows icon 6 and -1 shows icon 0.
		return icons[MathHelper.func_76125_a(i, 0, icons.length - 1)];
	}
	
	@SideOnly(Side.CLIENT)
	@Override
	public void func_150895_a(Item item, CreativeTabs tabs, List list)
	{
		for (int i = 0; i < icons.length; i++)
		{
			list.add(new ItemStack(item, 1, i));
		}
	}
	
	@Override
	public String func_77667_c(ItemStack is)
	{
		// The same clamp, so damage 9 gets the suffix _6, the same as damage 6.
		return super.func_77658_a() + "_" + MathHelper.func_76125_a(is.func_77960_j(), 0, icons.length - 1);
	}
	
	@SideOnly(Side.CLIENT)
	@Override
	public void func_94581_a(IIconRegister iconReg)
	{
		for (int i = 0; i < icons.length; i++)
		{
			// Texture names run from itemPart_0 to itemPart_6.
			icons[i] = iconReg.func_94245_a("prinonor:itemPart_" + i);
		}
	}
}
