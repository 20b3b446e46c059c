/*
 * Base for train events that stores the Train as EntityEvent's entity and also under its own type.
 */
package prinonor.api.vehicles.event.train;

import net.minecraftforge.event.entity.EntityEvent;

import prinonor.api.vehicles.Train;

public abstract class ATrainEvent extends EntityEvent
{
	public final Train train;
	
	public ATrainEvent(Train train)
	{
		super(train);
		this.train = train;
	}
}
