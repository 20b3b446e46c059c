// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.input.Keyboard;

import net.minecraft.client.Minecraft;

public class GuiScreen extends Gui {
	protected Minecraft field_146297_k;
	public int field_146294_l;
	public int field_146295_m;
	protected FontRenderer field_146289_q;
	@SuppressWarnings("rawtypes")
	protected List field_146292_n = new ArrayList();
	/** allowUserInput */
	protected boolean field_146291_p;

	/** Sets the screen up for the given size. */
	@SuppressWarnings("rawtypes")
	public void func_146280_a(Minecraft mc, int width, int height) {
		field_146297_k = mc;
		field_146289_q = mc.field_71466_p;
		field_146294_l = width;
		field_146295_m = height;
		field_146292_n = new ArrayList();
		func_73866_w_();
	}

	/** initGui */
	public void func_73866_w_() {
	}

	/** actionPerformed: a button was pressed. */
	protected void func_146284_a(GuiButton button) {
	}

	/** keyTyped: escape closes the screen. */
	protected void func_73869_a(char c, int keyCode) {
		if (keyCode == Keyboard.KEY_ESCAPE) {
			// The game also grabs the mouse again here; this stub does not.
			field_146297_k.func_147108_a(null);
		}
	}

	/** mouseClicked: the left button presses the buttons under the cursor. */
	protected void func_73864_a(int mouseX, int mouseY, int mouseButton) {
		if (mouseButton == 0) {
			for (int i = 0; i < field_146292_n.size(); i++) {
				GuiButton button = (GuiButton) field_146292_n.get(i);
				if (button.func_146116_c(field_146297_k, mouseX, mouseY)) {
					// Unlike the game, no click sound is played first.
					func_146284_a(button);
				}
			}
		}
	}

	/** handleMouseInput: the mouse's events are read from the device; none are handled here. */
	public void func_146274_d() {
	}

	/** isShiftKeyDown: asks the keyboard. */
	public static boolean func_146272_n() {
		return Keyboard.isKeyDown(Keyboard.KEY_LSHIFT) || Keyboard.isKeyDown(Keyboard.KEY_RSHIFT);
	}

	/** isCtrlKeyDown: asks the keyboard. */
	public static boolean func_146271_m() {
		return Keyboard.isKeyDown(Keyboard.KEY_LCONTROL) || Keyboard.isKeyDown(Keyboard.KEY_RCONTROL);
	}

	/** Draws a tooltip of the lines at the mouse. */
	@SuppressWarnings("rawtypes")
	protected void drawHoveringText(List lines, int x, int y, FontRenderer font) {
	}

	/** drawDefaultBackground */
	public void func_146276_q_() {
	}

	/** drawScreen */
	public void func_73863_a(int mouseX, int mouseY, float partialTicks) {
	}

	/** updateScreen */
	public void func_73876_c() {
	}

	/** doesGuiPauseGame */
	public boolean func_73868_f() {
		return true;
	}
}
