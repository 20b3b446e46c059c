package prinonor.signals.panel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;

/**
 * Draws signal panel diagrams with Java2D.
 */
public class PanelRenderer
{
	/**
	 * Draws the box behind a node's information.
	 */
	public static void renderNodeInfoBackground(Graphics2D g, int x, int y, int width, int height)
	{
		g.setColor(new Color(0.1f, 0.1f, 0.1f, 0.9f));
		// Rounded corners with arcs 10 pixels wide.
		g.fillRoundRect(x, y, width, height, 10, 10);
		g.setColor(Color.GRAY);
		g.setStroke(new BasicStroke(2.0f));
		g.drawRoundRect(x, y, width, height, 10, 10);
	}

	/**
	 * Draws the whole diagram, one node in each square of {@link ANode#SIZE} pixels, as the panel's
	 * screen in the world shows it.
	 */
	public static void renderPanelWorld(Graphics2D g, SignalPanel panel)
	{
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setColor(Color.BLACK);
		// A black background over the whole grid: WIDTH by HEIGHT squares of ANode.SIZE pixels.
		g.fillRect(0, 0, SignalPanel.WIDTH * ANode.SIZE, SignalPanel.HEIGHT * ANode.SIZE);
		for (int x = 0; x < SignalPanel.WIDTH; x++)
		{
			for (int y = 0; y < SignalPanel.HEIGHT; y++)
			{
				ANode node = panel.getNode(x, y);
				if (node != null)
				{
					// Each node draws from its square's top-left corner, e.g. grid (2, 1) draws at
					// (2 * SIZE, SIZE).
					node.render(g, x * ANode.SIZE, y * ANode.SIZE);
				}
			}
		}
	}
}
