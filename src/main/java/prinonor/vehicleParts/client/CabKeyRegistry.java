package prinonor.vehicleParts.client;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.ArrayList;

import org.lwjgl.input.Keyboard;

import prinonor.api.vehicles.part.type.PartTypeCab.ECabKey;

/**
 * This class handles {@link #keys Cab Keys} and how they are bound and triggered.
 */
@SideOnly(Side.CLIENT)
public final class CabKeyRegistry {

	// Class Methods
	// ----------------------------------------

	/**
	 * Calls all {@link CabKeyBinding} objects ({@link #keys belonging to the registry}) bound to the <code>keyCode</code>.<br>
	 * The <code>newState</code> (true = <code>KEY DOWN</code>) is copied.<br>
	 * {@link CabKeyBinding#pressTime} is incremented when <code>newState</code> is <code>true</code>.
	 * 
	 * @return Returns an {@link ArrayList} of activated Cab Key Bindings.
	 */
	public static ArrayList<CabKeyBinding> eventTick(int keyCode, boolean newState) {
		// Every binding that shares this keyCode is updated and returned, so rebinding two cab
		// keys to one key makes both fire.
		ArrayList<CabKeyBinding> ret = new ArrayList<>();
		for (CabKeyBinding key : keys) {
			if (key.keyCode == keyCode) {
				// The state is overwritten for every matching key event, whether it is a press or
				// a release.
				key.isPressed = newState;
				if (key.isPressed) {
					// pressTime only ever grows while key-down events arrive and is never reset
					// here, so it counts presses across releases.
					key.pressTime++;
				}
				// Bindings are added on release too; callers use isPressed() to tell the two
				// apart.
				ret.add(key);
			}
		}
		return ret;
	}

	// Class Variables
	// ----------------------------------------

	/**
	 * All {@link CabKeyBinding}s instances.
	 */
	public static final CabKeyBinding[] keys = new CabKeyBinding[] {
		new CabKeyBinding(Keyboard.KEY_R, ECabKey.AFB_INCREASE),
		new CabKeyBinding(Keyboard.KEY_F, ECabKey.AFB_TOGGLE),
		new CabKeyBinding(Keyboard.KEY_V, ECabKey.AFB_DECREASE),
		new CabKeyBinding(Keyboard.KEY_Q, ECabKey.ALERTER),
		new CabKeyBinding(Keyboard.KEY_SEMICOLON, ECabKey.BRAKE_DECREASE),
		new CabKeyBinding(Keyboard.KEY_COMMA, ECabKey.BRAKE_DYNAMIC_DECREASE),
		new CabKeyBinding(Keyboard.KEY_PERIOD, ECabKey.BRAKE_DYNAMIC_INCREASE),
		new CabKeyBinding(Keyboard.KEY_APOSTROPHE, ECabKey.BRAKE_INCREASE),
		new CabKeyBinding(Keyboard.KEY_Y, ECabKey.BRAKE_MODE),
		new CabKeyBinding(Keyboard.KEY_P, ECabKey.DECOUPLE),
		new CabKeyBinding(Keyboard.KEY_I, ECabKey.DOORS_LEFT),
		new CabKeyBinding(Keyboard.KEY_O, ECabKey.DOORS_RIGHT),
		new CabKeyBinding(Keyboard.KEY_RETURN, ECabKey.EMERGENCY_BRAKE),
		new CabKeyBinding(Keyboard.KEY_SPACE, ECabKey.HORN),
		new CabKeyBinding(Keyboard.KEY_J, ECabKey.LIGHTS_BEAMS),
		new CabKeyBinding(Keyboard.KEY_K, ECabKey.LIGHTS_CAB),
		new CabKeyBinding(Keyboard.KEY_L, ECabKey.LIGHTS_TRAIN),
		new CabKeyBinding(Keyboard.KEY_X, ECabKey.MOTOR_DISABLE),
		new CabKeyBinding(Keyboard.KEY_Z, ECabKey.MOTOR_ENABLE),
		new CabKeyBinding(Keyboard.KEY_1, ECabKey.MULTI_PURPOSE_1),
		new CabKeyBinding(Keyboard.KEY_2, ECabKey.MULTI_PURPOSE_2),
		new CabKeyBinding(Keyboard.KEY_3, ECabKey.MULTI_PURPOSE_3),
		new CabKeyBinding(Keyboard.KEY_4, ECabKey.MULTI_PURPOSE_4),
		new CabKeyBinding(Keyboard.KEY_7, ECabKey.PANTOGRAPH_BACK),
		new CabKeyBinding(Keyboard.KEY_8, ECabKey.PANTOGRAPH_FRONT),
		new CabKeyBinding(Keyboard.KEY_RBRACKET, ECabKey.BRAKE_INDEPENDENT_INCREASE),
		new CabKeyBinding(Keyboard.KEY_LBRACKET, ECabKey.BRAKE_INDEPENDENT_DECREASE),
		new CabKeyBinding(Keyboard.KEY_S, ECabKey.REVERSER_BACKWARD),
		new CabKeyBinding(Keyboard.KEY_W, ECabKey.REVERSER_FORWARD),
		new CabKeyBinding(Keyboard.KEY_D, ECabKey.THROTTLE_DECREASE),
		new CabKeyBinding(Keyboard.KEY_A, ECabKey.THROTTLE_INCREASE)
	};
	

	// Classes
	// ----------------------------------------

	/**
	 * A single Cab Key bound to a key code.
	 */
	@SideOnly(Side.CLIENT)
	public static class CabKeyBinding {

		// Constructor
		// ----------------------------------------

		public CabKeyBinding(int keyCode, ECabKey cabKey) {
			this.keyCodeDefault = keyCode;
			// keyCode starts equal to keyCodeDefault and can be changed later, while the default
			// stays fixed for resetting.
			this.keyCode = keyCode;
			this.cabKey = cabKey;
		}


		// Class Variables
		// ----------------------------------------

		/**
		 * The Enum belonging to this Binding.
		 */
		private final ECabKey cabKey;
		/**
		 * The default key code; used to switch a bound key back to its default value.
		 */
		public final int keyCodeDefault;
		/**
		 * This value represents the key code it is bound to.
		 */
		public int keyCode;
		/**
		 * True if the {@link #keyCode} is pressed.
		 */
		private boolean isPressed;
		/**
		 * A simple counter and timer, incremented by {@link CabKeyRegistry#eventTick(int, boolean)} while pressed.
		 */
		private int pressTime;


		// Class Methods
		// ----------------------------------------

		/**
		 * Returns the {@link ECabKey} this Binding points to.
		 * 
		 * @return Returns the {@link ECabKey} this Binding points to.
		 */
		public ECabKey getCabKey() {
			return cabKey;
		}

		/**
		 * Returns true if the {@link #keyCode} is pressed.
		 * 
		 * @return Returns true if the {@link #keyCode} is pressed.
		 */
		public boolean isPressed() {
			return isPressed;
		}

		/**
		 * Returns the internal timer.
		 * 
		 * @return Returns the internal timer.
		 */
		public int getPressTime() {
			return pressTime;
		}

		@Override
		public String toString() {
			// The lowercased enum name gives the display form, for example "afb_increase".
			return cabKey.toString().toLowerCase();
		}

	}

}
