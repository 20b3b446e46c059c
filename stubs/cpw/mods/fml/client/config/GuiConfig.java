// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package cpw.mods.fml.client.config;

import java.util.List;

import net.minecraft.client.gui.GuiScreen;

/** A config screen listing its elements; nothing is drawn here. */
public class GuiConfig extends GuiScreen {
	public final GuiScreen parentScreen;
	public String title;
	public String titleLine2;
	@SuppressWarnings("rawtypes")
	public final List<IConfigElement> configElements;
	public final String modID;
	public final boolean allRequireWorldRestart;
	public final boolean allRequireMcRestart;

	@SuppressWarnings("rawtypes")
	public GuiConfig(GuiScreen parentScreen, List<IConfigElement> configElements, String modID, boolean allRequireWorldRestart, boolean allRequireMcRestart, String title) {
		this.parentScreen = parentScreen;
		this.configElements = configElements;
		this.modID = modID;
		this.allRequireWorldRestart = allRequireWorldRestart;
		this.allRequireMcRestart = allRequireMcRestart;
		this.title = title;
	}
}
