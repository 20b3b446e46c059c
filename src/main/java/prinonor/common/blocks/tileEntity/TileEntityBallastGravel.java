package prinonor.common.blocks.tileEntity;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.AxisAlignedBB;

import prinonor.common.core.ModCenter;

public class TileEntityBallastGravel extends TileEntity
{

	@SideOnly(Side.CLIENT)
	private AxisAlignedBB renderBoundingBox;


	/** Because the TileEntity itself doesn't do anything. */
	@Override
	public boolean canUpdate(){
		return false;
	}

	/** Client-side only. Queries render distance configuration! */
	@Override
	@SideOnly(Side.CLIENT)
	public double func_145833_n(){
		// With detailed tracks enabled this returns 4096 * 4 = 16384; otherwise the inherited
		// value applies.
		return ModCenter.cfg.rendering.detailTracks > 0 ? (double)4096 * 4 : super.func_145833_n();
	}

	/** Get a respective render bounding box for this tile entity. */
	@Override
	@SideOnly(Side.CLIENT)
	public AxisAlignedBB getRenderBoundingBox(){
		// The box is built once and cached. It spans two blocks per axis centred on this block,
		// with half a block of overhang on each side.
		if (renderBoundingBox == null) {
			renderBoundingBox = AxisAlignedBB.func_72330_a(this.field_145851_c - 0.5, this.field_145848_d - 0.5, this.field_145849_e - 0.5,
					this.field_145851_c + 1.5, this.field_145848_d + 1.5, this.field_145849_e + 1.5);
		}
		return renderBoundingBox;
	}

}
