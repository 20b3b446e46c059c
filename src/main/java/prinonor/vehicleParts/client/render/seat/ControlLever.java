package prinonor.vehicleParts.client.render.seat;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.renderer.Tessellator;

import prinonor.api.vehicles.rendering.ObjModelSpeedy;

/**
 * A lever or switch of a cab desk: a group of the desk's model, scaled, turned about an axis by
 * its angle and put at its pivot.
 */
@SideOnly(Side.CLIENT)
public class ControlLever {
	
	private final float[] position;
	private final int axisX, axisY, axisZ;
	private final float scaleX, scaleY, scaleZ, angleOffset;
	private final ObjModelSpeedy.ObjectList group;
	
	
	/**
	 * @param x The pivot, with y and z, in the desk's frame.
	 * @param axisX The axis to turn about, with axisY and axisZ: one of them 1 or -1.
	 * @param angleOffset Added to each angle drawn.
	 */
	public ControlLever(float x, float y, float z, int axisX, int axisY, int axisZ, float scaleX, float scaleY, float scaleZ, float angleOffset, ObjModelSpeedy model, String groupName) {
		this.position = new float[] { x, y, z };
		this.axisX = axisX;
		this.axisY = axisY;
		this.axisZ = axisZ;
		this.scaleX = scaleX;
		this.scaleY = scaleY;
		this.scaleZ = scaleZ;
		this.angleOffset = angleOffset;
		this.group = model.makeGroup(groupName);
	}
	
	public float[] getPosition() {
		// Returns the array itself, so writing to it moves the pivot.
		return position;
	}
	
	/** Adds the lever at the angle in degrees to a tessellator that draws triangles. */
	public void render(Tessellator tessellator, float angle) {
		ObjModelSpeedy.Mat3x3 matrix = new ObjModelSpeedy.Mat3x3();
		matrix.scale(scaleX, scaleY, scaleZ);
		float turn = angle + angleOffset;
		// Only the nonzero axis components turn the lever. A value of -1 turns it the opposite
		// way.
		if (axisX != 0) {
			matrix.rotateX(turn * axisX);
		}
		if (axisY != 0) {
			matrix.rotateY(turn * axisY);
		}
		if (axisZ != 0) {
			matrix.rotateZ(turn * axisZ);
		}
		// The offset is added and then taken away again. This way the group is placed at the
		// pivot, and later geometry in the same batch is not shifted.
		tessellator.func_78372_c(position[0], position[1], position[2]);
		group.render(tessellator, matrix);
		tessellator.func_78372_c(-position[0], -position[1], -position[2]);
	}
	
}
