/*
 * Abstract base for events about one VehicleData within a Train; the Train itself goes to
 * ATrainEvent.
 */
package prinonor.api.vehicles.event.vehicle;

import prinonor.api.vehicles.Train;
import prinonor.api.vehicles.VehicleData;
import prinonor.api.vehicles.event.train.ATrainEvent;

public abstract class AVehicleEvent extends ATrainEvent
{
	public final VehicleData vehicle;
	
	public AVehicleEvent(Train train, VehicleData vehicle)
	{
		super(train);
		this.vehicle = vehicle;
	}
}
