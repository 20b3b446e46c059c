package prinonor.api.vehicles.part.type;

import prinonor.api.util.ESyncDir;
import prinonor.api.vehicles.Train;
import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.property.PropBoolean;
import prinonor.api.vehicles.part.property.PropFloat;
import prinonor.api.vehicles.part.type.cab.PropReverser;
import prinonor.api.vehicles.part.util.OrderedTypesList;

/**
 * Electric engine whose force builds up through motorActivity (how much) and motorPolarity
 * (traction or dynamic brake). Polarity must swing almost fully to +1 or -1 before any force is
 * produced.
 */
public class PartTypeEngineElectric extends APartTypeEngine {

	/* The fraction of the max power/tractive effort that the engine gives */
	public final PropFloat.PropFloatBounded efficiency;

	/**
	 * Setting to toggle playing the motor sound.
	 */
	public final PropBoolean hasSounds;

	/**
	 * Moved each tick by motorActivityVelocity. It is synced to clients together with polarity.
	 */
	public final PropFloat.PropFloatBounded motorActivity;
	/**
	 * Per-tick change of motorActivity, kept within ±0.05. It is not synced, because only the
	 * server updates it.
	 */
	private final PropFloat motorActivityVelocity;

	/** Positive values are traction, negative values are braking, 0 is disabled */
	public final PropFloat.PropFloatBounded motorPolarity;

	public final PropFloat.PropFloatBounded responsiveness;

	
	public PartTypeEngineElectric(VehParBase parent) {

		super(parent, PartTypeEngineElectric.class.getSimpleName());

		/* Properties */
		this.addProperty((efficiency = (PropFloat.PropFloatBounded)new PropFloat.PropFloatBounded(parent, 0.85f, 0.01f, 1.0f, "efficiency").setConfigurable()));
		this.addProperty((hasSounds = (PropBoolean)new PropBoolean(parent, false, "hasSounds").setConfigurable().setSyncDir(ESyncDir.CLIENT)));
		this.addProperty((motorActivity = (PropFloat.PropFloatBounded)new PropFloat.PropFloatBounded(parent, 0.0f, 1.0f, "motorActivity").setSyncDir(ESyncDir.CLIENT)));
		this.addProperty((motorActivityVelocity = new PropFloat(parent, "motorActivityVelocity")));
		this.addProperty((motorPolarity = (PropFloat.PropFloatBounded)new PropFloat.PropFloatBounded(parent, 0.0f, -1.0f, 1.0f, "motorPolarity").setSyncDir(ESyncDir.CLIENT)));
		this.addProperty((responsiveness = (PropFloat.PropFloatBounded)new PropFloat.PropFloatBounded(parent, 0.5f, 0.001f, 1.0f, "responsiveness").setConfigurable()));

	}


