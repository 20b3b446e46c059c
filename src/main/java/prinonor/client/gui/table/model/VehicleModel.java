package prinonor.client.gui.table.model;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

import org.lwjgl.util.vector.Vector3f;

import prinonor.api.util.ETagCall;
import prinonor.api.vehicles.Train;
import prinonor.api.vehicles.VehicleData;
import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.util.OrderedPartsList;

/**
 * A train that is only drawn, never spawned: the model of an item or of the editor. It always has
 * a vehicle; the editor edits the first one, whose parts are the model's parts. Selected parts and
 * those of a transformation in progress are taken out of them (see {@link TrainEditorEnhanced}).
 */
@SideOnly(Side.CLIENT)
public class VehicleModel extends Train
{
	/** The selected parts, out of the model's parts until the selection is cleared. */
	public final OrderedPartsList selection = new OrderedPartsList();
	/** The transformation in progress or the clipboard, or null. */
	public ObjTransform objTrans;


	public VehicleModel(World world)
	{
		super(world);
		// Every model starts with one vehicle, so getVehicleAt(0) always has one to return.
		addVehicle(new VehicleData());
	}


	/**
	 * @return the average offset of the given parts, or the origin if there are none.
	 */
	public static Vector3f getCenter(OrderedPartsList parts)
	{
		Vector3f center = new Vector3f();
		for (VehParBase part : parts)
		{
			float[] offset = part.getOffset();
			center.x += offset[0];
			center.y += offset[1];
			center.z += offset[2];
		}
		// With no parts the sum stays at the origin, and dividing by zero is avoided.
		if (!parts.isEmpty())
		{
			center.scale(1.0F / parts.size());
		}
		return center;
	}

	/**
	 * @return the model's parts: the first vehicle's own list, so adding to and removing from it
	 *         changes the model.
	 */
	public OrderedPartsList getVehicleParts()
	{
		return getVehicleAt(0).getPartsList();
	}

	public void addPart(VehParBase part)
	{
		getVehicleAt(0).addPart(part);
	}

	public void removePart(VehParBase part)
	{
		getVehicleParts().remove(part);
	}

	public void clearPartsList()
	{
		getVehicleParts().clear();
	}

	/** Models are written and read in the form that items hold. */
	@Override
	public void func_70037_a(NBTTagCompound nbt)
	{
		readEntityFromNBT(nbt, ETagCall.ITEM);
	}

	@Override
	public void readEntityFromNBT(NBTTagCompound nbt, ETagCall call)
	{
		super.readEntityFromNBT(nbt, call);
		// Reading may leave the train without vehicles. One is added back so that getVehicleAt(0)
		// keeps working.
		if (!getHasVehicles())
		{
			addVehicle(new VehicleData());
		}
	}
}
