package prinonor.vehicleParts.common.parts.seat;

/**
 * An animated control of a cab desk: an angle that speeds up towards its target at a given
 * acceleration, up to a top speed, and stops on it.
 */
public class CabControl {
	
	/**
	 * The last two fields change every tick; min, max, acceleration and maxSpeed are fixed for the
	 * control's life.
	 */
	private final float min, max, acceleration, maxSpeed;
	private float state, prevState, target, velocity;
	
	
	/**
	 * @param acceleration Degrees per tick by which the speed grows each tick.
	 * @param maxSpeed Degrees per tick at most.
	 * @param initial The angle to start at.
	 */
	public CabControl(float min, float max, float acceleration, float maxSpeed, float initial) {
		this.min = min;
		this.max = max;
		this.acceleration = acceleration;
		this.maxSpeed = maxSpeed;
		// The start angle is clamped like every target, so the control never starts outside min to
		// max.
		this.state = this.prevState = this.target = clamp(initial);
	}
	
	private float clamp(float value) {
		return Math.max(min, Math.min(max, value));
	}
	
	public void setTarget(float target) {
		this.target = clamp(target);
	}
	
	public float getTarget() {
		return target;
	}
	
	public void tick() {
		prevState = state;
		float distance = target - state;
		// The speed resets only when the control sits exactly on target, so the next move starts
		// from rest again.
		if (distance == 0F) {
			velocity = 0F;
			return;
		}
		// The speed grows each tick up to the top speed. With acceleration 1.15 and maxSpeed 6 it
		// runs 1.15, 2.3, 3.45, 4.6, 5.75, 6, 6.
		velocity = Math.min(Math.abs(velocity) + acceleration, maxSpeed);
		// Within one step of the target the control snaps onto it, so it never overshoots.
		state = Math.abs(distance) <= velocity ? target : state + Math.copySign(velocity, distance);
	}
	
	public boolean getIsMoving() {
		// The control still counts as moving on the tick it lands, so the last frame still has a
		// step to interpolate.
		return state != prevState || state != target;
	}
	
	/** @return the angle between the last tick's and this tick's. */
	public float getState(float partialTick) {
		return prevState + (state - prevState) * partialTick;
	}
	
}
