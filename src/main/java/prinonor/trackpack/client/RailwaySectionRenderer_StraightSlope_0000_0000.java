/*
 * Draws one straight slope track section on the client, either as a translucent tinted preview or
 * as the built track. For the built track, renderTrack shifts and turns the GL matrix by the track
 * orientation, then calls renderBaseBlock once for each rotated gag block, stepping one unit along
 * local x and raising the landing height by 0.1 each time, so the ballast beneath forms a ramp. It
 * then binds the wood or concrete texture by the parity of the trackbed field, draws the model
 * parts the shape state allows, and caches the vertex state on the track so later frames replay
 * it. TrackRenderHelper.renderConcreteBed is called last to add the concrete surface layer.
 */
package prinonor.trackpack.client;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.RenderBlocks;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.renderer.texture.TextureMap;
import net.minecraft.client.shader.TesselatorVertexState;
import net.minecraft.init.Blocks;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.IIcon;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

import org.lwjgl.opengl.GL11;

import prinonor.api.structures.tracks.IRailwaySection;
import prinonor.api.structures.tracks.IRailwaySectionRender;
import prinonor.api.structures.tracks.ITrackBase;
import prinonor.api.structures.tracks.RailwaySectionBase;
import prinonor.api.vehicles.rendering.VertexStateCreator_Tris;
import prinonor.common.blocks.tileEntity.TileEntityTrackBase;
import prinonor.common.core.ModCenter;
import prinonor.trackpack.common.section.RailwaySectionTrackPack;

/**
 * IRailwaySectionRender for StraightSlope_0000_0000.
 */
@SideOnly(Side.CLIENT)
public class RailwaySectionRenderer_StraightSlope_0000_0000 implements IRailwaySectionRender
{

	/**
	 * Indexed by the trackbed field modulo 2: an even value picks index 0 (wood), an odd value
	 * index 1 (concrete); the placeholder preview always binds index 1.
	 */
	private static final ResourceLocation[] textures = new ResourceLocation[] {
			new ResourceLocation("prinonor", "textures/tracks/Track_straight_wood.png"),
			new ResourceLocation("prinonor", "textures/tracks/Track_straight_concrete.png") };
	/**
	 * Loaded once and shared by every instance; its trackbed, fastening, rail and guide parts are
	 * drawn separately so the shape state can choose among them.
	 */
	private static final ObjTrackSpeedy model = new ObjTrackSpeedy("models/tracks/ModelTrack_straightSlope_1x10_0000");


