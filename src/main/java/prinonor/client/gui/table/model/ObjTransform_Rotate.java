package prinonor.client.gui.table.model;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import org.lwjgl.util.vector.Vector3f;

import prinonor.api.vehicles.part.util.OrderedPartsList;
import prinonor.common.util.VecDir;

/**
 * Turns the parts with the mouse about an axis: the chosen one, else the one nearest to the view
 * direction. The angle is the one that the mouse ray's point on the plane across the axis sweeps
 * about the centre. Transform mode 0 turns each part in place, 1 also swings the parts about the
 * centre of the selection, 2 about the pivot.
 */
@SideOnly(Side.CLIENT)
public class ObjTransform_Rotate extends ObjTransform
{
	private final int transformMode;
	/** The ray when the rotation started. */
	private final VecDir startVector;
	/** The axis nearest to the camera's view direction. */
	private final int viewAxis;
	/** Point to swing the parts about. */
	private final Vector3f origin;


	public ObjTransform_Rotate(int transformMode, float cx, float cy, float cz, VecDir mouseVector, Camera camera, Pivot pivot, OrderedPartsList parts)
	{
		super(cx, cy, cz, parts);
		this.transformMode = transformMode;
		startVector = mouseVector;
		Vector3f view = camera.getDirection();
		float x = Math.abs(view.x), y = Math.abs(view.y), z = Math.abs(view.z);
		// On ties, x wins over y, and y wins over z.
		viewAxis = x >= y && x >= z ? 1 : y >= z ? 2 : 3;
		// In modes 0 and 1 the origin is the centre object itself.
		origin = transformMode == 2 ? new Vector3f(pivot.x, pivot.y, pivot.z) : center;
	}


	@Override
	public void updateMouse(VecDir mouseVector)
	{
		// The axis is read on every update, so choosing an axis midway takes effect at once.
		final int turnAxis = axis != 0 ? axis : viewAxis;
		Vector3f normal = getAxisVector(turnAxis);
		Vector3f from = intersectPlane(startVector, origin, normal), to = intersectPlane(mouseVector, origin, normal);
		// If either ray runs along the plane, the parts keep what they last showed.
		if (from == null || to == null)
		{
			return;
		}
		Vector3f.sub(from, origin, from);
		Vector3f.sub(to, origin, to);
		// This is the signed angle from `from` to `to` about the normal, in -180..180.
		final float angle = (float) Math.toDegrees(Math.atan2(Vector3f.dot(Vector3f.cross(from, to, null), normal), Vector3f.dot(from, to)));
		final float cos = (float) Math.cos(Math.toRadians(angle)), sin = (float) Math.sin(Math.toRadians(angle));
		// The two coordinates across the axis, in the order that turns them the right-handed way.
		final int u = turnAxis == 2 ? 2 : turnAxis % 3, v = turnAxis == 2 ? 0 : (turnAxis + 1) % 3;
		// Axis 1 turns y into z, axis 2 turns z into x, and axis 3 turns x into y.
		final float[] about = { origin.x, origin.y, origin.z };
		transformParts((offset, rotation, scale) -> {
			// The angle is added to the start rotation of the axis and is not wrapped.
			rotation[turnAxis - 1] += angle;
			if (transformMode != 0)
			{
				float a = offset[u] - about[u], b = offset[v] - about[v];
				offset[u] = about[u] + a * cos - b * sin;
				offset[v] = about[v] + a * sin + b * cos;
			}
		});
	}
}
