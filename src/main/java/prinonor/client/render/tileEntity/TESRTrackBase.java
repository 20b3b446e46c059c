/*
 * Renders a track's main block on the client by looking up a renderer under its section's instance
 * name and handing it the track, the current render pass and the camera-relative position.
 * Sections without a registered renderer get a question mark instead.
 */
package prinonor.client.render.tileEntity;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.tileentity.TileEntity;
import net.minecraftforge.client.MinecraftForgeClient;

import prinonor.api.structures.tracks.IRailwaySectionRender;
import prinonor.common.blocks.tileEntity.TileEntityTrackBase;
import prinonor.common.core.registry.ModTrackRegistry;

/**
 * Draws a track through its section's renderer, or a question mark if the section has none.
 */
@SideOnly(Side.CLIENT)
public class TESRTrackBase extends ABackfallTESR
{
	@Override
	public void func_147500_a(TileEntity tileEntity, double x, double y, double z, float partialTicks)
	{
		// Any other tile entity is skipped, and so is a track with no section yet, because the
		// renderer lookup needs the section's name.
		if (!(tileEntity instanceof TileEntityTrackBase) || ((TileEntityTrackBase) tileEntity).getInstanceOfShape() == null)
		{
			return;
		}
		TileEntityTrackBase track = (TileEntityTrackBase) tileEntity;
		IRailwaySectionRender renderer = ModTrackRegistry.getRenderer(track.getInstanceOfShape().getInstanceName());
		if (renderer != null)
		{
			// The second argument is the literal 0 here, and the position is narrowed from double
			// to float for the renderer.
			renderer.renderTrack(MinecraftForgeClient.getRenderPass(), 0, track.getInstanceOfShape(), track, (float) x, (float) y, (float) z, partialTicks);
		}
		else
		{
			renderQuestionMark(x, y, z);
		}
	}
}
