package prinonor.common.blocks.material;

import net.minecraft.block.material.MapColor;
import net.minecraft.block.material.Material;

/**
 * ZnD standard material class for track rails.
 */
public class MaterialTrack extends Material
{

	/**
	 * Set up like MaterialBallast, including the func_76221_f call, but with another map colour.
	 */
	public MaterialTrack(){
		super(MapColor.field_151668_h);

		this.func_76221_f();
	}

}
