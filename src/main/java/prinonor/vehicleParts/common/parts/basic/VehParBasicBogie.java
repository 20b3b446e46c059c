/*
 * A plain bogie part, 0.8 wide and 0.5 high with mass 5, that gets its bogie behaviour from a
 * PartTypeBogie and is crafted from steel named through the ore dictionary.
 */
package prinonor.vehicleParts.common.parts.basic;

import net.minecraft.item.ItemStack;
import net.minecraftforge.oredict.ShapedOreRecipe;

import cpw.mods.fml.common.registry.GameRegistry;

import prinonor.api.vehicles.part.type.PartTypeBogie;

/**
 * A plain bogie.
 */
public class VehParBasicBogie extends AVehParBasic
{
	public final PartTypeBogie type_bogie;
	
	
	public VehParBasicBogie()
	{
		super("VehParBasicBogie", 0.8F, 0.5F, 5F);
		type_bogie = new PartTypeBogie(this);
	}
	
	/**
	 * Ore dictionary names let steel of any source that registers under them fill the recipe.
	 */
	@Override
	public void registerItemRecipe(ItemStack itemStack)
	{
		// A steel plate frame on four steel ingot wheels.
		GameRegistry.addRecipe(new ShapedOreRecipe(itemStack, new Object[] { "I I", " P ", "I I", 'I', "ingotSteel", 'P', "plateSteel" }));
	}
}
