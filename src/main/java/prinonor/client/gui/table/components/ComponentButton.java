package prinonor.client.gui.table.components;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

import javax.annotation.Nullable;

import prinonor.client.gui.table.GUIEditor;

/**
 * Button that notifies a listener when pressed
 */
public class ComponentButton extends AComponent implements IMouseListenerComponent {


	/** The listener component for this button */
	private final IButtonListenerComponent	listenerComponent;
	/** The text of this button */
	private String													text;
	/** The ID of this button, passed to the listener when pressed */
	private final int												ID;

	/** Whether or not this button can be pressed */
	private boolean													enabled							= true;
	/** Whether or not this renders a checkered background; necessary if using translucent shapes */
	public boolean													checkeredBackground	= false;
	/** Whether or not this button is displayed as "depressed" */
	private boolean													depressed						= false;
	/** Set only when the press started on this button; releasing elsewhere does not trigger it */
	private boolean													pressValidation			= false;
	/** An image that can be rendered as this button's appearance */
	private BufferedImage										image								= null;

	/**
	 * Constructor for a simple button with no text inside
	 * 
	 * @param listenerComponent
	 *        The listener
	 * @param buttonID
	 *        The button ID
	 * @param dimensions
	 *        The dimensions of the button
	 */
	public ComponentButton(GUIEditor editor, @Nullable AComponent parent, IButtonListenerComponent listenerComponent, int buttonID, Rectangle dimensions) {
		this(editor, parent, listenerComponent, buttonID, dimensions, "");
	}

	/**
	 * Constructor for a more fleshed-out button
	 * 
	 * @param listenerComponent
	 *        The component listening for this button
	 * @param buttonID
	 *        The button ID
	 * @param dimensions
	 *        The dimensions of the button
	 * @param text
	 *        The text to display on this button
	 */
	public ComponentButton(GUIEditor editor, @Nullable AComponent parent, IButtonListenerComponent listenerComponent, int buttonID, Rectangle dimensions, String text) {
		super(editor, parent, dimensions);
		this.text = text;
		this.listenerComponent = listenerComponent;
		ID = buttonID;
	}

	public String getText() {
		if (text == null) {
			text = "";
		}
		return text;
	}

	@Override
	public void mouseDown(Point position, int button) {
		if (!enabled) {
			return;
		}

		// A press outside the button resets both flags, so a later release over it does nothing.
		depressed = containsLocation(position);
		pressValidation = depressed;
		if (depressed) {
			markDirty();
		}
	}

	@Override
	public void mouseDragged(Point position) {
		boolean wasDepressed = depressed;
		// Dragging back onto the button shows it pressed again only if the press began on it.
		depressed = containsLocation(position) && pressValidation;
		if (wasDepressed != depressed) {
			markDirty();
		}
	}

	@Override
	public void mouseScroll(Point position, int scroll) {}

	@Override
	public void mouseUp(Point position) {
		// Every release clears the pressed look, whether or not the button fires.
		depressed = false;
		if (containsLocation(position) && pressValidation) {
			// The redraw happens only when a listener exists; with no listener the released look
			// is not repainted here.
			if (listenerComponent != null) {
				listenerComponent.buttonPressed(ID);
				markDirty();
			}
		}
		pressValidation = false;
	}

	@Override
	public void render(Graphics2D g, Rectangle bounds, float partialTick) {
		if (checkeredBackground) {
			g.setColor(Color.WHITE);
			// Store, set, and restore interpolation mode to prevent interpolation artifacts
			Object oldInterpolation = g.getRenderingHint(RenderingHints.KEY_INTERPOLATION);
			// Nearest neighbour keeps the scaled checkered tile crisp instead of blurred.
			g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
			g.drawImage(ComponentResources.transparent, bounds.x, bounds.y, bounds.width, bounds.height, null);
			g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, oldInterpolation);
		}
		g.setColor(backgroundColor);
		g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
		if (enabled) {
			renderButtonDecoration(g, bounds, depressed);
		} else {
			// A disabled button gets a flat grey outline instead of the decoration images.
			g.setColor(new Color(0.3f, 0.3f, 0.3f));
			g.drawRect(bounds.x, bounds.y, bounds.width, bounds.height);
		}
		g.setColor(foregroundColor);
		// A set image replaces the text entirely; the text is not drawn.
		if (image == null) {
			g.setFont(FONT_NORMAL);
			if (!enabled) {
				g.setColor(foregroundColor.darker());
			}
			ComponentLabel.renderStringWithin(g, bounds, text, ComponentLabel.ELabelJustification.CENTRE_JUSTIFIED);
		} else {
			g.drawImage(image, bounds.x, bounds.y, bounds.width, bounds.height, null);
		}
		if (!enabled) {
			// A translucent dark overlay dims everything drawn above it for a disabled button.
			g.setColor(new Color(0.0f, 0.0f, 0.0f, 0.2f));
			g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
		}
	}

	/**
	 * Sets the image used as this button's {@link BufferedImage}. You can draw over this image as well
	 * 
	 * @param image
	 *        The new image
	 */
	public void setButtonImage(BufferedImage image) {
		this.image = image;
		markDirty();
	}

	/**
	 * Simple method for disabling/enabling this button
	 * 
	 * @param enabled
	 *        A boolean; true if we should be enabled, false if not
	 */
	public void setEnabled(boolean enabled) {
		if (this.enabled != enabled) {
			markDirty();
		}
		this.enabled = enabled;
	}

	/**
	 * Sets the {@link #text}
	 * 
	 * @param text
	 *        The new text
	 */
	public void setText(String text) {
		// This compares old with new, so a null new text with a non-null old text still marks
		// dirty.
		if (this.text == null || !this.text.equals(text)) {
			markDirty();
		}

		this.text = text;
	}
}
