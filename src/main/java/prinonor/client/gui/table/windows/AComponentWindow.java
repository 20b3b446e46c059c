package prinonor.client.gui.table.windows;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;

import prinonor.client.gui.table.GUIEditor;
import prinonor.client.gui.table.components.AComponent;
import prinonor.client.gui.table.components.ComponentButton;
import prinonor.client.gui.table.components.ComponentLabel;
import prinonor.client.gui.table.components.ComponentResources;
import prinonor.client.gui.table.components.EAnchor;
import prinonor.client.gui.table.components.IButtonListenerComponent;
import prinonor.client.gui.table.components.IDisposableComponent;
import prinonor.client.gui.table.components.IKeyListenerComponent;
import prinonor.client.gui.table.components.IMouseListenerComponent;
import prinonor.client.gui.table.components.ITickableComponent;

/**
 * A window of the editor: a frame with a title bar (if it has a title) around child components,
 * whose dimensions are relative to the window. The window passes ticks, mouse events (in its own
 * coordinates) and keys on to its visible children. Button 0 is its close button.
 */
public abstract class AComponentWindow extends AComponent implements IButtonListenerComponent, IMouseListenerComponent, IKeyListenerComponent, ITickableComponent, IDisposableComponent
{
	/** Size of the close button in the title bar. */
	private static final int CLOSE_BUTTON_SIZE = 24;

	/** The window's components. */
	public final ArrayList<AComponent> children = new ArrayList<AComponent>();
	/** The title, or null for a window without a title bar. */
	protected String title;
	/** The close button, once enabled. */
	private ComponentButton closeButton;
	/**
	 * Set once by dispose and never cleared in this class.
	 */
	private boolean disposed;


	public AComponentWindow(GUIEditor editor)
	{
		// A placeholder size until the window sets its own dimensions.
		super(editor, null, new Rectangle(0, 0, 100, 100));
	}


	public void setTitle(String title)
	{
		this.title = title;
		markDirty();
	}

	/** Shows a close button at the right of the title bar; it presses button 0. */
	public void enableCloseButton()
	{
		// At most one close button per window.
		if (closeButton != null)
		{
			return;
		}
		// Id 0 with this window as its listener, so closing calls buttonPressed(0).
		closeButton = new ComponentButton(editor, this, this, 0, new Rectangle(), "Close");
		closeButton.setButtonImage(ComponentResources.cross);
		placeCloseButton();
		closeButton.anchor(EAnchor.TOP_RIGHT);
		children.add(closeButton);
	}

	private void placeCloseButton()
	{
		// Square, 2 pixels inside the right border and below the top border. It is placed again on
		// every resize.
		closeButton.setDimensions(new Rectangle(dimensions.width - WINDOW_BORDER_RIGHT - CLOSE_BUTTON_SIZE - 2, WINDOW_BORDER_TOP + 2, CLOSE_BUTTON_SIZE, CLOSE_BUTTON_SIZE));
	}

	@Override
	public void setDimensions(Rectangle dimensions)
	{
		super.setDimensions(dimensions);
		// Also called by the constructor of AComponent, before this class's fields are set.
		if (closeButton != null)
		{
			placeCloseButton();
		}
	}

	@Override
	public void dispose()
	{
		// Only marks the window. Callers learn of it through getDisposed.
		disposed = true;
		markDirty();
	}

	@Override
	public boolean getDisposed()
	{
		return disposed;
	}

	@Override
	public abstract void buttonPressed(int buttonID);

	@Override
	public void tick()
	{
		// Iterates a copy so that a child may add or remove children while handling the tick
		// without breaking the loop. The mouse and key handlers do the same.
		for (AComponent child : new ArrayList<AComponent>(children))
		{
			if (child instanceof ITickableComponent)
			{
				((ITickableComponent) child).tick();
			}
		}
	}

	@Override
	public void updateDimensions()
	{
		super.updateDimensions();
		for (AComponent child : children)
		{
			child.updateDimensions();
		}
	}

	@Override
	public void render(Graphics2D g, Rectangle bounds, float partialTick)
	{
		g.setColor(backgroundColor);
		// The background fills only the inside of the borders. The decoration is drawn over it
		// afterwards.
		g.fillRect(bounds.x + WINDOW_BORDER_LEFT, bounds.y + WINDOW_BORDER_TOP, bounds.width - WINDOW_BORDER_LEFT - WINDOW_BORDER_RIGHT, bounds.height - WINDOW_BORDER_TOP - WINDOW_BORDER_BOTTOM);
		renderWindowDecoration(g, bounds, title != null);
		if (title != null)
		{
			g.setFont(FONT_TITLEBAR);
			g.setColor(COLOR_TITLEBAR);
			// The title's width leaves 8 pixels each side and room for the close button, so long
			// titles do not run under it.
			ComponentLabel.renderStringWithin(g, new Rectangle(bounds.x + WINDOW_BORDER_LEFT + 8, bounds.y + WINDOW_BORDER_TOP, bounds.width - WINDOW_BORDER_LEFT - WINDOW_BORDER_RIGHT - 16 - CLOSE_BUTTON_SIZE, WINDOW_TITLEBAR_HEIGHT), title, ComponentLabel.ELabelJustification.LEFT_JUSTIFIED);
		}
		for (AComponent child : children)
		{
			if (child.isVisible())
			{
				// Child dimensions are relative to the window, so they are shifted by its
				// on-screen position.
				child.render(g, new Rectangle(bounds.x + child.dimensions.x, bounds.y + child.dimensions.y, child.dimensions.width, child.dimensions.height), partialTick);
			}
		}
	}

	@Override
	public void mouseDown(Point position, int button)
	{
		// Children get positions relative to the window, as their dimensions are.
		Point local = deriveLocalPosition(position);
		for (AComponent child : new ArrayList<AComponent>(children))
		{
			if (child.isVisible() && child instanceof IMouseListenerComponent)
			{
				((IMouseListenerComponent) child).mouseDown(local, button);
			}
		}
	}

	@Override
	public void mouseDragged(Point position)
	{
		Point local = deriveLocalPosition(position);
		for (AComponent child : new ArrayList<AComponent>(children))
		{
			if (child.isVisible() && child instanceof IMouseListenerComponent)
			{
				((IMouseListenerComponent) child).mouseDragged(local);
			}
		}
	}

	@Override
	public void mouseScroll(Point position, int amount)
	{
		Point local = deriveLocalPosition(position);
		for (AComponent child : new ArrayList<AComponent>(children))
		{
			if (child.isVisible() && child instanceof IMouseListenerComponent)
			{
				((IMouseListenerComponent) child).mouseScroll(local, amount);
			}
		}
	}

	@Override
	public void mouseUp(Point position)
	{
		Point local = deriveLocalPosition(position);
		for (AComponent child : new ArrayList<AComponent>(children))
		{
			if (child.isVisible() && child instanceof IMouseListenerComponent)
			{
				((IMouseListenerComponent) child).mouseUp(local);
			}
		}
	}

	/** Keys go to the visible children; those that none of them takes go on to the model editor. */
	@Override
	public boolean keyPressed(char keyChar, int keyCode)
	{
		boolean captured = false;
		for (AComponent child : new ArrayList<AComponent>(children))
		{
			if (child.isVisible() && child instanceof IKeyListenerComponent)
			{
				// Uses |= rather than ||, so every visible child still gets the key after one has
				// taken it.
				captured |= ((IKeyListenerComponent) child).keyPressed(keyChar, keyCode);
			}
		}
		return captured;
	}
}
