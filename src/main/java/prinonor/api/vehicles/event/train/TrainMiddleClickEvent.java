/*
 * Cancelable, result-bearing train event that carries the hit position of a middle click; handlers
 * may assign an ItemStack to result, which starts as null.
 */
package prinonor.api.vehicles.event.train;

import cpw.mods.fml.common.eventhandler.Cancelable;
import cpw.mods.fml.common.eventhandler.Event;

import net.minecraft.item.ItemStack;
import net.minecraft.util.MovingObjectPosition;

import prinonor.api.vehicles.Train;

@Cancelable
@Event.HasResult
public class TrainMiddleClickEvent extends ATrainEvent
{
	public final MovingObjectPosition movObjPos;
	public ItemStack result;
	
	public TrainMiddleClickEvent(Train train, MovingObjectPosition movObjPos)
	{
		super(train);
		this.movObjPos = movObjPos;
	}
}
