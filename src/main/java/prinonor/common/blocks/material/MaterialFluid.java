/*
 * Liquid block material whose only change is the fixed map color passed to its base class.
 */
package prinonor.common.blocks.material;

import net.minecraft.block.material.MapColor;
import net.minecraft.block.material.MaterialLiquid;

public class MaterialFluid extends MaterialLiquid
{


	public MaterialFluid(){
		super(MapColor.field_151646_E);
	}


}
