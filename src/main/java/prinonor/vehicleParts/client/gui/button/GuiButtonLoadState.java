package prinonor.vehicleParts.client.gui.button;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;

import org.lwjgl.opengl.GL11;

import prinonor.vehicleParts.client.gui.GUIPartTypeTransportTank;

/**
 * An 8 by 8 button whose icon is fixed by the load state given at construction. Screens rebuild it
 * to change the icon.
 */
@SideOnly(Side.CLIENT)
public class GuiButtonLoadState extends GuiButton
{

	private final int loadState;


	public GuiButtonLoadState(int id, int posX, int posY, int loadState)
	{
		super(id, posX, posY, 8, 8, "");
		this.loadState = loadState;
	}


	/**
	 * Draws this button with the icon of its load state.
	 * 
	 * @param mc : {@link Minecraft}
	 * @param mouseX : Mouse pointer x-coordinate
	 * @param mouseY : Mouse pointer y-coordinate
	 */
	@Override
	public void func_146112_a(Minecraft mc, int mouseX, int mouseY)
	{
		if (field_146125_m)
		{
			// Always the tank texture, even inside GUIPartTypeTransportItem, because the icons
			// live there.
			mc.func_110434_K().func_110577_a(GUIPartTypeTransportTank.texture);
			GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
			// The return value is unused. The call is made to set field_146123_n before
			// func_146119_b runs.
			this.getHoverState(mouseX, mouseY);
			this.func_146119_b(mc, mouseX, mouseY);

			// Icons sit side by side from u 176 at v 50, 8 wide each. Load state 2 reads from u
			// 192.
			func_73729_b(field_146128_h, field_146129_i, 176 + loadState * 8, 50, field_146120_f, field_146121_g);
		}
	}


	/**
	 * Updates the hovered flag from the mouse position and returns the resulting hover state.
	 */
	public int getHoverState(int mouseX, int mouseY)
	{
		// Left and top edges count as inside; right and bottom edges do not.
		field_146123_n = mouseX >= field_146128_h && mouseY >= field_146129_i && mouseX < field_146128_h + field_146120_f && mouseY < field_146129_i + field_146121_g;
		return super.func_146114_a(field_146123_n);
	}
}
