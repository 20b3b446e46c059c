/*
 * Supplies the mod's configuration screen to the mod list by returning the GuiModConfig class;
 * initialize does nothing, and both the runtime option categories and the handler lookup return
 * null, so no runtime options are offered.
 */
package prinonor.client.gui.config;

import cpw.mods.fml.client.IModGuiFactory;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;

/**
 * Config GUI Factory for the mod config.
 */
@SideOnly(Side.CLIENT)
public class GuiFactory implements IModGuiFactory
{

	@Override
	public RuntimeOptionGuiHandler getHandlerFor(RuntimeOptionCategoryElement paramRuntimeOptionCategoryElement)
	{
		return null;
	}

	@Override
	public void initialize(Minecraft paramMinecraft)
	{
		;
	}

	@Override
	public Class<? extends GuiScreen> mainConfigGuiClass()
	{
		// The class itself is returned and is created elsewhere, so GuiModConfig must keep a
		// public constructor that takes the parent screen.
		return GuiModConfig.class;
	}

	@Override
	public Set<RuntimeOptionCategoryElement> runtimeGuiCategories()
	{
		return null;
	}

}
