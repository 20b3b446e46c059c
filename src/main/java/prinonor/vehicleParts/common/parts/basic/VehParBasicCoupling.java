package prinonor.vehicleParts.common.parts.basic;

import net.minecraft.item.ItemStack;
import net.minecraftforge.oredict.ShapedOreRecipe;

import cpw.mods.fml.common.registry.GameRegistry;

import prinonor.api.vehicles.part.type.PartTypeCoupling;

/**
 * A plain coupling, for a vehicle's ends.
 */
public class VehParBasicCoupling extends AVehParBasic
{
	public final PartTypeCoupling type_coupling;
	
	
	public VehParBasicCoupling()
	{
		// Width 0.5, height 0.5 and mass 0.5, a light end piece.
		super("VehParBasicCoupling", 0.5F, 0.5F, 0.5F);
		type_coupling = new PartTypeCoupling(this);
	}
	
	@Override
	public void registerItemRecipe(ItemStack itemStack)
	{
		// A steel plate hook between two steel nuggets.
		GameRegistry.addRecipe(new ShapedOreRecipe(itemStack, new Object[] { "NPN", 'N', "nuggetSteel", 'P', "plateSteel" }));
	}
}
