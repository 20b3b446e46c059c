/*
 * Train event that carries nothing beyond the Train itself.
 */
package prinonor.api.vehicles.event.train;

import prinonor.api.vehicles.Train;

public class TrainDestroyedEvent extends ATrainEvent
{
	public TrainDestroyedEvent(Train train)
	{
		super(train);
	}
}
