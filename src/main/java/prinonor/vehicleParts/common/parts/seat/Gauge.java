/*
 * Keeps two needles that trail their set values: the setters only store a value, and each tick
 * moves every needle one inherited follow step towards it before the dial paints both with their
 * labels and colours.
 */
package prinonor.vehicleParts.common.parts.seat;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * A pressure gauge with two needles, each with its label and colour, e.g. brake pipe and main
 * reservoir in bar.
 */
public class Gauge extends ADial {
	
	private final String labelA, labelB;
	private final Color colorA, colorB;
	private float valueA, valueB, needleA, needleB;
	
	
	public Gauge(String labelA, String labelB, float max, Color colorA, float valueA, Color colorB, float valueB) {
		super(max);
		this.labelA = labelA;
		this.labelB = labelB;
		this.colorA = colorA;
		this.colorB = colorB;
		// Needles start on their values, so a new gauge shows its first reading at once instead of
		// sweeping up from zero.
		this.valueA = this.needleA = valueA;
		this.valueB = this.needleB = valueB;
	}
	
	public void setNeedleAValue(float value) {
		valueA = value;
	}
	
	public void setNeedleBValue(float value) {
		valueB = value;
	}
	
	public float getNeedleA() {
		return needleA;
	}
	
	public float getNeedleB() {
		return needleB;
	}
	
	public void tick() {
		needleA = follow(needleA, valueA);
		needleB = follow(needleB, valueB);
	}
	
	@SideOnly(Side.CLIENT)
	@Override
	protected void draw(Graphics2D g) {
		drawScale(g, 1F, 2F);
		g.setColor(colorA);
		g.drawString(labelA, 18, SIZE - 22);
		g.setColor(colorB);
		g.drawString(labelB, 18, SIZE - 8);
		// Needle B is drawn first so needle A lies on top where they overlap.
		drawNeedle(g, needleB, colorB, 50);
		drawNeedle(g, needleA, colorA, 50);
	}
	
}
