/*
 * Renders signal tile entities: the render call centres on the block, turns it by metadata in
 * 22.5-degree steps and hands drawing to the ISignal, falling back to the question mark when the
 * tile entity is of another type or has no signal. When the game setting field_74330_P is true it
 * also draws debug path and interlocking lines. The static helpers draw a lamp flare, fitted ID
 * text and an aspect number, each pushing the GL state it changes and popping it before returning.
 */
package prinonor.client.render.tileEntity;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.ArrayList;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.entity.Entity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Vec3;
import net.minecraftforge.client.MinecraftForgeClient;
import net.minecraftforge.client.model.AdvancedModelLoader;
import net.minecraftforge.client.model.IModelCustom;

import org.lwjgl.opengl.GL11;

import prinonor.api.structures.signals.ISignal;
import prinonor.api.util.ColorRGBA;
import prinonor.common.blocks.tileEntity.TileEntitySignal;
import prinonor.signals.SignalLamp;
import prinonor.vehicleParts.client.render.RenderUtil;

@SideOnly(Side.CLIENT)
public class TESRSignal extends ABackfallTESR
{
	// Static fields:
	@SuppressWarnings("synthetic-access")
	private static final IModelCustom flareModel = AdvancedModelLoader.loadModel(new ResourceLocation("prinonor", "models/signals/ModelFX_Flare.obj"));
	private static final ResourceLocation textureAntiVignette = new ResourceLocation("prinonor", "textures/vehicleParts/lamp/antivignette.png");


	/**
	 * Gets the distance from the player to the tile entity's position.
	 */
	@SideOnly(Side.CLIENT)
	public static float getDistanceFromPlayer(TileEntity ent)
	{
		// Uses the player's current, not interpolated, position against the bottom centre of the
		// block; y is not offset.
		return (float) Vec3.func_72443_a(Minecraft.func_71410_x().field_71439_g.field_70165_t, Minecraft.func_71410_x().field_71439_g.field_70163_u,
				Minecraft.func_71410_x().field_71439_g.field_70161_v).func_72438_d(Vec3.func_72443_a(ent.field_145851_c + 0.5D, ent.field_145848_d, ent.field_145849_e + 0.5D));
	}

	/**
	 * Draws a blended flare for a lamp, skipped in render pass 0, when intensity is 0.09 or less,
	 * or when the player is within 2 blocks. At d = 14.5 the scale rs is 0.5, so an intensity of
	 * 0.8 gives alpha 0.8 * 0.75 * 0.5 = 0.3, halved to 0.15 when getLampType is false.
	 */
	@SuppressWarnings("boxing")
	@SideOnly(Side.CLIENT)
	public static void renderLampFlare(ISignal signal, SignalLamp lamp, float x, float y, float z, float partialTicks, float rotaZ)
	{
		final int renderPass = MinecraftForgeClient.getRenderPass();
		if (renderPass < 1)
		{
			return;
		}

		if (lamp.getIntensity(partialTicks) <= 0.09F)
		{
			return;
		}

		float d = TESRSignal.getDistanceFromPlayer(signal.getTileEntity());
		final float minD = 2.0F;

		if (d <= minD)
		{
			return;
		}

		// rs rises linearly from 0 at 2 blocks to 1 at 27 blocks and is capped there.
		float rs = (d - minD) / 25f;
		if (rs > 1.0F)
		{
			rs = 1.0F;
		}

		if (rs <= 0.0F)
		{
			return;
		}

		// Four attribute pushes are matched by the four pops below; the lightmap push sits inside
		// them, so it is popped first.
		GL11.glPushMatrix();
		GL11.glPushAttrib(GL11.GL_COLOR_BUFFER_BIT);
		GL11.glPushAttrib(GL11.GL_ENABLE_BIT);
		GL11.glPushAttrib(GL11.GL_LIGHTING_BIT);
		GL11.glPushAttrib(GL11.GL_CURRENT_BIT);

		RenderUtil.lightmapPush();
		RenderUtil.lightmapBright();

		GL11.glAlphaFunc(GL11.GL_GREATER, 0.01F);
		GL11.glDisable(GL11.GL_LIGHTING);
		GL11.glEnable(GL11.GL_BLEND);

		ColorRGBA c = ColorRGBA.WHITE;

		// A new ColorRGBA built from the lamp's components, so setAlpha below leaves the lamp's
		// own colour unchanged.
		c = new ColorRGBA(lamp.getColor().getR(), lamp.getColor().getG(), lamp.getColor().getB(), lamp.getColor().getA());

		c.setAlpha(lamp.getIntensity(partialTicks) * 0.75F * rs);

		if (!lamp.getLampType())
		{
			c.setAlpha(c.getA() * 0.5F);
		}

		c.apply();

		GL11.glTranslatef(x, y, z);
		GL11.glRotatef(rotaZ, 0.0F, 0.0F, 1.0F);
		Minecraft.func_71410_x().field_71446_o.func_110577_a(textureAntiVignette);
		flareModel.renderAll();

		RenderUtil.lightmapPop();
		GL11.glPopAttrib();
		GL11.glPopAttrib();
		GL11.glPopAttrib();
		GL11.glPopAttrib();
		GL11.glPopMatrix();
	}

