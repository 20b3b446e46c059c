package prinonor.vehicleParts.presets;

import prinonor.api.vehicles.VehicleData;
import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.util.AVehiclePartRegistry;

/**
 * A flat wagon of the mod's plain parts: a bogie near each end and a coupling at each end.
 */
public class PresetFlatWagon extends APreset
{
	@Override
	public VehicleData createVehicle()
	{
		VehicleData vehicle = new VehicleData();
		vehicle.setVehicleName("Flat wagon");
		vehicle.setCreatorName("prinonor");
		// The layout is symmetric: couplings at x ±1.75 and y 0.5, bogies at x ±1 and y 0.
		vehicle.addPart(part("VehParBasicCoupling", 1.75F, 0.5F));
		vehicle.addPart(part("VehParBasicBogie", 1F, 0F));
		vehicle.addPart(part("VehParBasicBogie", -1F, 0F));
		vehicle.addPart(part("VehParBasicCoupling", -1.75F, 0.5F));
		return vehicle;
	}
	
	private static VehParBase part(String name, float x, float y)
	{
		// The name must be registered as a part.
		VehParBase part = AVehiclePartRegistry.getPart(name);
		// Preset parts come out already finished.
		part.setIsFinished(true);
		part.setOffset(x, y, 0F);
		return part;
	}
}
