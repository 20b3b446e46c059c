package prinonor.vehicleParts.common.parts.engine;

import cpw.mods.fml.common.registry.GameRegistry;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.item.ItemStack;
import net.minecraftforge.oredict.ShapedOreRecipe;

import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.property.IPartProperty;
import prinonor.api.vehicles.part.property.PropInteger;
import prinonor.api.vehicles.part.rendering.IVehiclePartRenderer;
import prinonor.api.vehicles.part.type.PartTypeEngineElectric;
import prinonor.vehicleParts.client.render.engine.VehParRenderer_EngineDieselF7;

/**
 * Diesel engine of an F7 locomotive, one or two pieces long: its generator feeds electric
 * traction motors.
 */
public class VehParEngineDieselF7 extends VehParBase
{
	public final PropInteger.PropIntegerBounded pieces;
	public final PartTypeEngineElectric type_engine;
	/** Set when the look changed, so that the renderer builds its geometry anew. */
	public boolean updateVertexState;
	
	
	public VehParEngineDieselF7()
	{
		super("VehParEngineDieselF7", 0.75F, 0.75F, 15.0F);
		// One or two pieces long.
		addProperty(pieces = (PropInteger.PropIntegerBounded) new PropInteger.PropIntegerBounded(this, 1, 2, "pieces").setConfigurable());
		type_engine = new PartTypeEngineElectric(this);
		// 1500 hp.
		type_engine.outputKW.set(1120F);
	}
	
	@Override
	public void onPropertyChanged(IPartProperty<?> property)
	{
		// Only the piece count changes the look. Other property changes leave the geometry as it
		// is.
		if (property == pieces)
		{
			updateVertexState = true;
		}
	}
	
	@Override
	@SideOnly(Side.CLIENT)
	public IVehiclePartRenderer getRenderer()
	{
		return (renderer == null ? (renderer = new VehParRenderer_EngineDieselF7(this)) : renderer);
	}
	
	@Override
	public void registerItemRecipe(ItemStack itemStack)
	{
		// Steel ingots and plates around a block of steel.
		GameRegistry.addRecipe(new ShapedOreRecipe(itemStack, new Object[] { "PIP", "IBI", "PIP", 'P', "plateSteel", 'I', "ingotSteel", 'B', "blockSteel" }));
	}
}
