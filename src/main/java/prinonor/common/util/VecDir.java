package prinonor.common.util;

import org.lwjgl.util.vector.Vector3f;

/**
 * A ray: a start point and a direction vector whose length spans the ray, e.g. from the near to the
 * far plane of a camera, so that the start plus the direction is the ray's end.
 */
public class VecDir
{
	/** Start of the ray. */
	public final Vector3f point;
	/** Direction of the ray; its length is the ray's length. */
	public final Vector3f normal;


	public VecDir(Vector3f point, Vector3f normal)
	{
		this.point = point;
		this.normal = normal;
	}


	/**
	 * @return the direction scaled by the given factor, e.g. 1 for the whole ray.
	 */
	public Vector3f getOnNormal(float scale)
	{
		// Returns a new vector and leaves normal unchanged.
		return new Vector3f(normal.x * scale, normal.y * scale, normal.z * scale);
	}

	/**
	 * @return the direction scaled to reach the ground plane (y = 0), or to the ray's end if the
	 *         ray runs level.
	 */
	public Vector3f getOnNormal()
	{
		// The factor t solves point.y + t * normal.y = 0, e.g. point.y 10 and normal.y -20 give t
		// = 0.5.
		return getOnNormal(normal.y != 0.0F ? -point.y / normal.y : 1.0F);
	}

	/**
	 * @return the start point moved by the given vector.
	 */
	public Vector3f getOffset(Vector3f offset)
	{
		return Vector3f.add(point, offset, null);
	}
}
