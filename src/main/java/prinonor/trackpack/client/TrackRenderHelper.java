/*
 * Adds a thin concrete surface on top of each concrete ballast block below a finished track whose
 * trackbed field is odd. renderConcreteBed translates to the section origin and replays the cached
 * vertex state when one exists and detailTracks is 1 or less. Otherwise it renders a 0.0315-high
 * box for each rotated gag block whose block below is concrete ballast, lit from the world, and
 * stores the result as the cache when something was drawn and detail is low enough.
 */
package prinonor.trackpack.client;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.OpenGlHelper;
import net.minecraft.client.renderer.RenderBlocks;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.client.shader.TesselatorVertexState;
import net.minecraft.tileentity.TileEntity;

import org.lwjgl.opengl.GL11;

import prinonor.api.structures.tracks.ITrackBase;
import prinonor.api.structures.tracks.RailwaySectionBase;
import prinonor.common.blocks.tileEntity.TileEntityTrackBase;
import prinonor.common.core.ModCenter;
import prinonor.trackpack.common.section.RailwaySectionTrackPack;

/**
 * Helper for rendering
 */
@SideOnly(Side.CLIENT)
public final class TrackRenderHelper
{

	/**
	 * Renders concrete ballast in track
	 * 
	 * @param track
	 *            Track to render
	 * @param x
	 *            dx
	 * @param y
	 *            dy
	 * @param z
	 *            dz
	 */
	@SideOnly(Side.CLIENT)
	public final static void renderConcreteBed(ITrackBase track, float x, float y, float z)
	{
		if (track instanceof TileEntity)
		{
			if (track.getStateOfShape().isFinished())
			{
				if ((track.getField(RailwaySectionTrackPack.INDEX_TRACKBED, 0, Integer.class) % 2) != 0)
				{

					GL11.glPushMatrix();
					GL11.glTranslatef(x + 0.5F, y, z + 0.5F);

					Minecraft.func_71410_x().field_71446_o.func_110577_a(TextureMap.field_110575_b); // Bind
																										// block
																										// textures

					TileEntity tile = (TileEntity) track;

					boolean hasRendered = false;

					Tessellator tessellator = Tessellator.field_78398_a;
					tessellator.func_78382_b();

					TesselatorVertexState tvs = track.getField(TileEntityTrackBase.INDEX_CONCRETE_BED_STATE, null, TesselatorVertexState.class);
					// With detailTracks above 1 the cache is neither read nor written, so the
					// layer is rebuilt every frame.
					if (tvs != null && ModCenter.cfg.rendering.detailTracks <= 1)
					{
						tessellator.func_147565_a(tvs);
					}
					else
					{
						RenderBlocks renderBlocks = RenderBlocks.getInstance();

						// Update renderBlocks
						if (renderBlocks.field_147845_a != Minecraft.func_71410_x().field_71441_e)
						{
							renderBlocks.field_147845_a = Minecraft.func_71410_x().field_71441_e;
						}

						// This offset cancels the tile's block coordinates plus 0.5 on x and z, so
						// a block drawn at world coordinates lands relative to the GL translation;
						// the tile's own block spans -0.5 to 0.5.
						tessellator.func_78373_b(-(tile.field_145851_c + 0.5), -(tile.field_145848_d), -(tile.field_145849_e + 0.5)); // Reposition
																																	// render
																																	// to
																																	// block
																																	// coordinates

						List<int[]> listOfBaseBlocks = RailwaySectionBase.getGagBlocksWithRotation(0, track.getOrientation(), track.getInstanceOfShape().getGagBlocks(track.getDirectionOfSection()));
						for (int[] gagBlock : listOfBaseBlocks)
						{
							int x1 = tile.field_145851_c + gagBlock[0];

							int y1 = tile.field_145848_d + gagBlock[1];
							int z1 = tile.field_145849_e + gagBlock[2];

							// Unlike the ballast ramp, the gag block's y offset is used here, and
							// the block tested is the one beneath each gag block.
							if (tile.func_145831_w().func_147439_a(x1, y1 - 1, z1) == ModCenter.BlockBallastConcrete)
							{ // If the block below is concrete ballast.

								tessellator.func_78375_b(0.F, 1.F, 0.F); // Normal

								tessellator.func_78380_c(tile.func_145831_w().func_72802_i(x1, y1, z1, 0)); // Set
																											// Brightness
																											// from
																											// World

								// render surface block
								renderBlocks.func_147782_a(0d, 0d, 0d, 1d, 0.0315d, 1d);

								// change lighting mode
								int brightness = tile.func_145831_w().func_72802_i(x1, y1, z1, 0);
								// Brightness packs block light in the low 16 bits and sky light in
								// the high 16; 15728880 splits into 240 and 240.
								int blockLight = brightness % 65536;
								int skyLight = brightness / 65536;
								OpenGlHelper.func_77475_a(OpenGlHelper.field_77476_b, blockLight, skyLight);

								// Change color
								GL11.glColor3f(1.0F, 1.0F, 1.0F);

								// The flag is set only around the block render and cleared right
								// after, so it does not carry over to other users of the shared
								// instance.
								renderBlocks.func_147753_b(true);
								if (renderBlocks.func_147784_q(ModCenter.BlockBallastConcrete, x1, y1, z1))
									hasRendered = true;
								renderBlocks.func_147753_b(false);
							}
						}

						// If nothing was drawn the cache stays null, so the next frame tries the
						// full build again.
						if (hasRendered && ModCenter.cfg.rendering.detailTracks <= 1)
						{
							tvs = tessellator.func_147564_a(0.0f, 0.0f, 0.0f);
							track.setField(TileEntityTrackBase.INDEX_CONCRETE_BED_STATE, tvs);
						}
						// The offset is cleared before drawing so later tessellator users are not
						// shifted by this tile's coordinates.
						tessellator.func_78373_b(0.0, 0.0, 0.0); // Reset render
																	// coordinates
					}
					tessellator.func_78381_a();
					GL11.glPopMatrix();
				}
			}
		}
	}

}
