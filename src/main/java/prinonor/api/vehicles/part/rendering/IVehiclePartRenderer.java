package prinonor.api.vehicles.part.rendering;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraftforge.client.IItemRenderer;

import prinonor.api.vehicles.part.VehParBase;

/**
 * Draws a vehicle part, at the origin of its part's frame, on the train or as an item.
 */
@SideOnly(Side.CLIENT)
public interface IVehiclePartRenderer {
	
	/** @return a renderer like this one for the given copy of the part, or null if it does not fit. */
	IVehiclePartRenderer copy(VehParBase copyPart);
	
	/** @return whether the part draws in the given render pass (0 opaque, 1 transparent). */
	boolean renderInPass(int pass);
	
	/**
	 * Draws with the full look, the same as renderPart(partialTick, false) is meant to give.
	 */
	void renderPart(float partialTick);
	
	/** @param simple Whether a plain look is enough, e.g. far away. */
	void renderPart(float partialTick, boolean simple);
	
	/**
	 * Draws the part as an item for the given item render type.
	 */
	void renderPartItem(IItemRenderer.ItemRenderType type);
	
}