	/**
	 * Renders a base block at landed position.
	 * 
	 * @param world
	 *            Reference to the world to get the block from.
	 * @param x
	 * @param y
	 * @param z
	 *            Position of the base block
	 * @param height
	 *            Landing of the track
	 * @param renderConcreteBed
	 *            Whether a concrete bed is rendered on top of concrete ballast
	 */
	private static void renderBaseBlock(World world, int x, int y, int z, float height, boolean renderConcreteBed)
	{
		Block blockAt = world.func_147439_a(x, y, z); // Searching for block
		// Nothing is drawn when the block equals Blocks.field_150350_a; otherwise the block must
		// be solid on its top face, or be the concrete ballast block, which passes even when it is
		// not solid.
		if (!(blockAt == Blocks.field_150350_a))
		{ // If there is a block existing to render base on, render the base
			boolean isConcreteBlock = (blockAt == ModCenter.BlockBallastConcrete);
			if (world.isSideSolid(x, y, z, ForgeDirection.UP) || isConcreteBlock)
			{ // If the block has a full block area on top or if it's a
				// concrete block.
				if (blockAt == Blocks.field_150349_c)
				{ // Replace grass by dirt
					blockAt = Blocks.field_150346_d;
				}
				Minecraft.func_71410_x().field_71446_o.func_110577_a(TextureMap.field_110575_b); // Bind
				// block
				// textures

				RenderBlocks renderBlocks = RenderBlocks.getInstance();
				int meta = world.func_72805_g(x, y, z);

				float avgU = 0.5F;
				float avgV = 0.5F;
				// The colour is split into its 8-bit red, green and blue channels and scaled to
				// 0..1, e.g. 0xFF8000 gives 1.0, 0.50 and 0.0 for tinting the top face.
				int col = blockAt.func_149720_d(world, x, y, z);
				float red = (col >> 16 & 255) / 255.0F;
				float green = (col >> 8 & 255) / 255.0F;
				float blue = (col & 255) / 255.0F;
				GL11.glColor4f(red, green, blue, 1.0F);

				float minU, maxU, minV, maxV;
				Tessellator tessellator = Tessellator.field_78398_a;
				GL11.glPushMatrix();
				// Concrete ballast under a finished concrete bed is raised by 0.0315, matching the
				// height of the surface layer drawn by TrackRenderHelper.renderConcreteBed.
				if (isConcreteBlock && renderConcreteBed)
					GL11.glTranslatef(0f, 0.0315F, 0f);
				// Render of top ballast
				IIcon iicon = renderBlocks.func_147787_a(blockAt, 1, meta);
				minU = iicon.func_94209_e();
				maxU = iicon.func_94212_f();
				minV = iicon.func_94206_g();
				maxV = iicon.func_94210_h();
				tessellator.func_78382_b();
				tessellator.func_78375_b(0.0F, 1.0F, 0.0F);
				// The top face falls by 0.1 from x = +0.5 to x = -0.5; with height 0.3 its +x edge
				// sits at 0.3 and its -x edge at 0.2, which is the +x edge of the previous block
				// drawn one unit back.
				tessellator.func_78374_a(0.5D, (double) height, 0.5D, (double) maxU, (double) minV);
				tessellator.func_78374_a(0.5D, (double) height, -0.5D, (double) maxU, (double) maxV);
				tessellator.func_78374_a(-0.5D, (double) (height - 0.1F), -0.5D, (double) minU, (double) maxV);
				tessellator.func_78374_a(-0.5D, (double) (height - 0.1F), 0.5D, (double) minU, (double) minV);
				tessellator.func_78381_a();

				if (blockAt == Blocks.field_150349_c)
					GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
				// Render of top side ballast
				iicon = renderBlocks.func_147787_a(blockAt, 5, meta);
				minU = iicon.func_94209_e();
				maxU = iicon.func_94212_f();
				// V starts 16 * (1 - height) pixels into the icon, so the side face uses the part
				// of the texture that matches its height; height 0.3 starts at pixel 11.2 of 16.
				minV = iicon.func_94207_b(16.0D - 16.0D * height);
				maxV = iicon.func_94210_h();
				tessellator.func_78382_b();
				tessellator.func_78375_b(1.0F, 0.0F, 0.0F);
				tessellator.func_78374_a(0.5D, 0.0D, -0.5D, (double) maxU, (double) maxV);
				tessellator.func_78374_a(0.5D, (double) height, -0.5D, (double) maxU, (double) minV);
				tessellator.func_78374_a(0.5D, (double) height, 0.5D, (double) minU, (double) minV);
				tessellator.func_78374_a(0.5D, 0.0D, 0.5D, (double) minU, (double) maxV);
				tessellator.func_78381_a();

				// The -x side reaches only height - 0.1, so for the first block (height 0.1) it
				// would have no area and is skipped.
				if (height > 0.1F)
				{
					// Render of top side ballast in by lift slant
					iicon = renderBlocks.func_147787_a(blockAt, 4, meta);
					minU = iicon.func_94209_e();
					maxU = iicon.func_94212_f();
					minV = iicon.func_94207_b(16.0D - 16.0D * (height - 0.1F));
					maxV = iicon.func_94210_h();
					tessellator.func_78382_b();
					tessellator.func_78375_b(-1.0F, 0.0F, 0.0F);
					tessellator.func_78374_a(-0.5D, 0.0D, 0.5D, (double) maxU, (double) maxV);
					tessellator.func_78374_a(-0.5D, (double) (height - 0.1F), 0.5D, (double) maxU, (double) minV);
					tessellator.func_78374_a(-0.5D, (double) (height - 0.1F), -0.5D, (double) minU, (double) minV);
					tessellator.func_78374_a(-0.5D, 0.0D, -0.5D, (double) minU, (double) maxV);
					tessellator.func_78381_a();
				}

				// Render of bottom side by lift slant
				iicon = renderBlocks.func_147787_a(blockAt, 3, meta);
				minU = iicon.func_94209_e();
				maxU = iicon.func_94212_f();
				minV = iicon.func_94207_b(16.0D - 16.0D * height);
				maxV = iicon.func_94210_h();
				tessellator.func_78382_b();
				tessellator.func_78375_b(0.0F, 0.0F, 1.0F);
				tessellator.func_78374_a(0.5D, 0.0D, 0.5D, (double) maxU, (double) maxV);
				tessellator.func_78374_a(0.5D, (double) height, 0.5D, (double) maxU, (double) minV);
				// The z sides are trapezoids: the +x corners reach height and the -x corners
				// height - 0.1, with that corner's V computed separately so the texture is cut at
				// the same level rather than stretched.
				tessellator.func_78374_a(-0.5D, (double) (height - 0.1F), 0.5D, (double) minU,
						iicon.func_94207_b(16.0D - 16.0D * (height - 0.1F)));
				tessellator.func_78374_a(-0.5D, 0.0D, 0.5D, (double) minU, (double) maxV);
				tessellator.func_78381_a();

				// Render of bottom side by lift slant
				iicon = renderBlocks.func_147787_a(blockAt, 2, meta);
				minU = iicon.func_94209_e();
				maxU = iicon.func_94212_f();
				minV = iicon.func_94207_b(16.0D - 16.0D * height);
				maxV = iicon.func_94210_h();
				tessellator.func_78382_b();
				tessellator.func_78375_b(0.0F, 0.0F, -1.0F);
				tessellator.func_78374_a(0.5D, (double) height, -0.5D, (double) minU, (double) minV);
				tessellator.func_78374_a(0.5D, 0.0D, -0.5D, (double) minU, (double) maxV);
				tessellator.func_78374_a(-0.5D, 0.0D, -0.5D, (double) maxU, (double) maxV);
				tessellator.func_78374_a(-0.5D, (double) (height - 0.1F), -0.5D, (double) maxU,
						iicon.func_94207_b(16.0D - 16.0D * (height - 0.1F)));
				tessellator.func_78381_a();
				GL11.glPopMatrix();

			}
		}
	}


