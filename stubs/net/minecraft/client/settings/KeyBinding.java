// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.client.settings;

import java.util.ArrayList;
import java.util.List;

/** A key of the game's controls: held or not, with the presses not yet taken. */
public class KeyBinding {
	private static final List<KeyBinding> bindings = new ArrayList<KeyBinding>();
	private final String description;
	private final int keyCode;
	private boolean pressed;
	private int pressTime;

	public KeyBinding(String description, int keyCode, String category) {
		this.description = description;
		this.keyCode = keyCode;
		bindings.add(this);
	}

	/** setKeyBindState: the key with the code went down or up. */
	public static void func_74510_a(int keyCode, boolean pressed) {
		for (KeyBinding binding : bindings) {
			if (binding.keyCode == keyCode) {
				binding.pressed = pressed;
			}
		}
	}

	/** getIsKeyPressed: whether the key is held. */
	public boolean func_151470_d() {
		return pressed;
	}

	/** isPressed: takes one press, if there is one. */
	public boolean func_151468_f() {
		// Nothing raises pressTime here, so this is always false, unlike Minecraft.
		if (pressTime == 0) {
			return false;
		}
		--pressTime;
		return true;
	}

	/** getKeyCode */
	public int func_151463_i() {
		return keyCode;
	}
}
