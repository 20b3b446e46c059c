package prinonor.client.gui.table.model;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import org.lwjgl.util.vector.Vector3f;

import prinonor.api.vehicles.part.util.OrderedPartsList;
import prinonor.common.util.VecDir;

/**
 * Scales the parts with the mouse, on all axes or the chosen one, by how much nearer to or farther
 * from the centre the mouse ray passes than when the scaling started. Transform mode 0 scales each
 * part in place, 1 also spreads the parts from the centre of the selection, 2 from the pivot.
 */
@SideOnly(Side.CLIENT)
public class ObjTransform_Scale extends ObjTransform
{
	private final int transformMode;
	/** Point to spread the parts from. */
	private final Vector3f origin;
	/** Distance of the ray from the centre when the scaling started. */
	private final float startDistance;


	public ObjTransform_Scale(int transformMode, float cx, float cy, float cz, VecDir mouseVector, Pivot pivot, OrderedPartsList parts)
	{
		super(cx, cy, cz, parts);
		this.transformMode = transformMode;
		origin = transformMode == 2 ? new Vector3f(pivot.x, pivot.y, pivot.z) : center;
		// The distance is measured from the centre, even when the parts spread from the pivot.
		startDistance = distance(mouseVector, center);
	}


	@Override
	public void updateMouse(VecDir mouseVector)
	{
		// A start ray through the centre gives no scale at all, which avoids dividing by zero.
		if (startDistance < 1.0E-4F)
		{
			return;
		}
		// E.g. a start distance of 2 and a distance of 3 now give a factor of 1.5, applied to the
		// start scale.
		final float factor = distance(mouseVector, center) / startDistance;
		final float[] about = { origin.x, origin.y, origin.z };
		transformParts((offset, rotation, scale) -> {
			for (int i = 0; i < 3; ++i)
			{
				if (axis == 0 || axis == i + 1)
				{
					scale[i] *= factor;
					if (transformMode != 0)
					{
						offset[i] = about[i] + (offset[i] - about[i]) * factor;
					}
				}
			}
		});
	}

	/**
	 * @return the distance between the point and the (endless) line of the ray.
	 */
	private static float distance(VecDir ray, Vector3f point)
	{
		Vector3f w = Vector3f.sub(point, ray.point, null);
		float length = ray.normal.length();
		// Dividing by the direction's length means the direction need not be unit length. A
		// zero-length direction gives the distance to the ray's point.
		return length < 1.0E-9F ? w.length() : Vector3f.cross(w, ray.normal, null).length() / length;
	}
}
