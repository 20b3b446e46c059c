package prinonor.client.gui.table.components;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.Comparator;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import prinonor.client.gui.table.GUIEditor;

/**
 * Class outlining a basic component property/method base.
 */
public abstract class AComponent {


	/** Border sizes for windows */
	public static final int WINDOW_BORDER_TOP = 5, WINDOW_BORDER_LEFT = 5, WINDOW_BORDER_RIGHT = 5, WINDOW_BORDER_BOTTOM = 5;
	/** Titlebar height for windows */
	public static final int WINDOW_TITLEBAR_HEIGHT = 28;
	/** Border sizes for buttons */
	public static final int BUTTON_BORDER_TOP = 2, BUTTON_BORDER_LEFT = 2, BUTTON_BORDER_RIGHT = 2, BUTTON_BORDER_BOTTOM = 2;

	/** Normal font */
	public static final Font FONT_NORMAL = new Font("Verdana", Font.PLAIN, 16);
	/** Titlebar font */
	public static final Font FONT_TITLEBAR = new Font("Verdana", Font.BOLD, 16);
	/** Small font */
	public static final Font FONT_SMALL = new Font("Verdana", Font.PLAIN, 14);
	/** Font for typing input */
	public static final Font FONT_INPUT = new Font("Monospaced", Font.PLAIN, 16);

	/** Basic colours */
	public static final Color COLOR_TITLEBAR = new Color(0.6f, 0.6f, 0.6f), COLOR_TEXT = new Color(0.9f, 0.9f, 0.9f), COLOR_BACKGROUND = new Color(0.15f, 0.15f, 0.15f, 0.9f);

	/** The parent {@link GUIEditor} */
	@Nonnull
	protected final GUIEditor editor;
	/** The parent component; should be null if directly under the {@link GUIEditor} */
	@Nullable
	protected final AComponent parent;

	/** The dimensions of this component; x and y are relative to parent */
	public Rectangle dimensions;
	/** The anchor of this component according to {@link EAnchor} */
	public EAnchor anchor;
	/** The padding of this component relative to its parent's bounds */
	private Padding padding;
	/** Whether or not this component is drawn */
	private boolean visible = true;

	/** The depth of this component. Used for rendering */
	private int depth = 0;

	/** The background colour of this component */
	public Color backgroundColor = COLOR_BACKGROUND;
	/** The foreground colour of this component; used for text components */
	public Color foregroundColor = COLOR_TEXT;

	public AComponent(@Nonnull GUIEditor editor, @Nullable AComponent parent, Rectangle dimensions) {
		this.editor = editor;
		this.parent = parent;
		// Anchor is set before setDimensions so that any later layout pass never sees a null
		// anchor.
		anchor(EAnchor.TOP_LEFT);
		// setDimensions also captures the padding and marks the area dirty, so editor and parent
		// must already be assigned here.
		setDimensions(dimensions);
	}

	/**
	 * Sets this component's anchor
	 * 
	 * @param anchor
	 *        The {@link EAnchor} this component will now have
	 */
	public void anchor(EAnchor anchor) {
		this.anchor = anchor;
	}

	/**
	 * Checks if the given {@link Point} is inside this component
	 * 
	 * @param position
	 *        A location, absolute
	 * @return true if the location is inside this component
	 */
	public boolean containsLocation(Point position) {
		// Only a plain bounds test on dimensions, whose x and y are relative to the parent, so
		// callers must pass points in that same frame.
		return dimensions.contains(position);
	}

	/**
	 * Simply converts an absolute location to a relative {@link Point} in this component's reference frame
	 * 
	 * @param position
	 *        An absolute location
	 * @return the given {@link Point} relative to this component
	 */
	public Point deriveLocalPosition(Point position) {
		// Example: with dimensions at (10, 20), the point (15, 30) maps to (5, 10).
		return new Point(position.x - dimensions.x, position.y - dimensions.y);
	}

	/**
	 * Obtains this component's parent
	 * 
	 * @return the {@link AComponent} that is this component's parent
	 */
	@Nullable
	public AComponent getParent() {
		return parent;
	}

	public Rectangle getRectangle() {
		return dimensions;
	}

	public int getLeft() {
		return dimensions.x;
	}

	public int getTop() {
		return dimensions.y;
	}

	public int getWidth() {
		return dimensions.width;
	}

	public boolean isVisible() {
		return visible;
	}

