package prinonor.api.vehicles.part.type.cab;

import prinonor.api.util.ESyncDir;
import prinonor.api.util.EValidTagCalls;
import prinonor.api.vehicles.part.property.PropInteger;
import prinonor.api.vehicles.part.type.PartTypeCab;

/**
 * Driver alertness countdown in ticks. It triggers an emergency when it reaches 0 and restarts
 * when the power or brake control changes.
 */
public class PropAlerter extends PropInteger.PropIntegerBounded
{
	// PROPERTIES
	private final PartTypeCab cab;
	private float trackedPower, trackedBrake;

	// CONSTRUCTORS
	/**
	 * Constructor allowing to set a name.
	 * 
	 * @param cab
	 *        The vehicle cab that is logged.
	 * @param name
	 *        The property name.
	 */
	public PropAlerter(PartTypeCab cab, String name)
	{
		super(cab.getParent(), 0, 600, name); // 600 ticks = 30 Seconds
		this.cab = cab;
		trackedPower = cab.controlPower != null ? cab.controlPower.get() : 0;
		// The brake is tracked as the larger of the electro-pneumatic and dynamic brake settings.
		trackedBrake = cab.controlBrakeElectroPneumatic != null && cab.controlBrakeDynamic != null ? Math.max(cab.controlBrakeElectroPneumatic.get(), cab.controlBrakeDynamic.get()) : 0;
		setValidTagCalls(EValidTagCalls.PACKET_SAVE);
		setSyncDir(ESyncDir.CLIENT);
	}

	// METHODS
	/** Reduces the acceptable remaining time until the next automatic emergency brake. */
	public void decrease()
	{
		set(get() - 1);
	}

	/**
	 * @return True, if applicable visual effects, such as blinking lights, should be displayed.
	 */
	public boolean getDoAlert()
	{
		// With max 600 this is 1 to 75 ticks remaining.
		return get() <= (max / 8) && get() >= 1;
	}

	/**
	 * @return True, if any applicable visual effects should be displayed.
	 */
	public boolean getDoDisplay()
	{
		// With max 600 this is 150 ticks or fewer, and it includes 0.
		return get() <= (max / 4);
	}

	/**
	 * @return True, if the {@link PropAlerter} is currently running (i.e. a time to react has been given).
	 */
	public boolean getIsRunning()
	{
		// At max the countdown is idle.
		return get() < max;
	}

	/**
	 * Resets the {@link PropAlerter}, i.e. cancels any remaining time and starts fresh.
	 */
	public void reset()
	{
		set(max);
	}

	/**
	 * Requests alertness from the train driver by setting the remaining time to 1/5th of max.
	 */
	public void requestAlertness()
	{
		set(max / 5);
	}

	/**
	 * Updates this PropAlerter. Should be called once every tick.
	 */
	public void update()
	{
		// Decrease remaining time
		decrease();
		// Checked after the decrement, so the emergency fires on the tick the value reaches 0,
		// even if a control moved on that tick.
		if (get() <= 0)
		{
			cab.setEmergency();
			return;
		}
		// Check alertness
		if (cab.controlPower.get() != trackedPower || Math.max(cab.controlBrakeElectroPneumatic.get(), cab.controlBrakeDynamic.get()) != trackedBrake)
		{
			reset();
		}
		// Refreshed every tick so that only a change since the previous tick restarts the
		// countdown.
		trackedPower = cab.controlPower.get();
		trackedBrake = Math.max(cab.controlBrakeElectroPneumatic.get(), cab.controlBrakeDynamic.get());
	}
}
