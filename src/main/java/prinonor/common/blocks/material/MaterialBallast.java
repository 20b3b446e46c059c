/*
 * Block material with a fixed map color, configured once by its constructor.
 */
package prinonor.common.blocks.material;

import net.minecraft.block.material.MapColor;
import net.minecraft.block.material.Material;

public class MaterialBallast extends Material
{

	public MaterialBallast(){
		super(MapColor.field_151665_m);

		this.func_76221_f();
	}


}
