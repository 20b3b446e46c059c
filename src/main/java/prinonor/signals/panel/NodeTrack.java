package prinonor.signals.panel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.geom.AffineTransform;

import net.minecraft.nbt.NBTTagCompound;

import org.lwjgl.input.Keyboard;

/**
 * Diagram component for track visualisations.
 * NodeTrack extends ANode.
 */
public class NodeTrack extends ANode
{

	public static final String NAME = "nodeTrack";
	private static final String KEY_STYLE = "style";
	private static final String KEY_PLATFORMLEFT = "platformLeft";
	private static final String KEY_PLATFORMRIGHT = "platformRight";
	private static final BasicStroke STROKE = new BasicStroke(ANode.SIZE / 16, BasicStroke.CAP_ROUND, BasicStroke.JOIN_BEVEL);

	public int style = 0;
	public boolean platformLeft = false;
	public boolean platformRight = false;

	public NodeTrack()
	{
		this(0);
	}

	public NodeTrack(final int style)
	{
		this(style, 0);
	}

	public NodeTrack(final int style, final int orientation)
	{
		super(NAME);
		this.style = style;
		this.orientation = orientation;
	}

	@Override
	public String getText()
	{
		return "";
	}

	@Override
	public boolean isTextEditable()
	{
		return false;
	}

	@Override
	public boolean keyPressed(final SignalPanel signalPanelGUI, final int keycode, final char character, final Point positionOnGrid)
	{
		switch (keycode) {
		case Keyboard.KEY_I: // I toggles the left platform
			platformLeft = !platformLeft;
			// The change is flagged only through the base dirty flag, since keyPressed returns
			// false in every case, including after a toggle.
			markDirty();
			break;

		case Keyboard.KEY_O: // O toggles the right platform
			platformRight = !platformRight;
			markDirty();
			break;
		}
		return false;
	}

	@Override
	public void readFromNBT(final NBTTagCompound nbt, final int discriminator, ESaveType saveType)
	{
		super.readFromNBT(nbt, discriminator, saveType);
		// Style and platform flags are read for both save types, because they define the drawn
		// shape itself rather than live state.
		style = nbt.func_74762_e(KEY_BASE + discriminator + KEY_STYLE);
		platformLeft = nbt.func_74767_n(KEY_BASE + discriminator + KEY_PLATFORMLEFT);
		platformRight = nbt.func_74767_n(KEY_BASE + discriminator + KEY_PLATFORMRIGHT);
	}