	/**
	 * Renders the signal's ID text, split into rows.
	 */
	public static void renderSignalID(FontRenderer fontRenderer, String name, float x, float y, float z, float rotation, int textColor, float width, float height,
			int maxChars)
	{
		// Split name into rows of at most maxChars characters:
		int rows = (int) Math.ceil((float) name.length() / maxChars);
		// Rows are ceil(length / maxChars): 10 characters with maxChars 4 give 3 rows, each a
		// third of height. An empty name gives 0 rows and nothing is drawn.
		float rowHeight = height / rows;
		String[] rowString = new String[rows];
		float[] rowScaleX = new float[rows];
		float rowScaleY = rowHeight / 8.0F;

		for (int i = 0; i < rows; i++)
		{
			// The last row takes the remainder: for 10 characters and maxChars 4, row 2 starts at
			// index 8 and gets 2 characters.
			if (i * maxChars + maxChars >= name.length())
			{
				rowString[i] = name.substring(i * maxChars);
			}
			else
			{
				rowString[i] = name.substring(i * maxChars, i * maxChars + maxChars);
			}
		}

		// Temporarily override the Unicode flag:
		boolean old = fontRenderer.func_82883_a();
		fontRenderer.func_78264_a(true);

		// Calculate horizontal scale for each row:
		for (int i = 0; i < rows; i++)
		{
			float segmentLength = fontRenderer.func_78256_a(rowString[i]);
			rowScaleX[i] = width / segmentLength;
		}

		GL11.glPushMatrix();
		GL11.glTranslatef(x, y, z);
		GL11.glRotatef(-90.0F, 0.0F, 1.0F, 0.0F);
		GL11.glRotatef(180.0F, 0.0F, 0.0F, 1.0F);
		GL11.glRotatef(rotation, 1.0F, 0.0F, 0.0F);

		// Draw each part:
		for (int i = 0; i < rows; i++)
		{
			// Draw segment:
			GL11.glPushMatrix();
			// The first translate is in unscaled units and moves to the corner of a width by
			// height box centred on x, y, z; after scaling, the row shift of i * 7 becomes 7/8 of
			// a row height per row.
			GL11.glTranslatef(width * -0.5F, height * -0.5F, 0.0F);
			GL11.glScalef(rowScaleX[i], rowScaleY, 1.0F);
			GL11.glTranslatef(0.5F, i * 7F, 0.0F);
			fontRenderer.func_78276_b(rowString[i], 0, 0, textColor);
			GL11.glPopMatrix();
		}

		GL11.glPopMatrix();
		fontRenderer.func_78264_a(old);
	}

