/*
 * Draws a signal panel block as a dark model body plus a screen showing an off-screen image of the
 * panel. The image buffer and the time it was last painted are stored on the panel object, so they
 * persist across frames. The first frame creates a 1536x1024 buffer and forces a paint, and later
 * frames repaint only after a second has passed.
 */
package prinonor.client.render.tileEntity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.tileentity.TileEntitySpecialRenderer;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ResourceLocation;
import net.minecraftforge.client.model.AdvancedModelLoader;
import net.minecraftforge.client.model.IModelCustom;

import org.lwjgl.opengl.GL11;

import prinonor.api.vehicles.part.util.BufferedTexture;
import prinonor.common.blocks.tileEntity.TileEntitySignalPanel;
import prinonor.signals.panel.PanelRenderer;
import prinonor.signals.panel.SignalPanel;
import prinonor.vehicleParts.client.render.RenderUtil;

/**
 * TESR for signal panels
 */
public class TESRSignalPanel extends TileEntitySpecialRenderer {
	/**
	 * Models
	 */
	private static final IModelCustom model = AdvancedModelLoader.loadModel(new ResourceLocation("prinonor", "models/blocks/signalPanel.obj"));

	@Override
	public void func_147500_a(TileEntity source, double x, double y, double z, float partialTick) {
		// A tile of another type, or one with no panel, draws nothing.
		if (!(source instanceof TileEntitySignalPanel)) {
			return;
		}
		
		TileEntitySignalPanel tile = (TileEntitySignalPanel)source;
		SignalPanel panel = tile.getSignalPanel();
		if (panel == null) {
			return;
		}
		
		// Handle images
		boolean mustRender = false;
		if (panel.externalTexture == null) {
			panel.externalTexture = new BufferedTexture(1536, 1024);
			mustRender = true;
		}
		// 1000000000 ns is one second, so a frame half a second after the last paint reuses the
		// old texture.
		if (System.nanoTime() > panel.externalTextureRenderTime + 1000000000L) {
			mustRender = true;
		}

		if (mustRender) {
			PanelRenderer.renderPanelWorld(panel.externalTexture.getGraphics(), panel);
			// The upload follows the paint so the GL texture holds the new image, and the time is
			// stamped only after both.
			panel.externalTexture.loadTexture();
			panel.externalTextureRenderTime = System.nanoTime();
		}
		
		int textureID = panel.externalTexture.getTextureID();
		
		GL11.glPushMatrix();
		
		GL11.glTranslated(x + 0.5d, y + 0.5d, z + 0.5d);
		// With m from func_145832_p, the angle is 270 - 90m degrees about Y, e.g. m=1 gives 180
		// and m=3 gives 0.
		GL11.glRotated(270d + tile.func_145832_p() * -90d, 0d, 1d, 0d);
		
		// Draw body
		Minecraft.func_71410_x().field_71446_o.func_110577_a(RenderUtil.texture_white);
		GL11.glColor3f(0.2f, 0.2f, 0.2f);
		model.renderPart("body");
		
		// Draw image
		GL11.glPushAttrib(GL11.GL_LIGHTING);
		RenderUtil.lightmapPush();
		
		GL11.glDisable(GL11.GL_LIGHTING);
		RenderUtil.lightmapBright();
		
		GL11.glBindTexture(GL11.GL_TEXTURE_2D, textureID);
		GL11.glColor3f(1f, 1f, 1f);
		model.renderPart("screen");
		
		RenderUtil.lightmapPop();
		GL11.glPopAttrib();

		GL11.glPopMatrix();
	}

}
