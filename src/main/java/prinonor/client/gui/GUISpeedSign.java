/*
 * Shows a small screen for one speed sign with a number field for its limit and three offset
 * buttons. Each button press sends the sign's coordinates with an offset of -1, 0 or 1. The field
 * starts at the sign's current limit. When the field sets applyChanges, the next tick sends the
 * parsed limit and closes the screen. func_73866_w_ must run before drawing, typing or ticking,
 * because it creates speedLimitField.
 */
package prinonor.client.gui;

import java.awt.Point;
import java.awt.Rectangle;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.StatCollector;

import prinonor.api.structures.signals.ISpeedSign;
import prinonor.common.core.ModCenter;
import prinonor.common.network.packet.gui.PacketGUISpeedSign;

/**
 * Class representing the GUI for {@link prinonor.common.blocks.tileEntity.TileEntitySpeedSign}.
 * 
 */
public class GUISpeedSign extends GuiScreen
{
	/** GUI texture. */
	private final static ResourceLocation texture = new ResourceLocation("prinonor", "textures/guis/speedSignGui.png");

	/** GUI area. */
	private static final Rectangle thisRectangle = new Rectangle(70, 74);

	/**
	 * The ids are mapped to offsets -1, 0 and 1 in func_146284_a.
	 */
	private static final int BUTTON_OFFSETLEFT = 0, BUTTON_OFFSETCENTRE = 1, BUTTON_OFFSETRIGHT = 2;

	/**
	 * Reference to the speed sign object.
	 */
	private final ISpeedSign speedSign;

	private GUISignal.NumberInput speedLimitField;

	public GUISpeedSign(final ISpeedSign sign)
	{
		this.speedSign = sign;
	}

	@Override
	protected void func_146284_a(final GuiButton button)
	{
		switch (button.field_146127_k)
		{
			case BUTTON_OFFSETLEFT:
			case BUTTON_OFFSETCENTRE:
			case BUTTON_OFFSETRIGHT:
				// Example: the centre button (1) takes the default branch and sends 0.
				final int offset;
				switch (button.field_146127_k)
				{
					case BUTTON_OFFSETLEFT:
						offset = -1;
						break;
					case BUTTON_OFFSETRIGHT:
						offset = 1;
						break;
					default:
						offset = 0;
						break;
				}
				// The packet addresses the sign by its block coordinates rather than by an object
				// reference.
				ModCenter.snw.sendToServer(new PacketGUISpeedSign(this.speedSign.getX(), this.speedSign.getY(), this.speedSign.getZ()).addNewOffset(offset));
				break;
		}
	}

	@Override
	public boolean func_73868_f()
	{
		return false;
	}

	@Override
	public void func_73863_a(final int mouseX, final int mouseY, final float partialTick)
	{
		// The centre point is used only as the x position of the centred hint text.
		final Point centre = new Point(this.field_146294_l / 2, this.field_146295_m / 2);
		this.func_146276_q_();
		Minecraft.func_71410_x().field_71446_o.func_110577_a(GUISpeedSign.texture);
		this.func_73729_b(this.getLeft(), this.getTop(), 0, 0, GUISpeedSign.thisRectangle.width, GUISpeedSign.thisRectangle.height);

		this.speedLimitField.func_146194_f();

		// The hint stays visible from the first edit until the tick clears valueChanged while
		// applying.
		if (this.speedLimitField.valueChanged) {
			this.func_73732_a(this.field_146289_q, "Hit [Enter] to apply the speed limit change.", centre.x, this.getBottom() + 30, 0xFFFF00);
		}

		super.func_73863_a(mouseX, mouseY, partialTick);
	}

	public int getBottom()
	{
		return this.getTop() + GUISpeedSign.thisRectangle.height;
	}

	public int getLeft()
	{
		return (this.field_146294_l - GUISpeedSign.thisRectangle.width) / 2;
	}

	public int getRight()
	{
		return this.getLeft() + GUISpeedSign.thisRectangle.width;
	}

	public int getTop()
	{
		return (this.field_146295_m - GUISpeedSign.thisRectangle.height) / 2;
	}

	@Override
	public void func_73866_w_()
	{
		super.func_73866_w_();

		// The field sits 50 pixels above the panel bottom, with the buttons directly under the
		// panel.
		this.speedLimitField = new GUISignal.NumberInput(this.field_146289_q, this.getLeft() + 10, this.getBottom() - 50, 50, 20);
		this.speedLimitField.func_146203_f(3);
		// Without a sign the field starts at "0".
		this.speedLimitField.func_146180_a(String.valueOf(this.speedSign != null ? this.speedSign.getSpeedLimit() : 0));
		this.speedLimitField.func_146195_b(true);

		this.field_146292_n.clear();
		// Each button is 70 / 3 = 23 pixels wide, at x offsets 0, 23 and 46, so together they
		// cover 69 of the 70 pixels.
		this.field_146292_n.add(new GuiButton(GUISpeedSign.BUTTON_OFFSETLEFT, this.getLeft(), this.getBottom(), GUISpeedSign.thisRectangle.width / 3, 20, GUISpeedSign.translate("left")));
		this.field_146292_n.add(new GuiButton(GUISpeedSign.BUTTON_OFFSETCENTRE, this.getLeft() + GUISpeedSign.thisRectangle.width / 3, this.getBottom(), GUISpeedSign.thisRectangle.width / 3, 20, GUISpeedSign.translate("centre")));
		this.field_146292_n.add(new GuiButton(GUISpeedSign.BUTTON_OFFSETRIGHT, this.getLeft() + GUISpeedSign.thisRectangle.width / 3 * 2, this.getBottom(), GUISpeedSign.thisRectangle.width / 3, 20, GUISpeedSign.translate("right")));
	}

	@Override
	protected void func_73869_a(final char typedChar, final int keyCode)
	{
		super.func_73869_a(typedChar, keyCode);
		// Every key reaches the field after base handling, with no check that the field is
		// focused.
		this.speedLimitField.func_146201_a(typedChar, keyCode);
	}

	/**
	 * Translates the given key, prefixed with this GUI's localisation base.
	 */
	private static String translate(final String key)
	{
		// Example: "left" looks up "prinonor.text.guiSpeedSign.left".
		return StatCollector.func_74838_a("prinonor.text.guiSpeedSign." + key);
	}

	@Override
	public void func_73876_c()
	{
		super.func_73876_c();

		this.speedLimitField.func_146178_a();

		if (this.speedLimitField.applyChanges) {
			// Both flags are cleared before sending, so one apply produces one packet and the hint
			// disappears.
			this.speedLimitField.applyChanges = false;
			this.speedLimitField.valueChanged = false;
			ModCenter.snw.sendToServer(new PacketGUISpeedSign(this.speedSign.getX(), this.speedSign.getY(), this.speedSign.getZ()).addNewSpeedLimit(Integer
					.parseInt(this.speedLimitField.func_146179_b())));
			// Runs only after the packet is queued, so the change is sent before the screen is
			// left.
			this.field_146297_k.field_71439_g.func_71053_j();
		}
	}
}
