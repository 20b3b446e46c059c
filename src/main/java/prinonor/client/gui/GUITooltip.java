/*
 * Draws the yellow text "Click me!" four pixels right of and below the scaled screen's centre,
 * once, inside the constructor; the object keeps no state.
 */
package prinonor.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.ScaledResolution;

public class GUITooltip extends Gui
{
	public GUITooltip(final Minecraft minecraft)
	{
		final ScaledResolution res = new ScaledResolution(minecraft, minecraft.field_71443_c, minecraft.field_71440_d);
		final int w = res.func_78326_a();
		final int h = res.func_78328_b();
		this.func_73731_b(minecraft.field_71466_p, "Click me!", w / 2 + 4, h / 2 + 4, 0xFFFF00);
	}
}