	/**
	 * Show what aspect the signal is displaying
	 */
	@SuppressWarnings("boxing")
	@SideOnly(Side.CLIENT)
	public void renderSignalIndicator(int indication, float posX, float posY, float posZ, boolean selectedType, boolean lightenBrightness, float alpha)
	{
		GL11.glPushAttrib(GL11.GL_COLOR_BUFFER_BIT);
		GL11.glEnable(GL11.GL_BLEND);
		GL11.glPushMatrix();
		// Alpha 1 gives 255 when brightened and 180 otherwise; the value goes into the colour's
		// top byte below.
		int a = (int) (alpha * (lightenBrightness ? 255 : 180));
		GL11.glTranslatef(posX, posY, posZ);
		GL11.glRotatef(-90.0F, 0.0F, 1.0F, 0.0F);
		GL11.glRotatef(180.0F, 0.0F, 0.0F, 1.0F);

		// Indications of 100 or more show a number of two or more digits, so x is scaled by half.
		if ((indication / 10) >= 10)
		{
			GL11.glScalef(0.012F, 0.024F, 0.024F);
		}
		else
		{
			GL11.glScalef(0.024F, 0.024F, 0.024F);
		}

		if (lightenBrightness)
		{
			GL11.glPushAttrib(GL11.GL_LIGHTING);
			RenderUtil.lightmapPush();
			GL11.glDisable(GL11.GL_LIGHTING);
			RenderUtil.lightmapBright();
		}

		GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
		FontRenderer fontRenderer = Minecraft.func_71410_x().field_71466_p;
		boolean old = fontRenderer.func_82883_a();
		// indication / 10 is drawn, so 42 shows as 4; selectedType picks 0xeeee00 over 0xeeeeee as
		// the RGB part.
		fontRenderer.func_78276_b(String.valueOf(indication / 10), 0, 0, selectedType ? 0x00eeee00 | a << 24 : 0x00eeeeee | a << 24);
		fontRenderer.func_78264_a(old);

		if (lightenBrightness)
		{
			RenderUtil.lightmapPop();
			GL11.glPopAttrib();
		}
		GL11.glPopMatrix();
		GL11.glPopAttrib();
	}

	/**
	 * Path holds flattened x, y, z triples in world coordinates; null or fewer than three entries
	 * draws nothing, and the size is expected to be a multiple of 3.
	 */
	private static void renderDebugPath(ArrayList<Double> path, ISignal signal, float partialTicks)
	{
		if (path == null)
		{
			return;
		}
		else if (path.size() < 3)
		{
			return;
		}

		double x, y, z;
		x = y = z = 0.0D;

		GL11.glPushMatrix();
		RenderUtil.lightmapPush();
		GL11.glPushAttrib(GL11.GL_ENABLE_BIT);

		GL11.glDisable(GL11.GL_TEXTURE_2D);
		GL11.glDisable(GL11.GL_LIGHTING);
		GL11.glEnable(GL11.GL_LINE_SMOOTH);
		RenderUtil.lightmapBright();

		// Line colour follows free blocks: 0 red, 1 yellow, 2 green, more white.
		switch (signal.getIndication().getBlocksFree())
		{
		case 0:
			GL11.glColor3f(1.0F, 0.0F, 0.0F);
			break;
		case 1:
			GL11.glColor3f(1.0F, 1.0F, 0.0F);
			break;
		case 2:
			GL11.glColor3f(0.0F, 1.0F, 0.0F);
			break;
		default:
			GL11.glColor3f(1.0F, 1.0F, 1.0F);
			break;
		}

		GL11.glLineWidth(3.0F);

		Entity player = Minecraft.func_71410_x().field_71439_g;
		// Interpolating the player's position between ticks and translating by its negative places
		// the world-coordinate path relative to the player for this frame.
		double dx = player.field_70169_q + (player.field_70165_t - player.field_70169_q) * partialTicks;
		double dy = player.field_70167_r + (player.field_70163_u - player.field_70167_r) * partialTicks;
		double dz = player.field_70166_s + (player.field_70161_v - player.field_70166_s) * partialTicks;
		GL11.glTranslated(-dx, -dy, -dz);

		GL11.glBegin(GL11.GL_LINE_STRIP);

		for (int i = 0; i < path.size(); i += 3)
		{
			x = path.get(i + 0).doubleValue();
			// Each point is raised 0.2 plus 0.125 per free block, so with 2 free blocks lines sit
			// 0.45 above the path.
			y = path.get(i + 1).doubleValue() + 0.2F + signal.getIndication().getBlocksFree() * 0.125F;
			z = path.get(i + 2).doubleValue();
			GL11.glVertex3d(x, y, z);
		}

		GL11.glEnd();

		RenderUtil.lightmapPop();
		GL11.glPopAttrib();
		GL11.glPopMatrix();
	}

