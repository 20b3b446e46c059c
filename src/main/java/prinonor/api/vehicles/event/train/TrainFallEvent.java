/*
 * Cancelable train event that carries a fall height, set once at construction and final for
 * handlers.
 */
package prinonor.api.vehicles.event.train;

import cpw.mods.fml.common.eventhandler.Cancelable;

import prinonor.api.vehicles.Train;

@Cancelable
public class TrainFallEvent extends ATrainEvent
{
	/** The height the Train fell */
	public final float height;
	
	public TrainFallEvent(Train train, float height)
	{
		super(train);
		this.height = height;
	}
}
