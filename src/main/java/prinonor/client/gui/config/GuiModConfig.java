/*
 * Builds the configuration screen from every category of ModConfig.config: getConfigElements wraps
 * each category in a ConfigElement, and the constructor passes that list to GuiConfig with a
 * translated title and shows the config file's absolute path as the second title line.
 */
package prinonor.client.gui.config;

import cpw.mods.fml.client.config.GuiConfig;
import cpw.mods.fml.client.config.IConfigElement;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.resources.I18n;
import net.minecraftforge.common.config.ConfigElement;

import prinonor.common.core.cfg.ModConfig;

/**
 * Config GUI Screen for {@link ModConfig config}.
 */
@SideOnly(Side.CLIENT)
public class GuiModConfig extends GuiConfig
{

	public GuiModConfig(GuiScreen parent)
	{
		// Neither false flag marks the entries as requiring a restart, and the title comes from
		// the "prinonor.cfg" translation key.
		super(parent, getConfigElements(), "prinonor", false, false, I18n.func_135052_a("prinonor.cfg", new Object[] {}));
		titleLine2 = ModConfig.config.getConfigFile().getAbsolutePath();
	}

	/** Returns a list of all ConfigElements */
	private static List<IConfigElement> getConfigElements()
	{
		// Categories appear in the order getCategoryNames returns them; an empty configuration
		// gives an empty list and a screen with no entries.
		ArrayList<IConfigElement> list = new ArrayList<>();
        
		for (String cat : ModConfig.config.getCategoryNames())
		{
			list.add(new ConfigElement(ModConfig.config.getCategory(cat)));
		}

		return list;
	}

}