	private static void renderDebugInterlocking(ArrayList<Vec3> interlocking, ISignal signal, double x, double y, double z, float partialTicks)
	{
		if (interlocking == null)
		{
			return;
		}
		else if (interlocking.isEmpty())
		{
			return;
		}

		GL11.glPushMatrix();
		GL11.glPushAttrib(GL11.GL_ENABLE_BIT);
		RenderUtil.lightmapPush();
		GL11.glDisable(GL11.GL_TEXTURE_2D);
		GL11.glDisable(GL11.GL_LIGHTING);
		GL11.glEnable(GL11.GL_LINE_SMOOTH);
		RenderUtil.lightmapBright();

		// Unlike the path, interlocking vectors are offsets from the tile entity's render origin.
		GL11.glTranslated(x, y, z);
		GL11.glLineWidth(3.0F);

		// c alternates between 0 and 0.25, so lines switch between magenta (1, 0, 1) and (0.75,
		// 0.25, 0.75).
		float c = 0.0F;

		for (Vec3 v : interlocking)
		{
			GL11.glColor3f(1.0F - c, c, 1.0F - c);
			if (c < 0.125F)
			{
				c += 0.25F;
			}
			else
			{
				c -= 0.25F;
			}

			GL11.glPushMatrix();
			GL11.glBegin(GL11.GL_LINE_STRIP);

			GL11.glVertex3d(0.5D, signal.getDimensions().y * 0.5D, 0.5D);
			GL11.glVertex3d(v.field_72450_a, v.field_72448_b, v.field_72449_c);

			GL11.glEnd();
			GL11.glPopMatrix();
		}

		RenderUtil.lightmapPop();
		GL11.glPopAttrib();
		GL11.glPopMatrix();
	}


	@Override
	public void func_147500_a(TileEntity ent, double x, double y, double z, float partialTicks)
	{
		if (ent instanceof TileEntitySignal)
		{
			ISignal signal = ((TileEntitySignal) ent).getSignal();
			if (signal != null)
			{
				GL11.glPushMatrix();
				GL11.glTranslated(x + 0.5D, y, z + 0.5D);
				final int meta = ent.func_145832_p();
				// Each metadata step turns the signal -22.5 degrees from 270: metadata 4 gives
				// 180, and 16 steps make a full turn.
				GL11.glRotatef((270f + meta * -22.5f), 0f, 1f, 0f);

				signal.render(partialTicks);

				GL11.glPopMatrix();

				// Debug lines are drawn after the pop, so the metadata rotation does not apply to
				// them.
				if (Minecraft.func_71410_x().field_71474_y.field_74330_P)
				{
					TESRSignal.renderDebugPath(signal.getDebugPath(), signal, partialTicks);
					TESRSignal.renderDebugInterlocking(signal.getDebugInterlocking(), signal, x, y, z, partialTicks);
				}
			}
			else
			{
				renderQuestionMark(x, y, z);
			}
		}
		else
		{
			renderQuestionMark(x, y, z);
		}
	}
}
