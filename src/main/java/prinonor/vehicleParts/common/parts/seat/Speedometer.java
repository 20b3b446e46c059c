package prinonor.vehicleParts.common.parts.seat;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.awt.Color;
import java.awt.Graphics2D;

import prinonor.api.vehicles.part.type.cab.mtms.MTMS;

/**
 * An analogue speedometer in km/h, with the MTMS's speed limit marked on its scale.
 */
public class Speedometer extends ADial {
	
	/**
	 * A limit of -1 means no limit is marked.
	 */
	private float value, needle, limit = -1F;
	
	
	public Speedometer(float maxKmh) {
		super(maxKmh);
	}
	
	/** Sets the speed to show, in km/h; the sign is dropped. */
	public void setValue(float kmh) {
		// Running backwards shows the same speed as running forwards.
		value = Math.abs(kmh);
	}
	
	public float getNeedle() {
		return needle;
	}
	
	/** @return the speed limit marked on the scale, or -1 for none. */
	public float getLimit() {
		return limit;
	}
	
	/** Moves the needle and takes the speed limit of the MTMS, if any. */
	public void tick(MTMS mtms) {
		needle = follow(needle, value);
		// Without an MTMS the limit becomes -1, which hides the red mark.
		float newLimit = mtms != null ? mtms.speedLimit.get() : -1F;
		// Only a changed limit marks the dial dirty.
		if (newLimit != limit) {
			limit = newLimit;
			markDirty();
		}
	}
	
	@SideOnly(Side.CLIENT)
	@Override
	protected void draw(Graphics2D g) {
		drawScale(g, 10F, 40F);
		if (limit >= 0F) {
			// The limit hand is longer than the needle (62 against 50) and drawn under it.
			drawNeedle(g, limit, Color.RED, 62);
		}
		drawNeedle(g, needle, Color.ORANGE, 50);
	}
	
}
