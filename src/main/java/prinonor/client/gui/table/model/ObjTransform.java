package prinonor.client.gui.table.model;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import org.lwjgl.util.vector.Vector3f;

import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.util.OrderedPartsList;
import prinonor.common.util.VecDir;

/**
 * A transformation of parts that follows the mouse: moving, rotating or scaling the selection, or
 * the clipboard. A running transformation owns its parts (see {@link TrainEditorEnhanced}) and
 * shows its result on them as the mouse moves; {@link #applyTransformation()} makes it final.
 */
@SideOnly(Side.CLIENT)
public abstract class ObjTransform
{
	/** The transformed parts. */
	public final OrderedPartsList parts = new OrderedPartsList();
	/** Axis the transformation keeps to: 0 none, 1 x, 2 y, 3 z. */
	public int axis = 0;
	/** Centre of the parts when the transformation started. */
	protected final Vector3f center;
	/** Offsets, rotations and scales of the parts when the transformation started. */
	private final float[][] offsets, rotations, scales;


	/**
	 * @param parts
	 *            - the parts to transform; the list is copied, so it may be cleared afterwards
	 */
	protected ObjTransform(float cx, float cy, float cz, OrderedPartsList parts)
	{
		// The centre comes from the caller and is not worked out from the parts.
		center = new Vector3f(cx, cy, cz);
		this.parts.addAll(parts);
		offsets = new float[parts.size()][];
		rotations = new float[parts.size()][];
		scales = new float[parts.size()][];
		for (int i = 0; i < parts.size(); ++i)
		{
			// The start states are cloned so that later changes to the parts' arrays do not reach
			// them. Every update starts again from these values.
			offsets[i] = parts.get(i).getOffset().clone();
			rotations[i] = parts.get(i).getRotation().clone();
			scales[i] = parts.get(i).getScale().clone();
		}
	}


	/**
	 * @return the point where the ray meets the ground plane (y = 0).
	 */
	public static Vector3f updateMouseStatic(VecDir mouseVector)
	{
		return mouseVector.getOffset(mouseVector.getOnNormal());
	}

	/**
	 * @return the unit vector of the axis (1 x, 2 y, 3 z).
	 */
	protected static Vector3f getAxisVector(int axis)
	{
		return new Vector3f(axis == 1 ? 1.0F : 0.0F, axis == 2 ? 1.0F : 0.0F, axis == 3 ? 1.0F : 0.0F);
	}

	/**
	 * @return the point where the ray meets the plane through the point with the given normal, or
	 *         null if it runs along the plane.
	 */
	protected static Vector3f intersectPlane(VecDir ray, Vector3f point, Vector3f normal)
	{
		float dot = Vector3f.dot(ray.normal, normal);
		// A ray running nearly along the plane would give a huge or endless distance.
		if (Math.abs(dot) < 1.0E-6F)
		{
			return null;
		}
		// The ray is followed by (point - ray.point)·normal / (ray.normal·normal) to reach the
		// plane.
		return ray.getOffset(ray.getOnNormal(Vector3f.dot(Vector3f.sub(point, ray.point, null), normal) / dot));
	}

	/**
	 * @return whether this is the clipboard, which holds copies until they are pasted.
	 */
	public boolean isClipboard()
	{
		return false;
	}

	/**
	 * Follows the mouse: the parts show the transformation for the new mouse ray.
	 */
	public abstract void updateMouse(VecDir mouseVector);

	/**
	 * Makes the transformation final; the parts keep what they show.
	 */
	public void applyTransformation()
	{
	}

	/**
	 * Sets each part to its start state changed by the given function.
	 */
	protected void transformParts(IPartTransformation transformation)
	{
		for (int i = 0; i < parts.size(); ++i)
		{
			VehParBase part = parts.get(i);
			// The function gets fresh copies, so the start arrays stay unchanged for the next
			// update. Updates therefore never add up.
			float[] offset = offsets[i].clone(), rotation = rotations[i].clone(), scale = scales[i].clone();
			transformation.transform(offset, rotation, scale);
			part.setOffset(offset);
			part.setRotation(rotation);
			part.setScale(scale);
		}
	}


	/**
	 * Changes a part's start offset, rotation and scale in place.
	 */
	protected interface IPartTransformation
	{
		void transform(float[] offset, float[] rotation, float[] scale);
	}
}
