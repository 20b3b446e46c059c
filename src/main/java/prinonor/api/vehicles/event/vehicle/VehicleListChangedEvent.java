/*
 * Train update event that carries nothing beyond the Train it inherits.
 */
package prinonor.api.vehicles.event.vehicle;

import prinonor.api.vehicles.Train;
import prinonor.api.vehicles.event.train.TrainUpdateEvent;

public class VehicleListChangedEvent extends TrainUpdateEvent
{
	public VehicleListChangedEvent(Train train)
	{
		super(train);
	}
}
