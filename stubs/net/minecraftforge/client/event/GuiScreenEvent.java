// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraftforge.client.event;

import java.util.List;

import cpw.mods.fml.common.eventhandler.Cancelable;
import cpw.mods.fml.common.eventhandler.Event;

import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;

public class GuiScreenEvent extends Event {
	public final GuiScreen gui;

	public GuiScreenEvent(GuiScreen gui) {
		this.gui = gui;
	}

	/** A button of the screen was pressed. */
	@Cancelable
	public static class ActionPerformedEvent extends GuiScreenEvent {
		public GuiButton button;
		public List<?> buttonList;

		public ActionPerformedEvent(GuiScreen gui, GuiButton button, List<?> buttonList) {
			super(gui);
			this.button = button;
			this.buttonList = buttonList;
		}
	}
}