	/**
	 * Sets this engines ouputted force depending on the activity of the car.
	 */
	private void tickPowerOutput() {

		// Finds power needed based on car state, force needed based on speed and power, and force needed based on pulling.
		float force = 0f;
		float wheelSpeedFastest = 0f;
		// Stays null until a motorised bogie is found. The early return on zero traction runs
		// before the unboxing in the braking branch, so that branch never sees null.
		Float wheelSpeedSlowest = null;

		PartTypeCab cab = this.getParent().getTrain().getActiveCab();

		OrderedTypesList<PartTypeBogie> bogies = this.getVehicle().getTypes(OrderedTypesList.SELECTOR_BOGIE_NODUMMY);
		
		/* 
		 * Add every attached bogie's tractive effort.
		 */
		float vehicleMaxTraction = 0f;
		for(PartTypeBogie bogie : bogies) {
			if(!bogie.getHasMotor()) { continue; }
			vehicleMaxTraction += bogie.getPotentialTractiveEffort();
			
			float absoluteWheelSpeed = Math.abs(bogie.getWheelSpeed());
			wheelSpeedFastest = Math.max(wheelSpeedFastest, absoluteWheelSpeed);
			if (wheelSpeedSlowest != null) {
				wheelSpeedSlowest = Math.min(wheelSpeedSlowest, absoluteWheelSpeed);
			} else {
				wheelSpeedSlowest = absoluteWheelSpeed;
			}
			
		}
		
		/*
		 * Total the power output of all engines in the vehicle.
		 */
		OrderedTypesList<APartTypeEngine> vehicleEngines = this.getVehicle().getTypes(OrderedTypesList.ASELECTOR_ENGINE);
		float vehicleTotalPower = 0.0f;
		for(APartTypeEngine engine : vehicleEngines) {
			vehicleTotalPower += engine.outputKW.get();
		}
		
		// If any zeros, then no force can be generated. Skip the rest of this method to keep from dividing by zero.
		if( vehicleMaxTraction <= 0f || vehicleTotalPower <= 0f ) { 
			this.producedForce.set(0f);
			return; 
		} 

		/*
		 * Produce no force without an active cab.
		 */
		if( cab == null ) { 
			this.producedForce.set(0f);
			return;
		}
		
		PropReverser.EReverser cabReverser = cab.getReverserState();
		
		// With polarity strictly between -0.95 and 0.95, during a swing, neither branch runs and
		// the force stays 0.
		if (this.motorPolarity.get() >= 0.95f) {
			
			float vehicleForceLimit;
			
			// This is the max speed that this engine can use full traction in.
			float crossoverSpeed = vehicleTotalPower / (vehicleMaxTraction / 1000f);
			
			// Above the crossover speed, force is limited by power instead of traction. For
			// example, power 2000 and traction 200000 give full effort 200 up to wheel speed 10.
			// At speed 20 the limit drops to 100.
			if(wheelSpeedFastest > crossoverSpeed) {
				// Power divided by wheel velocity
				vehicleForceLimit = (vehicleTotalPower / wheelSpeedFastest);
			} else {
				// Full tractive effort
				vehicleForceLimit = (vehicleMaxTraction / 1000f);
			}

			// Each engine gives its share by output. For example, 500 kW of a 2000 kW total yields
			// a quarter of the vehicle force.
			force = vehicleForceLimit * motorActivity.get();
			force *= (this.outputKW.get() / vehicleTotalPower);
			
			if (!cabReverser.isForwardMovement()) { 
				force *= -1.0;
			}
				
		}

		/*
		 * Dynamic braking.
		 */
		if (this.motorPolarity.get() <= -0.95f) {
			// Uses the slowest motorised wheel, scaled by 3.6 to the km/h range the thresholds
			// below expect.
			float brakingSpeed = wheelSpeedSlowest * 3.6f;			

			float brakingFactor;

			// Braking curve: it rises linearly to 1 at 30 and stays flat to 60. Beyond that it is
			// 30/v + 0.5, which meets 1 at 60, is 0.75 at 120 and tends to 0.5.
			if (brakingSpeed <= 0f) {

				brakingFactor = 0f;

			} else if (brakingSpeed <= 30f) {

				brakingFactor = brakingSpeed / 30;

			} else if (brakingSpeed <= 60f) {

				brakingFactor = 1.0f;

			} else {

				brakingFactor = (30f / brakingSpeed) + 0.5f;

			}

			/*
			 * Force is now a percentage. Convert it back to what the motor can actually put out.
			 */
			force = brakingFactor * this.motorActivity.get() * vehicleMaxTraction / 1000;
			force *= (this.outputKW.get() / vehicleTotalPower);
			// Braking acts against the reverser direction, so its sign is the reverse of traction.
			if (cabReverser.isForwardMovement()) { 
				force *= -1.0;
			}

		}

		// Efficiency (default 0.85) scales both traction and dynamic braking.
		force *= this.efficiency.get();
		producedForce.set(force);
	}

	@Override
	public float getProducedForce() {

		return producedForce.get();
	}

