package prinonor.api.vehicles.event.living;

import cpw.mods.fml.common.eventhandler.Cancelable;
import cpw.mods.fml.common.eventhandler.Event;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.DamageSource;
import net.minecraftforge.event.entity.living.LivingEvent;

import prinonor.api.vehicles.Train;

/**
 * A moving train hits the event's entity. The entity takes the damage only if a handler allows
 * it and gives a damage source.
 */
@Cancelable
@Event.HasResult
public class LivingHitByTrainEvent extends LivingEvent
{
	public final Train vehicle;
	/**
	 * Handlers may change the damage. A hit is dealt only with a damage source, even when the
	 * result is ALLOW.
	 */
	public float damage;
	public DamageSource damageSource;
	
	public LivingHitByTrainEvent(Train vehicle, EntityLivingBase livingBase, float damage)
	{
		super(livingBase);
		this.vehicle = vehicle;
		this.damage = damage;
	}
}
