// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.client.settings;

import org.lwjgl.input.Keyboard;

/** The client's options, at their defaults. */
public class GameSettings {
	/** showDebugInfo: the debug screen (F3) is shown. */
	public boolean field_74330_P;
	/** fancyGraphics */
	public boolean field_74347_j = true;
	/** renderDistanceChunks */
	public int field_151451_c = 12;
	/** mouseSensitivity, from 0 to 1. */
	public float field_74341_c = 0.5F;
	/** thirdPersonView: 0 is first person. */
	public int field_74320_O;
	/** fovSetting, in degrees. */
	public float field_74334_X = 70.0F;
	/** keyBindAttack: the left mouse button. */
	public KeyBinding field_74312_F = new KeyBinding("key.attack", -100, "key.categories.gameplay");
	/** keyBindUseItem: the right mouse button. */
	public KeyBinding field_74313_G = new KeyBinding("key.use", -99, "key.categories.gameplay");
	/** keyBindForward */
	public KeyBinding field_74351_w = new KeyBinding("key.forward", Keyboard.KEY_W, "key.categories.movement");
	/** keyBindJump */
	public KeyBinding field_74314_A = new KeyBinding("key.jump", Keyboard.KEY_SPACE, "key.categories.movement");
	/** keyBindings: all of the controls. */
	public KeyBinding[] field_74324_K = { field_74312_F, field_74313_G, field_74351_w, field_74314_A };
}
