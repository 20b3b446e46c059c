package prinonor.api.vehicles.part.type.cab;

import prinonor.api.vehicles.part.property.PropFloat;
import prinonor.api.vehicles.part.type.PartTypeCab;

/**
 * A lever of a cab, from 0 (or -1, if it may go negative) to 1, with evenly spaced notches. While
 * it is {@link #increasing} or {@link #decreasing} it moves by its speed each {@link #tick}; let
 * go, it settles on the nearest notch.
 */
public class PropLever extends PropFloat.PropFloatBounded {
	
	public final int notches;
	public final float speed;
	/** Set while the button that moves the lever is held. */
	public boolean increasing, decreasing;
	
	
	public PropLever(PartTypeCab cab, String name, int notches, float speed) {
		this(cab, name, notches, speed, false);
	}
	
	public PropLever(PartTypeCab cab, String name, int notches, float speed, boolean allowNegative) {
		// Starts at 0. The lower bound is -1 only with allowNegative.
		super(cab.getParent(), 0F, allowNegative ? -1F : 0F, 1F, name);
		this.notches = notches;
		this.speed = speed;
	}
	
	/** @return the nearest notch, e.g. 3 of 6 at 0.5; negative below 0. */
	public int getCurrentNotch() {
		// Rounds half up. With 4 notches, 0.375 gives round(1.5) = 2.
		return Math.round(get() * notches);
	}
	
	/**
	 * For example, notch 2 of 4 sets 0.5.
	 */
	public void setNotch(int notch) {
		set((float) notch / notches);
	}
	
	/**
	 * Moves the lever one tick.
	 * 
	 * @param smooth Whether a released lever glides to its nearest notch, or jumps there.
	 * @return the notch that the lever passed or reached this tick, or null.
	 */
	public Integer tick(boolean smooth) {
		float before = get(), value = before;
		// Holding both buttons cancels out, and the lever settles like a released one.
		if (increasing && !decreasing) {
			value += speed;
		} else if (decreasing && !increasing) {
			value -= speed;
		} else {
			float notch = (float) Math.round(value * notches) / notches;
			// When smooth, it steps by speed towards the notch and lands on it once within one
			// step, so it never overshoots. With 4 notches and speed 0.1, 0.62 goes to 0.52, then
			// to 0.5.
			value = !smooth || Math.abs(notch - value) <= speed ? notch : value + Math.copySign(speed, notch - value);
		}
		set(value);
		// Read back after set, so a value clipped at a bound counts in the notch test.
		float after = get();
		if (after > before) {
			// This is the highest notch at or below the new value. The epsilon keeps 0.49999 on
			// notch 2 of 4. The notch is reported only if it lies beyond the old value, so a lever
			// resting on a notch does not report it again.
			int notch = (int) Math.floor(after * notches + 1.0E-4F);
			return (float) notch / notches > before + 1.0E-6F ? notch : null;
		}
		if (after < before) {
			// Mirrors the upward case: the lowest notch at or above the new value, reported only
			// if below the old one.
			int notch = (int) Math.ceil(after * notches - 1.0E-4F);
			return (float) notch / notches < before - 1.0E-6F ? notch : null;
		}
		return null;
	}
	
}
