package prinonor.api.vehicles.part.type.cab;

/**
 * Signals that this VehicleCab has something to do, once every Tick.
 */
public interface IVehiclePartCab_Tickable
{
	/**
	 * Called once every tick.
	 */
	public void tick();
}
