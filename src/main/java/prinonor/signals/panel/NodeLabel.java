/*
 * Holds one free-text string that is drawn centred in its diagram cell on a dark box and replaced
 * through textEdit. The string is stored beside the base name and orientation under the same
 * discriminator-prefixed key scheme, so readFromNBT recovers what writeToNBT wrote for either save
 * type.
 */
package prinonor.signals.panel;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;

import net.minecraft.nbt.NBTTagCompound;

/**
 * Diagram component showing an editable text label.
 */
public class NodeLabel extends ANode
{

	public static final String NAME = "nodeLabel";
	private static final String KEY_TEXT = "text";
	/** Font used for label text. **/
	private static final Font FONT_LABEL = new Font("Monospaced", Font.PLAIN, 16);

	private String text = "";

	public NodeLabel()
	{
		super(NAME);
	}

	@Override
	public String getText()
	{
		return this.text;
	}

	@Override
	public boolean isTextEditable()
	{
		return true;
	}

	@Override
	public boolean keyPressed(final SignalPanel signalPanelGUI, final int keycode, final char character, final Point positionOnGrid)
	{
		return false;
	}

	@Override
	public void readFromNBT(final NBTTagCompound nbt, final int discriminator, ESaveType saveType)
	{
		super.readFromNBT(nbt, discriminator, saveType);
		text = nbt.func_74779_i(KEY_BASE + discriminator + KEY_TEXT);
	}

	@Override
	public void render(final Graphics2D g, final int xDiagram, final int yDiagram)
	{
		g.setFont(FONT_LABEL);
		final int width = g.getFontMetrics().stringWidth(text);
		final int height = g.getFontMetrics().getAscent();
		g.setColor(Color.DARK_GRAY);
		// Pads the box 5 pixels left and right of the text and 5 below the ascent; text 40 pixels
		// wide gives a box starting 7 pixels into the 64-pixel cell and 50 pixels wide.
		g.fillRect(xDiagram + (SIZE - width) / 2 - 5, yDiagram + (SIZE - height) / 2, width + 10, height + 5);
		g.setColor(Color.LIGHT_GRAY);
		g.drawString(text, xDiagram + (SIZE - width) / 2, yDiagram + (SIZE + height) / 2);
	}

	@Override
	public void renderInfo(final Graphics2D g, final int xPanel, final int yPanel)
	{
	}

	@Override
	public boolean textEdit(final String text)
	{
		// Unchanged text returns false so the caller can skip a diagram update.
		if (this.text.equals(text)) {
			return false;
		}

		this.text = text;
		return true;
	}

	@Override
	public void tick(final SignalPanel signalPanelGUI)
	{
	}

	@Override
	public void writeToNBT(final NBTTagCompound nbt, final int discriminator, ESaveType saveType)
	{
		super.writeToNBT(nbt, discriminator, saveType);
		nbt.func_74778_a(KEY_BASE + discriminator + KEY_TEXT, text);
	}

}
