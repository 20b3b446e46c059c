package prinonor.common.blocks.platforms;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.util.IIcon;

import prinonor.common.blocks.tileEntity.TileEntityPlatform;

/**
 * Medium-height filler: a platform block whose edge stays straight, whatever the track does.
 */
public class Filler_M extends Default_M
{
	@Override
	@SideOnly(Side.CLIENT)
	public void render(IIcon icon, float offsetNegZ, float offsetPosZ, TileEntityPlatform tilePlatform)
	{
		// The offsets are forced to 0, so the edge stays at z 0.625 at both ends.
		super.render(icon, 0F, 0F, tilePlatform);
	}
}