	@Override
	public void render(final Graphics2D g, final int xDiagram, final int yDiagram)
	{
		final AffineTransform at = g.getTransform();
		// Rotates the whole drawing by 90 degrees per orientation step around the cell centre, so
		// each style below is drawn as if pointing right; orientation 1 turns it a quarter turn
		// clockwise on screen.
		g.rotate(Math.toRadians(0f + 90f * orientation), xDiagram + ANode.SIZE / 2f, yDiagram + ANode.SIZE / 2f);

		g.setColor(Color.LIGHT_GRAY); // normal colour

		g.setStroke(new BasicStroke(3, BasicStroke.CAP_ROUND, BasicStroke.JOIN_ROUND));

		// Styles outside 0 to 10 draw nothing, but the transform is still restored below.
		switch (style) {
		case 0: // straight
			g.drawLine(xDiagram, yDiagram + SIZE / 2, xDiagram + SIZE, yDiagram + SIZE / 2);
			if (platformLeft) {
				g.setColor(Color.ORANGE);
				// Bands are a third of the cell high, 21 pixels with SIZE 64, and lie in the
				// rotated frame, so left and right follow the track's orientation.
				g.fillRect(xDiagram, yDiagram, SIZE, SIZE / 3);
			}
			if (platformRight) {
				g.setColor(Color.ORANGE);
				// Starts at 2*64/3+1 = 43, so the 21-pixel band reaches the cell edge at 64 and
				// the track line at 32 stays clear between the bands.
				g.fillRect(xDiagram, yDiagram + SIZE * 2 / 3 + 1, SIZE, SIZE / 3);
			}
			break;

		case 1: // diagonal
			g.drawLine(xDiagram, yDiagram, xDiagram + SIZE, yDiagram + SIZE);
			break;

		case 2: // turnout
			g.drawLine(xDiagram, yDiagram + SIZE / 2, xDiagram + SIZE, yDiagram + SIZE / 2); // straight ahead
			g.drawLine(xDiagram + SIZE / 2, yDiagram + SIZE / 2, xDiagram + SIZE, yDiagram + SIZE); // diverging branch
			break;

		case 3: // turnout
			g.drawLine(xDiagram, yDiagram + SIZE / 2, xDiagram + SIZE, yDiagram + SIZE / 2); // straight ahead
			g.drawLine(xDiagram + SIZE / 2, yDiagram + SIZE / 2, xDiagram + SIZE, yDiagram); // diverging branch
			break;

		case 4: // turnout from diagonal
			g.drawLine(xDiagram, yDiagram, xDiagram + SIZE, yDiagram + SIZE);
			g.drawLine(xDiagram + SIZE / 2, yDiagram + SIZE / 2, xDiagram + SIZE, yDiagram + SIZE / 2);
			break;

		case 5: // turnout from diagonal
			g.drawLine(xDiagram, yDiagram + SIZE, xDiagram + SIZE, yDiagram);
			g.drawLine(xDiagram + SIZE / 2, yDiagram + SIZE / 2, xDiagram + SIZE, yDiagram + SIZE / 2);
			break;

		case 6: // bend
			g.drawLine(xDiagram, yDiagram + SIZE / 2, xDiagram + SIZE / 2, yDiagram + SIZE / 2); // straight part
			g.drawLine(xDiagram + SIZE / 2, yDiagram + SIZE / 2, xDiagram + SIZE, yDiagram + SIZE); // diagonal part
			break;

		case 7: // bend
			g.drawLine(xDiagram, yDiagram + SIZE / 2, xDiagram + SIZE / 2, yDiagram + SIZE / 2); // straight part
			g.drawLine(xDiagram + SIZE / 2, yDiagram + SIZE / 2, xDiagram + SIZE, yDiagram); // diagonal part
			break;

		case 8: // crossing
			g.drawLine(xDiagram, yDiagram + SIZE / 2, xDiagram + SIZE, yDiagram + SIZE / 2);
			g.drawLine(xDiagram, yDiagram + SIZE, xDiagram + SIZE, yDiagram);
			break;

		case 9: // crossing
			g.drawLine(xDiagram, yDiagram + SIZE / 2, xDiagram + SIZE, yDiagram + SIZE / 2);
			g.drawLine(xDiagram, yDiagram, xDiagram + SIZE, yDiagram + SIZE);
			break;

		case 10: // track end
			// Stops 10 pixels short of the right edge, at 54, where a 10-pixel vertical bar ends
			// the track.
			g.drawLine(xDiagram, yDiagram + SIZE / 2, xDiagram + SIZE - 10, yDiagram + SIZE / 2);
			g.drawLine(xDiagram + SIZE - 10, yDiagram + SIZE / 2 - 5, xDiagram + SIZE - 10, yDiagram + SIZE / 2 +5);
			break;
		}
		// Restoring the saved transform keeps the rotation from carrying over into whatever the
		// caller draws next.
		g.setTransform(at);
	}

	@Override
	public void renderInfo(final Graphics2D g, final int xPanel, final int yPanel)
	{
	}

	@Override
	public boolean textEdit(final String text)
	{
		return false;
	}

	@Override
	public void tick(final SignalPanel signalPanelGUI)
	{
	}

	@Override
	public void writeToNBT(final NBTTagCompound nbt, final int discriminator, ESaveType saveType)
	{
		super.writeToNBT(nbt, discriminator, saveType);
		nbt.func_74768_a(KEY_BASE + discriminator + KEY_STYLE, style);
		nbt.func_74757_a(KEY_BASE + discriminator + KEY_PLATFORMLEFT, platformLeft);
		nbt.func_74757_a(KEY_BASE + discriminator + KEY_PLATFORMRIGHT, platformRight);
	}

}