	public int getHeight() {
		return dimensions.height;
	}

	public int getRight() {
		return dimensions.x + dimensions.width;
	}

	public int getBottom() {
		return dimensions.y + dimensions.height;
	}

	/**
	 * Marks this dirty for rerendering
	 */
	public void markDirty() {
		// A copy is taken because translate would otherwise move this component.
		Rectangle		dirtyArea	= new Rectangle(dimensions);
		AComponent	c				= this;
		// Each ancestor's offset is added in turn, so the dirty area reaches the editor in
		// absolute coordinates.
		while (c.getParent() != null) {
			c = c.getParent();
			dirtyArea.translate(c.getLeft(), c.getTop());
		}
		editor.markDirty(dirtyArea);
	}

	/**
	 * Renders this component. Called to re-render on the {@link GUIEditor}'s background buffer
	 * 
	 * @param g
	 *        The {@link Graphics2D} we are rendering with
	 * @param bounds
	 *        The absolute bounding box that surrounds this component's dimensions
	 * @param partialTick
	 *        Tick, used mainly for animation. Interpolating between ticks for smooth animation
	 */
	public void render(Graphics2D g, Rectangle bounds, float partialTick) {
		renderDebugBorder(g, bounds);
	}

	/**
	 * Renders a bounding box for this component just for debugging purposes
	 * 
	 * @param g
	 *        The {@link Graphics2D} being used
	 * @param bounds
	 *        The absolute bounding box that surrounds this component's dimensions
	 */
	protected static void renderDebugBorder(Graphics2D g, Rectangle bounds) {
		Color c = g.getColor();
		g.setColor(Color.MAGENTA);
		g.setStroke(new BasicStroke(1.0f));
		g.drawRect(bounds.x, bounds.y, bounds.width, bounds.height);
		g.setColor(c);
	}

	/**
	 * Method for rendering window decoration
	 * 
	 * @param g
	 *        The graphics context
	 * @param bounds
	 *        The bounds in which to render the decoration
	 * @param titleBar
	 *        Whether to draw a titlebar
	 */
	public static void renderWindowDecoration(Graphics2D g, Rectangle bounds, boolean titleBar) {
		// Corners keep their fixed border size and only the edges stretch. For a 100x60 window,
		// sizeX is 90 and sizeY is 50.
		int sizeX = bounds.width - WINDOW_BORDER_LEFT - WINDOW_BORDER_RIGHT;
		int sizeY = bounds.height - WINDOW_BORDER_TOP - WINDOW_BORDER_BOTTOM;
		// Slots 0 to 7 of the window images are drawn as top-left, top, top-right, left, right,
		// bottom-left, bottom and bottom-right.
		g.drawImage(ComponentResources.window[ComponentResources.WINDOW_TOPLEFT], bounds.x, bounds.y, WINDOW_BORDER_LEFT, WINDOW_BORDER_TOP, null);
		g.drawImage(ComponentResources.window[ComponentResources.WINDOW_TOP], bounds.x + WINDOW_BORDER_LEFT, bounds.y, sizeX, WINDOW_BORDER_TOP, null);
		g.drawImage(ComponentResources.window[ComponentResources.WINDOW_TOPRIGHT], bounds.x + bounds.width - WINDOW_BORDER_RIGHT, bounds.y, WINDOW_BORDER_RIGHT, WINDOW_BORDER_TOP, null);
		g.drawImage(ComponentResources.window[ComponentResources.WINDOW_LEFT], bounds.x, bounds.y + WINDOW_BORDER_TOP, WINDOW_BORDER_LEFT, sizeY, null);
		g.drawImage(ComponentResources.window[ComponentResources.WINDOW_RIGHT], bounds.x + bounds.width - WINDOW_BORDER_RIGHT, bounds.y + WINDOW_BORDER_TOP, WINDOW_BORDER_RIGHT, sizeY, null);
		g.drawImage(ComponentResources.window[ComponentResources.WINDOW_BOTTOMLEFT], bounds.x, bounds.y + bounds.height - WINDOW_BORDER_BOTTOM, WINDOW_BORDER_LEFT, WINDOW_BORDER_BOTTOM, null);
		g.drawImage(ComponentResources.window[ComponentResources.WINDOW_BOTTOM], bounds.x + WINDOW_BORDER_LEFT, bounds.y + bounds.height - WINDOW_BORDER_BOTTOM, sizeX, WINDOW_BORDER_BOTTOM, null);
		g.drawImage(ComponentResources.window[ComponentResources.WINDOW_BOTTOMRIGHT], bounds.x + bounds.width - WINDOW_BORDER_RIGHT, bounds.y + bounds.height - WINDOW_BORDER_BOTTOM, WINDOW_BORDER_RIGHT, WINDOW_BORDER_BOTTOM, null);

		if (titleBar) {
			// The titlebar sits just inside the top and left borders and spans the inner width.
			Rectangle	titleBarBounds	= new Rectangle(bounds.x + WINDOW_BORDER_LEFT, bounds.y + WINDOW_BORDER_TOP, sizeX, WINDOW_TITLEBAR_HEIGHT);
			renderButtonDecoration(g, titleBarBounds, false);
		}
	}

