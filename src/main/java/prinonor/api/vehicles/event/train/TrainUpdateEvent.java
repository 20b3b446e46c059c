/*
 * Abstract base for train update events with two concrete kinds: a result-bearing finished event,
 * and a speed event whose result starts at the given speed.
 */
package prinonor.api.vehicles.event.train;

import cpw.mods.fml.common.eventhandler.Event;

import prinonor.api.vehicles.Train;

public abstract class TrainUpdateEvent extends ATrainEvent
{
	public TrainUpdateEvent(Train train)
	{
		super(train);
	}
	
	
	@Event.HasResult
	public static class TrainUpdateFinishedEvent extends TrainUpdateEvent
	{
		public TrainUpdateFinishedEvent(Train train)
		{
			super(train);
		}
	}
	
	
	@Event.HasResult
	public static class TrainUpdateSpeedEvent extends TrainUpdateEvent
	{
		/**
		 * Starts equal to the speed passed in, so it is unchanged unless a handler overwrites it.
		 */
		public double result;
		public TrainUpdateSpeedEvent(Train train, double speed)
		{
			super(train);
			this.result = speed;
		}
	}
	
}
