/*
 * Registers a small passenger seat part, with a seat type and a configurable padding colour that
 * starts navy, and gives it a renderer made on demand and a crafting recipe.
 */
package prinonor.vehicleParts.common.parts.seat;

import cpw.mods.fml.common.registry.GameRegistry;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.item.ItemStack;
import net.minecraftforge.oredict.ShapedOreRecipe;

import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.property.PropColor;
import prinonor.api.vehicles.part.rendering.IVehiclePartRenderer;
import prinonor.api.vehicles.part.type.PartTypeSeat;
import prinonor.vehicleParts.client.render.seat.VehParRenderer_Seat;
import prinonor.vehicleParts.presets.ELiveryColor;

/**
 * A passenger seat with coloured padding.
 */
public class VehParSeat extends VehParBase
{
	public final PartTypeSeat type_seat;
	public final PropColor color_padding;
	
	
	public VehParSeat()
	{
		// The base part gets a width and height of half a block and a mass of 0.05, against the
		// cab's 1 by 1.
		super("VehParSeat", 0.5F, 0.5F, 0.05F);
		type_seat = new PartTypeSeat(this);
		addProperty(color_padding = (PropColor) new PropColor(this, ELiveryColor.NAVY.color(), "color_padding").setConfigurable());
	}
	
	@Override
	@SideOnly(Side.CLIENT)
	public IVehiclePartRenderer getRenderer()
	{
		// The renderer is made on the first call and kept in the inherited field for every later
		// call.
		return (renderer == null ? (renderer = new VehParRenderer_Seat(this)) : renderer);
	}
	
	@Override
	public void registerItemRecipe(ItemStack itemStack)
	{
		// Steel plates for back and seat, on two steel nugget legs.
		GameRegistry.addRecipe(new ShapedOreRecipe(itemStack, new Object[] { "P  ", "PPP", "N N", 'P', "plateSteel", 'N', "nuggetSteel" }));
	}
}