	/**
	 * Method for rendering button decoration
	 * 
	 * @param g
	 *        The graphics context
	 * @param bounds
	 *        The bounds in which to render the decoration
	 * @param depressed
	 *        If the corresponding button is pressed
	 */
	public static void renderButtonDecoration(Graphics2D g, Rectangle bounds, boolean depressed) {
		// The same nine-slice layout as the window, with 2-pixel borders.
		int sizeX = bounds.width - BUTTON_BORDER_LEFT - BUTTON_BORDER_RIGHT;
		int sizeY = bounds.height - BUTTON_BORDER_TOP - BUTTON_BORDER_BOTTOM;
		// The pressed look uses slots 8 to 15, so the button array must hold at least 16 images.
		g.drawImage(ComponentResources.button[ComponentResources.BUTTON_TOPLEFT + (depressed ? 8 : 0)], bounds.x, bounds.y, BUTTON_BORDER_LEFT, BUTTON_BORDER_TOP, null);
		g.drawImage(ComponentResources.button[ComponentResources.BUTTON_TOP + (depressed ? 8 : 0)], bounds.x + BUTTON_BORDER_LEFT, bounds.y, sizeX, BUTTON_BORDER_TOP, null);
		g.drawImage(ComponentResources.button[ComponentResources.BUTTON_TOPRIGHT + (depressed ? 8 : 0)], bounds.x + bounds.width - BUTTON_BORDER_RIGHT, bounds.y, BUTTON_BORDER_RIGHT, BUTTON_BORDER_TOP, null);
		g.drawImage(ComponentResources.button[ComponentResources.BUTTON_LEFT + (depressed ? 8 : 0)], bounds.x, bounds.y + BUTTON_BORDER_TOP, BUTTON_BORDER_LEFT, sizeY, null);
		g.drawImage(ComponentResources.button[ComponentResources.BUTTON_RIGHT + (depressed ? 8 : 0)], bounds.x + bounds.width - BUTTON_BORDER_RIGHT, bounds.y + BUTTON_BORDER_TOP, BUTTON_BORDER_RIGHT, sizeY, null);
		g.drawImage(ComponentResources.button[ComponentResources.BUTTON_BOTTOMLEFT + (depressed ? 8 : 0)], bounds.x, bounds.y + bounds.height - BUTTON_BORDER_BOTTOM, BUTTON_BORDER_LEFT, BUTTON_BORDER_BOTTOM, null);
		g.drawImage(ComponentResources.button[ComponentResources.BUTTON_BOTTOM + (depressed ? 8 : 0)], bounds.x + BUTTON_BORDER_LEFT, bounds.y + bounds.height - BUTTON_BORDER_BOTTOM, sizeX, BUTTON_BORDER_BOTTOM, null);
		g.drawImage(ComponentResources.button[ComponentResources.BUTTON_BOTTOMRIGHT + (depressed ? 8 : 0)], bounds.x + bounds.width - BUTTON_BORDER_RIGHT, bounds.y + bounds.height - BUTTON_BORDER_BOTTOM, BUTTON_BORDER_RIGHT, BUTTON_BORDER_BOTTOM, null);
	}

	/**
	 * Resets the {@link Padding} of this component
	 */
	public void resetPadding() {
		// For a root component the padding is measured against the editor's current size.
		if (parent != null) {
			padding = new Padding(dimensions, parent.dimensions);
		} else {
			padding = new Padding(dimensions, new Rectangle(editor.currentDimension.width, editor.currentDimension.height));
		}
	}

