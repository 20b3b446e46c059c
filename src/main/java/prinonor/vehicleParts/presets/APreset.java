package prinonor.vehicleParts.presets;

import java.util.ArrayList;

import net.minecraft.nbt.NBTTagCompound;

import prinonor.api.util.ETagCall;
import prinonor.api.vehicles.Train;
import prinonor.api.vehicles.VehicleData;

/**
 * A ready-made vehicle, shown in the presets tab. Presets are registered once at start.
 */
public abstract class APreset
{
	/**
	 * Presets are kept in registration order, and nothing stops one being added twice.
	 */
	private static final ArrayList<APreset> presets = new ArrayList<APreset>();
	
	
	public static void register(APreset preset)
	{
		presets.add(preset);
	}
	
	/** @return a new vehicle with the preset's name and parts. */
	public abstract VehicleData createVehicle();
	
	/**
	 * @param isBlueprint Whether the presets are given as blueprints.
	 * @return the train item data of every preset.
	 */
	public static ArrayList<NBTTagCompound> getPresetList(boolean isBlueprint)
	{
		ArrayList<NBTTagCompound> list = new ArrayList<NBTTagCompound>();
		for (APreset preset : presets)
		{
			NBTTagCompound nbt = new NBTTagCompound();
			// Each call builds a fresh vehicle and a worldless Train just to write the item data.
			new Train(null, preset.createVehicle()).writeEntityToNBT(nbt, ETagCall.ITEM);
			// The blueprint flag is written after the train data, so it replaces any value stored
			// there under that key.
			nbt.func_74757_a(Train.EDataKey.IS_BLUEPRINT.key, isBlueprint);
			list.add(nbt);
		}
		return list;
	}
}
