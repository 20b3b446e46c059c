package prinonor.vehicleParts.common.parts.seat;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

import prinonor.api.vehicles.part.util.BufferedTexture;

/**
 * A round dial of a cab desk whose needles follow their values smoothly. Its face is drawn into a
 * texture when the renderer asks for it after a change.
 */
public abstract class ADial {
	
	/** The size of the dial's texture in pixels. */
	protected static final int SIZE = 128;
	/** The share of the remaining way that a needle moves each tick. */
	private static final float NEEDLE_RESPONSE = 0.3F;
	
	protected final float max;
	private boolean dirty = true;
	@SideOnly(Side.CLIENT)
	private BufferedTexture texture;
	
	
	protected ADial(float max) {
		this.max = max;
	}
	
	/** @return the needle moved towards its value; marks the dial for redrawing if it moved. */
	protected float follow(float needle, float value) {
		// Within 0.001 the needle snaps to the value and stops. For example, going from 0 towards
		// 10 it reads 3, then 5.1, then 6.57.
		float next = Math.abs(value - needle) < 0.001F ? value : needle + (value - needle) * NEEDLE_RESPONSE;
		// Only a needle that moved marks the dial, so a resting dial is not redrawn.
		dirty |= next != needle;
		return next;
	}
	
	protected void markDirty() {
		dirty = true;
	}
	
	/** Client: the texture of the dial's face, redrawn if the dial changed. */
	@SideOnly(Side.CLIENT)
	public int getTextureID() {
		if (texture == null) {
			texture = new BufferedTexture(SIZE, SIZE);
			// A new texture is always drawn, whatever the flag held.
			dirty = true;
		}
		if (dirty) {
			// Cleared first, so each change leads to one redraw.
			dirty = false;
			Graphics2D g = texture.getGraphics();
			g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
			g.setColor(Color.BLACK);
			// The whole texture is cleared to black, so old needles do not show through.
			g.fillRect(0, 0, SIZE, SIZE);
			draw(g);
			g.dispose();
			texture.loadTexture();
		}
		return texture.getTextureID();
	}
	
	/** Draws the face and needles. */
	@SideOnly(Side.CLIENT)
	protected abstract void draw(Graphics2D g);
	
	/** Draws a needle at the value's angle: from -135° at 0 to 135° at max. */
	@SideOnly(Side.CLIENT)
	protected void drawNeedle(Graphics2D g, float value, Color color, float length) {
		// The value is clamped to 0..max, so the needle stays between its stops. Half of max
		// points straight up, at angle 0.
		double angle = Math.toRadians(-135D + 270D * Math.max(0F, Math.min(1F, value / max)));
		int c = SIZE / 2;
		g.setColor(color);
		g.setStroke(new BasicStroke(3F));
		// Screen y grows downward, hence c minus the cosine.
		g.drawLine(c, c, c + (int) (Math.sin(angle) * length), c - (int) (Math.cos(angle) * length));
	}
	
	/** Draws the scale: a tick mark for each whole unit, a number every few. */
	@SideOnly(Side.CLIENT)
	protected void drawScale(Graphics2D g, float step, float numberStep) {
		int c = SIZE / 2;
		g.setColor(Color.WHITE);
		g.setStroke(new BasicStroke(1.5F));
		// The 0.001 slack keeps the mark at max when the summed float steps land just past it.
		for (float v = 0; v <= max + 1.0E-3F; v += step) {
			double angle = Math.toRadians(-135D + 270D * v / max);
			double sin = Math.sin(angle), cos = Math.cos(angle);
			g.drawLine(c + (int) (sin * 52), c - (int) (cos * 52), c + (int) (sin * 60), c - (int) (cos * 60));
			// A number is drawn where v is a whole multiple of numberStep, within 0.001.
			if (Math.abs(v / numberStep - Math.round(v / numberStep)) < 1.0E-3F) {
				String text = String.valueOf(Math.round(v));
				// Shifted left 4 pixels per character and down 4 to centre the text roughly on its
				// point.
				g.drawString(text, c + (int) (sin * 40) - 4 * text.length(), c - (int) (cos * 40) + 4);
			}
		}
	}
	
}