	/**
	 * Sets the new dimensions for this component
	 * 
	 * @param dimensions
	 *        The new dimensions
	 */
	public void setDimensions(Rectangle dimensions) {
		this.dimensions = dimensions;
		resetPadding();
		markDirty();
	}

	/**
	 * Places this component one depth level above the given component
	 * 
	 * @param component
	 *        An {@link AComponent}
	 */
	public void setOver(AComponent component) {
		// This changes only this component's depth; other components at the new depth are not
		// moved.
		depth = component.depth + 1;
		component.markDirty();
		markDirty();
	}

	/**
	 * Places this component one depth level below the given component
	 * 
	 * @param component
	 *        An {@link AComponent}
	 */
	public void setUnder(AComponent component) {
		depth = component.depth - 1;
		component.markDirty();
		markDirty();
	}

	/**
	 * Simple accessor for setting our visibility
	 * 
	 * @param visible
	 *        A boolean stating whether or not we should be rendered
	 */
	public void setVisible(boolean visible) {
		// The old area is marked dirty before the flag changes in either direction, so a hidden
		// component's area is still repainted.
		if (this.visible != visible) {
			markDirty();
		}

		this.visible = visible;
	}

	/**
	 * Recalculates our {@link #dimensions} based on our {@link #padding}
	 */
	public void updateDimensions() {
		Padding newPadding;
		if (parent != null) {
			newPadding = new Padding(dimensions, parent.dimensions);
		} else {
			newPadding = new Padding(dimensions, new Rectangle(0, 0, editor.currentDimension.width, editor.currentDimension.height));
		}

		// Padding deltas say how far each parent edge has moved since the last pass. Left and top
		// deltas move the component left and up; right and bottom deltas move it right and down.
		// RIGHT moves x and grows the height.
		switch (anchor) {
		case ALL:
			dimensions.x -= newPadding.left - padding.left;
			dimensions.y -= newPadding.top - padding.top;
			dimensions.width += newPadding.right - padding.right;
			dimensions.height += newPadding.bottom - padding.bottom;
			break;

		case TOP_LEFT:
			dimensions.x -= newPadding.left - padding.left;
			dimensions.y -= newPadding.top - padding.top;
			break;
		case TOP_RIGHT:
			dimensions.x += newPadding.right - padding.right;
			dimensions.y -= newPadding.top - padding.top;
			break;
		case RIGHT:
			dimensions.x += newPadding.right - padding.right;
			dimensions.height += newPadding.bottom - padding.bottom;
			break;
		case BOTTOM_LEFT:
			dimensions.x -= newPadding.left - padding.left;
			dimensions.y += newPadding.bottom - padding.bottom;
			break;
		case BOTTOM_RIGHT:
			dimensions.x += newPadding.right - padding.right;
			dimensions.y += newPadding.bottom - padding.bottom;
			break;

		case CENTRED:
			// Centred anchors shift by half the difference between the opposite edges' deltas.
			// Example: right grows by 20 and left is unchanged, so x moves by 10.
			dimensions.x += (newPadding.right - padding.right - (newPadding.left - padding.left)) / 2;
			dimensions.y += (newPadding.bottom - padding.bottom - (newPadding.top - padding.top)) / 2;
			break;
		case CENTRED_HORIZONTALLY:
			dimensions.x += (newPadding.right - padding.right - (newPadding.left - padding.left)) / 2;
			break;
		case CENTRED_VERTICALLY:
			dimensions.y += (newPadding.bottom - padding.bottom - (newPadding.top - padding.top)) / 2;
			break;
		// Any other anchor leaves the dimensions as they are, but the padding below is still
		// refreshed.
		default:
		}

		// Padding is recomputed after moving so the next call measures deltas from the new layout.
		if (parent != null) {
			newPadding = new Padding(dimensions, parent.dimensions);
		} else {
			newPadding = new Padding(dimensions, new Rectangle(0, 0, editor.currentDimension.width, editor.currentDimension.height));
		}
		padding = newPadding;

		markDirty();
	}


	/**
	 * Comparator ordering components by ascending depth
	 */
	public static final Comparator<AComponent> COMPARATOR_COMPONENT_DEPTH = new Comparator<AComponent>() {
		@Override
		public int compare(AComponent c1, AComponent c2) {
			// Ascending order, so when a sorted list is drawn in turn, the higher depths end up on
			// top.
			return Integer.compare(c1.depth, c2.depth);
		}
	};
}