	@Override
	public void renderTrack(int renderPass, int placeHolderType, IRailwaySection structure, ITrackBase track, float dx, float dy, float dz, float timeFrac)
	{
		int dir = track.getOrientation();

		// A positive placeHolderType draws a translucent preview (blue for 1, red for any other
		// positive value); zero or below draws the built track.
		if (placeHolderType > 0)
		{
			// ########## Render place holder blocks in transparent blue or
			// transparent red

			Minecraft.func_71410_x().field_71446_o.func_110577_a(textures[1]);

			GL11.glEnable(GL11.GL_BLEND);
			GL11.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
			GL11.glPushMatrix();
			GL11.glTranslatef(dx + 0.5F, dy, dz + 0.5F);

			if (placeHolderType == 1)
			{
				GL11.glColor4f(0.5F, 0.5F, 1F, 0.5F);
			}
			else
			{
				GL11.glColor4f(1F, 0.5F, 0.5F, 0.5F);
			}

			// Odd orientations have 180 degrees subtracted: dir 1 turns by -90 and dir 3 by 90,
			// while even dir 2 turns by 180.
			if (dir % 2 != 0)
			{
				GL11.glRotatef(dir * 90.0F - 180F, 0.0F, 1.0F, 0.0F);
			}
			else
			{
				GL11.glRotatef(dir * 90.0F, 0.0F, 1.0F, 0.0F);
			}

			// The preview draws trackbed, fastening and rail whatever the shape state, without a
			// tessellator or the cached vertex state.
			model.trackbed.render();
			model.fastening.render();
			model.rail.render();

			// Colour and blending are reset so later rendering is not tinted or translucent.
			GL11.glColor4f(1F, 1F, 1F, 1F);
			GL11.glDisable(GL11.GL_BLEND);
			GL11.glPopMatrix();
		}
		else
		{

			// ########## Render Track

			GL11.glPushMatrix();

			// ########## Position
			GL11.glTranslatef(dx + 0.5F, dy, dz + 0.5F);

			// ########## Rotate
			if (dir % 2 != 0)
			{
				GL11.glRotatef(dir * 90.0F - 180F, 0.0F, 1.0F, 0.0F);
			}
			else
			{
				GL11.glRotatef(dir * 90.0F, 0.0F, 1.0F, 0.0F);
			}

			// ########## Render base blocks

			if (track instanceof TileEntity)
			{
				TileEntity tile = (TileEntity) track;

				List<int[]> listOfBaseBlocks = RailwaySectionBase.getGagBlocksWithRotation(0, dir,
						structure.getGagBlocks(track.getDirectionOfSection()));

				// Height is incremented before each call, so base blocks receive 0.1, 0.2, 0.3 and
				// so on in list order; the fourth gets 0.4.
				float height = 0F;
				GL11.glPushMatrix();
				for (int[] pos : listOfBaseBlocks)
				{
					// The lift for the concrete bed uses the same test as
					// TrackRenderHelper.renderConcreteBed: finished shape and an odd trackbed
					// field.
					boolean renderConcreteBed = track.getStateOfShape().isFinished()
							&& track.getField(RailwaySectionTrackPack.INDEX_TRACKBED, 0, Integer.class) % 2 != 0;

					// Render base blocks
					renderBaseBlock(tile.func_145831_w(), tile.field_145851_c + pos[0], tile.field_145848_d - 1, tile.field_145849_e + pos[2], height += 0.1F, renderConcreteBed);
					// Each quad is placed one unit further along local x regardless of pos, which
					// only selects the world block one below the track level that supplies
					// texture, colour and solidity.
					GL11.glTranslatef(1, 0, 0);
				}
				// Popping undoes the per-block x steps so the track model starts from the section
				// origin.
				GL11.glPopMatrix();
				GL11.glColor4f(1F, 1F, 1F, 1F);
			}

			// ########## Bind Texture for track

			Minecraft.func_71410_x().field_71446_o.func_110577_a(textures[track.getField(RailwaySectionTrackPack.INDEX_TRACKBED, 0, Integer.class) % 2]); // Wood
																														// or
																														// concrete
																														// texture

			// ########## Render track model

			Tessellator tessellator = Tessellator.field_78398_a;
			tessellator.func_78371_b(GL11.GL_TRIANGLES);

			// # Use the cached vertex state if there is one, otherwise build
			// and cache it.
			TesselatorVertexState tvs = track.getField(TileEntityTrackBase.INDEX_VERTEX_STATE, null, TesselatorVertexState.class);
			// The model is built only when no vertex state is stored: parts go into the
			// tessellator, VertexStateCreator_Tris captures them, and the result is stored under
			// INDEX_VERTEX_STATE; setting that field back to null forces a rebuild.
			if (tvs == null)
			{
				tessellator.func_78386_a(1, 1, 1);
				int render = track.getField(RailwaySectionTrackPack.INDEX_PARTS_ADDED, 0, Integer.class);
				switch (track.getStateOfShape())
				{
				// Cases fall through: PLATED and FINISHED draw rail, fastening and trackbed;
				// FASTENED draws fastening and trackbed; TRACKBED only the trackbed; BUILDINGGUIDE
				// only the guide; any other state draws nothing but still reaches the caching
				// step.
				case PLATED:
				case FINISHED:
					model.rail.render(tessellator);

				case FASTENED:
					model.fastening.render(tessellator);

				case TRACKBED:
					model.trackbed.render(tessellator);
					break;

				case BUILDINGGUIDE:
					model.guide.render(tessellator);
					break;

				default:
					break;
				}
				tvs = VertexStateCreator_Tris.getVertexState();
				track.setField(TileEntityTrackBase.INDEX_VERTEX_STATE, tvs);
			}
			else
			{
				tessellator.func_147565_a(tvs);
			}
			// Drawing is issued in both branches, whether the state was just built or replayed.
			tessellator.func_78381_a();

			GL11.glPopMatrix();
			// Called after the pop because renderConcreteBed applies its own translation from dx,
			// dy, dz.
			TrackRenderHelper.renderConcreteBed(track, dx, dy, dz);
		}
	}

}
