package prinonor.common.damageSource;

import net.minecraft.entity.Entity;
import net.minecraft.util.DamageSource;

import prinonor.api.vehicles.Train;

/**
 * Damage from being hit by a train; the train is the damage's entity.
 */
public class DamageSourceVehicleCollision extends DamageSource {
	
	private final Train vehicle;
	
	
	public DamageSourceVehicleCollision(Train vehicle) {
		// The name of this damage type.
		super("vehicleCollision");
		this.vehicle = vehicle;
	}
	
	/**
	 * Reports the train as the entity that dealt the damage.
	 */
	@Override
	public Entity func_76346_g() {
		return vehicle;
	}
	
}
