/*
 * A DBpza coach vestibule part with a bounded type property and five configurable colours, each
 * added as a part property with a livery colour as default. Any property change sets
 * updateVertexState for the client renderer made in getRenderer; nothing in this class clears it.
 * The item is crafted from eight steel plates around an empty centre.
 */
package prinonor.vehicleParts.common.parts.chassis;

import cpw.mods.fml.common.registry.GameRegistry;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.item.ItemStack;
import net.minecraftforge.oredict.ShapedOreRecipe;

import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.property.IPartProperty;
import prinonor.api.vehicles.part.property.PropColor;
import prinonor.api.vehicles.part.property.PropInteger;
import prinonor.api.vehicles.part.rendering.IVehiclePartRenderer;
import prinonor.vehicleParts.client.render.chassis.VehParRenderer_ChassisVestibuleDBpza;
import prinonor.vehicleParts.presets.ELiveryColor;

/**
 * Vestibule of a DBpza coach: one of six types (A to F) in five colours.
 */
public class VehParChassisVestibuleDBpza extends VehParBase
{
	/** 0 to 5 for the vestibule types A to F. */
	public final PropInteger.PropIntegerBounded prop_type;
	public final PropColor colorOut, colorIn, colorBaseplate, colorStripeBottom, colorStripeTop;
	/** Set when the look changed, so that the renderer builds its geometry anew. */
	public boolean updateVertexState;
	
	
	public VehParChassisVestibuleDBpza()
	{
		super("VehParChassisVestibuleDBpza", 1.0F, 1.0F, 1.5F);
		// The bounds 0 and 5 give the six types A to F.
		addProperty(prop_type = (PropInteger.PropIntegerBounded) new PropInteger.PropIntegerBounded(this, 0, 5, "type").setConfigurable());
		// Each colour starts at a preset livery colour and stays configurable.
		addProperty(colorOut = (PropColor) new PropColor(this, ELiveryColor.WHITE.color(), "color_out").setConfigurable());
		addProperty(colorIn = (PropColor) new PropColor(this, ELiveryColor.GREY_LIGHT.color(), "color_in").setConfigurable());
		addProperty(colorBaseplate = (PropColor) new PropColor(this, ELiveryColor.GREY_DARK.color(), "color_baseplate").setConfigurable());
		addProperty(colorStripeBottom = (PropColor) new PropColor(this, ELiveryColor.NAVY.color(), "color_stripeBottom").setConfigurable());
		addProperty(colorStripeTop = (PropColor) new PropColor(this, ELiveryColor.GOLD.color(), "color_stripeTop").setConfigurable());
	}
	
	@Override
	public void onPropertyChanged(IPartProperty<?> property)
	{
		// Set for every property, the type and all five colours alike, since any of them changes
		// how the vestibule looks.
		updateVertexState = true;
	}
	
	@Override
	@SideOnly(Side.CLIENT)
	public IVehiclePartRenderer getRenderer()
	{
		// Built on first request on the client and cached, so one renderer sees every change of
		// the flag.
		return (renderer == null ? (renderer = new VehParRenderer_ChassisVestibuleDBpza(this)) : renderer);
	}
	
	@Override
	public void registerItemRecipe(ItemStack itemStack)
	{
		// A ring of steel plates.
		GameRegistry.addRecipe(new ShapedOreRecipe(itemStack, new Object[] { "PPP", "P P", "PPP", 'P', "plateSteel" }));
	}
}
