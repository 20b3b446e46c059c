package prinonor.client.gui.table.model;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import org.lwjgl.util.vector.Vector3f;

import prinonor.api.vehicles.part.util.OrderedPartsList;
import prinonor.common.util.VecDir;

/**
 * Moves the parts with the mouse: along the ground plane, or along one axis; up and down to the
 * height where the mouse ray passes the vertical line through the start point.
 */
@SideOnly(Side.CLIENT)
public class ObjTransform_Translate extends ObjTransform
{
	/** Where the mouse ray met the ground plane when the move started. */
	private final Vector3f start;


	public ObjTransform_Translate(float cx, float cy, float cz, Vector3f start, OrderedPartsList parts)
	{
		super(cx, cy, cz, parts);
		this.start = start;
	}


	@Override
	public void updateMouse(VecDir mouseVector)
	{
		final Vector3f move;
		if (axis == 2)
		{
			// Axis 2 moves only in y, by how far along the vertical line through the start point
			// the mouse ray passes nearest to it.
			move = new Vector3f(0.0F, closestOnLine(mouseVector, start, getAxisVector(2)), 0.0F);
		}
		else
		{
			move = Vector3f.sub(updateMouseStatic(mouseVector), start, null);
			// A ground-plane move keeps the parts at their height. Axis 1 then keeps only x, and
			// axis 3 only z.
			move.y = 0.0F;
			if (axis == 1)
			{
				move.z = 0.0F;
			}
			else if (axis == 3)
			{
				move.x = 0.0F;
			}
		}
		transformParts((offset, rotation, scale) -> {
			offset[0] += move.x;
			offset[1] += move.y;
			offset[2] += move.z;
		});
	}

	/**
	 * @return how far along the line (point, direction) lies its point nearest to the ray.
	 */
	private static float closestOnLine(VecDir ray, Vector3f point, Vector3f direction)
	{
		Vector3f w = Vector3f.sub(point, ray.point, null);
		float a = Vector3f.dot(direction, direction), b = Vector3f.dot(direction, ray.normal), c = Vector3f.dot(ray.normal, ray.normal);
		// This is zero when the ray runs parallel to the line. The parts then do not move, which
		// avoids dividing by zero.
		float denominator = a * c - b * b;
		return Math.abs(denominator) < 1.0E-9F ? 0.0F : (b * Vector3f.dot(ray.normal, w) - c * Vector3f.dot(direction, w)) / denominator;
	}
}
