/*
 * Defines the generic vehicle part item, whose display name and creative subtypes come from the
 * part registries; the display name is the translated part name followed by the base name in
 * brackets.
 */
package prinonor.common.items;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;

import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.StatCollector;

import prinonor.api.vehicles.part.util.AVehiclePartRegistry;
import prinonor.common.core.ModCreativeTabs;
import prinonor.common.core.registry.ModPartRegistry;

public class ItemVehiclePart extends Item
{

	public ItemVehiclePart()
	{
		func_77637_a(ModCreativeTabs.vehicleParts);
		func_77656_e(0);
		// Stacks hold at most eight parts.
		func_77625_d(8);
		func_77655_b("prinonor.items.vehiclePart");
	}

	@Override
	public String func_77653_i(ItemStack itemStack)
	{
		/* Get display name of the part installed. */
		String partName = AVehiclePartRegistry.getItemStackDisplayName(itemStack);

		// Stacks with no registered part display name show only the base name.
		if (partName != null)
		{
			return StatCollector.func_74838_a(partName) + " [" + super.func_77653_i(itemStack) + "]";
		} else
		{
			return super.func_77653_i(itemStack);
		}

	}

	@SideOnly(Side.CLIENT)
	@Override
	public void func_150895_a(Item item, CreativeTabs creativeTab, List list)
	{
		// Subtypes are whatever stacks the part registry returns, not damage values of this item.
		list.addAll(ModPartRegistry.getPartItemStacks());
	}

	/**
	 * Registers no icon, so the item has no icon of its own.
	 */
	@SideOnly(Side.CLIENT)
	@Override
	public void func_94581_a(IIconRegister register)
	{
		/* Nothing to register. */
	}
}
