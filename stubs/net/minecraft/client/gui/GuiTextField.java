// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.client.gui;

import org.lwjgl.input.Keyboard;

/**
 * A one-line text field: text up to a maximum length, a cursor, focus. Typed characters go in at
 * the cursor; backspace and delete remove one character, the arrow, home and end keys move the
 * cursor. Nothing is drawn here.
 */
public class GuiTextField extends Gui {
	private final int x, y, width, height;
	private String text = "";
	private int maxLength = 32;
	private int cursor;
	private boolean focused;
	private boolean enabled = true;

	public GuiTextField(FontRenderer font, int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	/** updateCursorCounter: makes the cursor blink. */
	public void func_146178_a() {
	}

	/** setText */
	public void func_146180_a(String text) {
		this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
		cursor = this.text.length();
	}

	/** getText */
	public String func_146179_b() {
		return text;
	}

	/** writeText: inserts allowed characters at the cursor, as far as the maximum length allows. */
	public void func_146191_b(String typed) {
		StringBuilder allowed = new StringBuilder();
		for (char c : typed.toCharArray()) {
			if (isAllowed(c)) {
				allowed.append(c);
			}
		}
		String insert = allowed.substring(0, Math.min(allowed.length(), maxLength - text.length()));
		text = text.substring(0, cursor) + insert + text.substring(cursor);
		cursor += insert.length();
	}

	/** deleteFromCursor: removes characters behind (negative) or after (positive) the cursor. */
	public void func_146175_b(int count) {
		int from = Math.max(0, Math.min(cursor, cursor + count)), to = Math.min(text.length(), Math.max(cursor, cursor + count));
		if (from < to) {
			text = text.substring(0, from) + text.substring(to);
			cursor = from;
		}
	}

	/** textboxKeyTyped: a key typed while the field has focus; returns whether the field used it. */
	public boolean func_146201_a(char c, int keyCode) {
		if (!focused) {
			return false;
		}
		// Unlike the game, there is no selection, no Ctrl word jumps or word deletion, and no
		// select-all, copy, cut or paste.
		switch (keyCode) {
		case Keyboard.KEY_BACK:
			if (enabled) {
				func_146175_b(-1);
			}
			return true;
		case Keyboard.KEY_HOME:
			cursor = 0;
			return true;
		case Keyboard.KEY_LEFT:
			cursor = Math.max(0, cursor - 1);
			return true;
		case Keyboard.KEY_RIGHT:
			cursor = Math.min(text.length(), cursor + 1);
			return true;
		case Keyboard.KEY_END:
			cursor = text.length();
			return true;
		case Keyboard.KEY_DELETE:
			if (enabled) {
				func_146175_b(1);
			}
			return true;
		default:
			if (!isAllowed(c)) {
				return false;
			}
			if (enabled) {
				func_146191_b(Character.toString(c));
			}
			return true;
		}
	}

	private static boolean isAllowed(char c) {
		return c != 167 && c >= ' ' && c != 127;
	}

	/** mouseClicked: a click inside the field gives it focus, one outside takes it away. */
	public void func_146192_a(int mouseX, int mouseY, int button) {
		focused = mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
	}

	/** drawTextBox */
	public void func_146194_f() {
	}

	/** setMaxStringLength */
	public void func_146203_f(int length) {
		maxLength = length;
		if (text.length() > length) {
			func_146180_a(text);
		}
	}

	/** setFocused */
	public void func_146195_b(boolean focused) {
		this.focused = focused;
	}

	/** isFocused */
	public boolean func_146206_l() {
		return focused;
	}

	/** setEnabled */
	public void func_146184_c(boolean enabled) {
		this.enabled = enabled;
	}
}
