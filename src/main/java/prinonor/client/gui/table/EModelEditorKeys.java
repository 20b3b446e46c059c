/*
 * Names the model editor's key bindings, each with a description, a default key code and a current
 * key that setKey changes and resetKey restores.
 */
package prinonor.client.gui.table;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import org.lwjgl.input.Keyboard;

/**
 * Used for default/changed Keys
 */
@SideOnly(Side.CLIENT)
public enum EModelEditorKeys
{
	KeyC("copy", Keyboard.KEY_C),
	KeyG("move", Keyboard.KEY_G),
	KeyR("rotate", Keyboard.KEY_R),
	KeyS("scale", Keyboard.KEY_S),
	KeyV("paste", Keyboard.KEY_V),
	KeyX("x", Keyboard.KEY_X),
	KeyY("y", Keyboard.KEY_Y),
	KeyZ("z", Keyboard.KEY_Z),
	;

	/** Instance variables. */
	public final String desc;
	/**
	 * The current binding starts at this default and returns to it through resetKey.
	 */
	public final int keyDefault;
	/** Keyboard Key - Keyboard.XXX */
	private int key;

	private EModelEditorKeys(String desc, int key)
	{
		this.desc = desc;
		this.keyDefault = key;
		this.key = key;
	}

	/** Key is PRESSED? */
	public boolean isPressed()
	{
		// Polls the keyboard live for the current key, so it works outside key events.
		return Keyboard.isKeyDown(key);
	}
	/** Key is PRESSED? - Supplied Key */
	public boolean isPressed(int associatedKey)
	{
		// Only compares a key code from an event with the current binding and does not poll the
		// keyboard.
		return this.key == associatedKey;
	}

	public void resetKey()
	{
		this.key = this.keyDefault;
	}

	public void setKey(int associatedKey)
	{
		this.key = associatedKey;
	}
}