	@Override
	public void onTick() {

		Train train = this.getTrain();
		// Only the server runs the engine. Clients receive the results through the CLIENT-synced
		// properties.
		if(train == null || train.field_70170_p.field_72995_K || !train.field_70175_ag) { return; }
		
		// Turn the engine off while the vehicle is unfinished
		if(!this.getParent().getIsFinished() && this.enabled.get()) { this.enabled.set(false); }
		
		boolean areBogiesWheelslipping = false;
		
		OrderedTypesList<PartTypeBogie> bogies = this.getVehicle().getTypes(OrderedTypesList.SELECTOR_BOGIE_NODUMMY);

		// Without an active cab the reverser stays LOCKED, so both targets become 0 and activity
		// winds down.
		PropReverser.EReverser reverser = PropReverser.EReverser.LOCKED;
		float controlPower = 0f;
		float controlBrakeDynamic = 0f;
		
		PartTypeCab activeCab = train.getActiveCab();
		
		if(activeCab != null) {
			reverser = activeCab.getReverserState();
			controlPower = activeCab.controlPower.get();
			controlBrakeDynamic = activeCab.controlBrakeDynamic.get();
		}
		
		/*
		 * Wheel slide prevention
		 */
		for(PartTypeBogie bogie : bogies) {
			
			if(bogie.wheelslip.get() || bogie.wheelslide.get()) { 
				areBogiesWheelslipping = true; 
				break;
			}
		}

		// Slip or slide on any single motorised bogie cuts power and dynamic braking for the whole
		// vehicle this tick.
		if( areBogiesWheelslipping ) { 
			// Skid protection system is on; power produced is cut.
			controlPower *= 0f;
			controlBrakeDynamic *= 0f;
		}
		
		/*
		 * 	Startup/shutdown handling
		 */
		
		// Motor activity goal level
		// [0..1]
		
		float motorActivityTarget = 0f;
		float motorPolarityTarget = 0f;
		
		// Don't have power/dynamic braking if the reverser is set to neutral or locked
		// Don't have power/dynamic braking if the engine is turned off
		if(reverser.isNeutral() || reverser == PropReverser.EReverser.LOCKED || !this.enabled.get()) {
			motorActivityTarget = 0f;
			motorPolarityTarget = 0f;
		} else {
			
			// The four cases below are exclusive. Power alone means traction, brake alone means
			// braking, and both or neither give zero.
			if( (controlPower > 0f) && (controlBrakeDynamic <= 0f) ) {
				motorActivityTarget = controlPower;
				motorPolarityTarget = 1f;
			}
			
			/*
			 * No dynamic brakes under 7 km/h train speed
			 */
			if( (controlPower <= 0f) && (controlBrakeDynamic > 0f) && ((Math.abs(train.getLastSpeed()) * 20 * 3.6f) >= 7f) ) {
				// Only reached at 7 km/h or more, with getLastSpeed scaled by 20 and 3.6. Below
				// that the target stays 0, so dynamic braking fades out near standstill.
				motorActivityTarget = controlBrakeDynamic;
				motorPolarityTarget = -1f;
			}
			
			if( (controlPower > 0f) && (controlBrakeDynamic > 0f) ) {
				motorActivityTarget = 0f;
				motorPolarityTarget = 0f;
			}
			
			if( (controlPower <= 0f) && (controlBrakeDynamic <= 0f) ) {
				motorActivityTarget = 0f;
				motorPolarityTarget = 0f;
			}
			
		}
		
		/* Find acceleration needed to reach motorActivityTarget */
		if(motorPolarity.get() == motorPolarityTarget) {
			if(motorActivity.get() != motorActivityTarget) {
				/* 
				 * Step factor scales with train speed, limited to 0.005 to 0.05
				 */
				float incFactor = (float)Math.abs( this.getTrain().getLastSpeed() ) * 20f * 0.05f;
				
				// Any value below 0.01 becomes 0.005. For example, last speed 0.02 gives 0.02 × 20
				// × 0.05 = 0.02.
				if(incFactor < 0.01f) {
					incFactor = 0.005f;
				} else if(incFactor > 0.05f) {
					incFactor = 0.05f;
				}
				
				/*
				 * Move motor activity a fraction of the remaining distance towards its target.
				 */
				float activityGap = motorActivityTarget - this.motorActivity.get();
				// The step is proportional to the remaining gap, so activity approaches the target
				// ever more slowly. For example, a gap of 0.8 with factor 0.02 gives a step of
				// 0.016.
				motorActivityVelocity.set(activityGap * incFactor);
				
				if(motorActivityVelocity.get() > .05f) {
					motorActivityVelocity.set(0.05f);
				} else if(motorActivityVelocity.get() < -0.05f) {
					motorActivityVelocity.set(-0.05f);
				}
				
			}
		} else {
			// On a polarity change, activity is first drained towards 0 by 5% of its value per
			// tick. Force is only reversed once it is nearly gone.
			motorActivityVelocity.set((0f - motorActivity.get()) * .05f);
			
			if(motorActivityVelocity.get() > .05f) {
				motorActivityVelocity.set(0.05f);
			} else if(motorActivityVelocity.get() < -0.05f) {
				motorActivityVelocity.set(-0.05f);
			}
			
			/*
			 * Once motor activity is near 0, begin to change polarity.
			 */
			if(Math.abs(motorActivity.get()) < .05f) {
				/*
				 * Polarity changes by 0.04 per tick
				 */
				if(motorPolarity.get() > motorPolarityTarget) {
					// At 0.04 per tick, going from ±1 to 0 takes about 25 ticks, and a full
					// reversal about 50.
					motorPolarity.set(this.motorPolarity.get() - 0.04f);
				}
				
				if(motorPolarity.get() < motorPolarityTarget) {
					motorPolarity.set(this.motorPolarity.get() + 0.04f);
				}
			}
		}
		
		motorActivity.set(motorActivity.get() + motorActivityVelocity.get());

		/*
		 * Set the propulsion force output
		 */
		tickPowerOutput();

	}

}
