package prinonor.client.gui.table.components;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

import javax.annotation.Nullable;

import prinonor.client.gui.table.GUIEditor;

/**
 * Class that makes a checkbox with text next to it
 */
public class ComponentCheckbox extends ComponentLabel implements IMouseListenerComponent {


	/** Size of the checkbox */
	public static int CHECKBOX_WIDTH = 20;

	/** Whether or not this checkbox is checked */
	public boolean	checked				= false;

	/** Set only when the press started on this checkbox */
	private boolean	pressValidation	= false;
	private boolean	depressed				= false;

	/**
	 * Basic checkbox
	 * 
	 * @param dimensions
	 *        The rectangle in which to fit the checkbox
	 */
	public ComponentCheckbox(GUIEditor editor, @Nullable AComponent parent, Rectangle dimensions) {
		this(editor, parent, dimensions, "");
	}

	/**
	 * Checkbox with text next to it
	 * 
	 * @param dimensions
	 *        The rectangle in which to fit the checkbox
	 * @param text
	 *        The text to render next to the checkbox
	 */
	public ComponentCheckbox(GUIEditor editor, @Nullable AComponent parent, Rectangle dimensions, String text) {
		super(editor, parent, dimensions, text);
	}

	@Override
	public void mouseDown(Point position, int button) {
		// Unlike the button, this does not check an enabled flag, and a press elsewhere leaves the
		// flags untouched.
		if (containsLocation(position)) {
			pressValidation = true;
			depressed = true;
			markDirty();
		}
	}

	@Override
	public void mouseDragged(Point position) {
		if (pressValidation) {
			boolean wasDepressed = depressed;
			depressed = containsLocation(position);
			if (depressed != wasDepressed) {
				markDirty();
			}
		}
	}

	@Override
	public void mouseScroll(Point position, int scroll) {}

	@Override
	public void mouseUp(Point position) {
		// The checkbox toggles only if the release happens while still pressed over the box.
		if (pressValidation && depressed) {
			checked = !checked;
			markDirty();
		}
		depressed = false;
		pressValidation = false;
	}

	@Override
	public void render(Graphics2D g, Rectangle bounds, float partialTick) {
		// The text starts 10 pixels past the box and its width is reduced by 24, so the text
		// rectangle may run slightly past bounds.
		Rectangle shiftedTextLocation = new Rectangle(bounds.x + CHECKBOX_WIDTH + 10, bounds.y, bounds.width - 24, bounds.height);
		super.render(g, shiftedTextLocation, partialTick);
		// This centres the box vertically. Example: height 30 gives offsetY 5.
		int offsetY = (bounds.height / 2) - (CHECKBOX_WIDTH / 2);
		Rectangle checkboxLocation = new Rectangle(bounds.x, bounds.y + offsetY, CHECKBOX_WIDTH, CHECKBOX_WIDTH);
		renderButtonDecoration(g, checkboxLocation, depressed);
		if (checked) {
			// The check mark is inset 2 pixels on each side of the 20-pixel box.
			g.drawImage(ComponentResources.check, bounds.x + 2, bounds.y + offsetY + 2, 16, 16, null);
		}
	}
}
