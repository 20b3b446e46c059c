package prinonor.client.gui.table.model;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import org.lwjgl.util.vector.Vector3f;

import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.util.OrderedPartsList;
import prinonor.common.util.VecDir;

/**
 * The clipboard: copies of the parts that were selected. Pasting places them with their centre
 * where the mouse ray last met the ground, at their height, or where they were copied if the mouse
 * was not seen since.
 */
@SideOnly(Side.CLIENT)
public class ObjTransform_Clipboard extends ObjTransform
{
	/** Where the mouse ray last met the ground plane, or null. */
	private Vector3f target;


	public ObjTransform_Clipboard(float cx, float cy, float cz, OrderedPartsList selection)
	{
		// The parts are copied before the base records their start states, so the clipboard never
		// changes the selected parts.
		super(cx, cy, cz, copy(selection));
	}


	private static OrderedPartsList copy(OrderedPartsList parts)
	{
		OrderedPartsList copies = new OrderedPartsList();
		for (VehParBase part : parts)
		{
			copies.add(part.copy());
		}
		return copies;
	}

	@Override
	public boolean isClipboard()
	{
		return true;
	}

	@Override
	public void updateMouse(VecDir mouseVector)
	{
		target = updateMouseStatic(mouseVector);
	}

	@Override
	public void applyTransformation()
	{
		// If no mouse position was seen since copying, the parts stay where they were copied.
		if (target == null)
		{
			return;
		}
		// Only x and z move, so heights are kept. E.g. centre (2, 1, 3) and target (5, 0, 3) give
		// dx 3 and dz 0.
		final float dx = target.x - center.x, dz = target.z - center.z;
		transformParts((offset, rotation, scale) -> {
			offset[0] += dx;
			offset[2] += dz;
		});
	}
}
