package prinonor.client.gui.table.components;

import java.awt.Point;

/** Interface designed to catch mouse-related events. */
public interface IMouseListenerComponent
{
	/**
	 * Triggered when a mouse click is started.
	 *
	 * @param position
	 *            the position of the click.
	 * @param button
	 *            the button clicked.
	 */
	void mouseDown(Point position, int button);

	/**
	 * Triggered when a mouse drag (mouse is being held down and the cursor is moving) occurs.
	 *
	 * @param position
	 *            the position of the click.
	 */
	void mouseDragged(Point position);

	/**
	 * Triggered when a mouse scroll occurs.
	 *
	 * @param position
	 *            the position of the scroll.
	 * @param amount
	 *            the amount of click wheel scroll.
	 */
	void mouseScroll(Point position, int amount);

	/**
	 * Triggered when a mouse click is released.
	 *
	 * @param position
	 *            the position of the click.
	 */
	void mouseUp(Point position);
}
