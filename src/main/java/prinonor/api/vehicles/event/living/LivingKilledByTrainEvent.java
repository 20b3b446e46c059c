/*
 * Event that pairs a Train with a living entity, which the LivingEvent superclass stores as its
 * entity.
 */
package prinonor.api.vehicles.event.living;

import net.minecraft.entity.EntityLivingBase;
import net.minecraftforge.event.entity.living.LivingEvent;

import prinonor.api.vehicles.Train;

public class LivingKilledByTrainEvent extends LivingEvent
{
	public final Train train;
	
	public LivingKilledByTrainEvent(Train train, EntityLivingBase livingBase)
	{
		super(livingBase);
		this.train = train;
	}
}
