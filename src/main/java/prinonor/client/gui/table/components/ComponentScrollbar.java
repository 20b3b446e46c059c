package prinonor.client.gui.table.components;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

import javax.annotation.Nullable;

import prinonor.client.gui.table.GUIEditor;

/**
 * Vertical scrollbar: contentScroll is kept between 0 and contentTotalHeight - contentViewHeight,
 * and the handle size and position are scaled to the component height.
 */
public class ComponentScrollbar extends AComponent implements IMouseListenerComponent, ITickableComponent {
	/** Amount the scroll wheel affects */
	public static final float SCROLL_WHEEL = 75f;

	/** Bounds for the top of the scroll bar. */
	public Rectangle pageUpBounds;

	/** Bounds for the scroll bar itself. */
	public Rectangle barBounds;

	/** Bounds for the bottom of the scroll bar. */
	public Rectangle pageDownBounds;

	/** Total amount of content from top to bottom. */
	private float contentTotalHeight;

	/** Total amount of content viewable between the top and bottom. */
	private float contentViewHeight;

	/** Amount of content scrolled. */
	public float contentScroll;

	/** Initial Y value of the mouse when first clicking the scroll bar. */
	private int initialMouseY;

	/** The initial press of the mouse was true */
	private boolean pressValidation = false;

	/** How the scroll bar should look */
	private boolean depressed = false;
	
	private boolean scrollable = false;

	public ComponentScrollbar(GUIEditor editor, @Nullable AComponent parent, Rectangle dimensions) {
		super(editor, parent, dimensions);
		anchor(EAnchor.RIGHT);
	}

	/**
	 * Updates the bounds of the three sections of the scroll bar (top, scrolling bar, and bottom) based on the ratio of
	 * viewable content to total content.
	 */
	public void updateBounds() {
		// Created on first use so bounds exist before the first mouse event reaches them.
		if (pageUpBounds == null) {
			pageUpBounds = new Rectangle();
		}
		if (barBounds == null) {
			barBounds = new Rectangle();
		}
		if (pageDownBounds == null) {
			pageDownBounds = new Rectangle();
		}
		int barHeight = dimensions.height;
		int barOffsetY = 0;
		if (contentViewHeight < contentTotalHeight) {
			scrollable = true;
			float viewableContent = contentViewHeight / contentTotalHeight;
			// Handle height is the visible share, e.g. view 200 of total 800 in a 400-pixel bar
			// gives a 100-pixel handle; scroll 300 puts it at y 150.
			barHeight = (int) (dimensions.height * viewableContent);
			barOffsetY = (int) ((contentScroll / contentTotalHeight) * dimensions.height);
		} else {
			scrollable = false;
			// When everything fits, the scroll resets so content is not left offset with no handle
			// to move it back.
			contentScroll = 0f;
		}

		barBounds.x = 0;
		barBounds.y = barOffsetY;
		barBounds.width = dimensions.width;
		barBounds.height = barHeight;

		pageUpBounds.x = 0;
		pageUpBounds.y = 0;
		pageUpBounds.width = dimensions.width;
		pageUpBounds.height = barOffsetY;

		pageDownBounds.x = 0;
		pageDownBounds.y = (barOffsetY + barHeight);
		pageDownBounds.width = dimensions.width;
		pageDownBounds.height = dimensions.height - (barOffsetY + barHeight);
	}

	@Override
	public void mouseDown(Point position, int button) {
		/* Derive Local Position */
		Point local = deriveLocalPosition(position);
		// Returns before the bounds tests, so clicks do nothing while all content fits.
		if (!scrollable) {
			return;
		}

		/* Check page up bounds */
		if (pageUpBounds.contains(local)) {
			// Clicking above or below the handle pages by half a view height.
			contentScroll -= contentViewHeight * 0.5f;
		}
		/* Check bar bounds */
		else if (barBounds.contains(local)) {
			pressValidation = true;
			depressed = true;
			initialMouseY = position.y;
		}
		/* Check page down bounds */
		else if (pageDownBounds.contains(local)) {
			contentScroll += contentViewHeight * 0.5f;
		}

		scrollBoundsCheck();
		markDirty();
	}

	@Override
	public void mouseDragged(Point position) {
		if (!scrollable) {
			return;
		}
		if (pressValidation) {
			// Converts pixel drag to content units, e.g. 10 pixels on a 400-pixel bar with total
			// 800 scrolls by 20; initialMouseY is then reset so each event applies only its own
			// delta.
			float barMovement = ((float) (position.y - initialMouseY)) / ((float) dimensions.height);
			barMovement *= contentTotalHeight;
			contentScroll += barMovement;
			initialMouseY = position.y;
			markDirty();
		}

		scrollBoundsCheck();
	}

	@Override
	public void mouseScroll(Point position, int scroll) {
		if (!scrollable) {
			return;
		}
		if (scroll >= 1) {
			scrollWheelDown();
		} else if (scroll <= -1) {
			scrollWheelUp();
		}
		markDirty();
	}

	@Override
	public void mouseUp(Point position) {
		if (depressed) {
			markDirty();
		}
		depressed = false;
		pressValidation = false;
	}

	@Override
	public void render(Graphics2D g, Rectangle bounds, float partialTick) {

		/* Draw background */
		g.setColor(backgroundColor.brighter());
		g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);

		/* Draw handle */
		if (scrollable) {
			g.setColor(depressed ? foregroundColor.darker().darker() : foregroundColor.darker());
			g.fillRect(bounds.x + barBounds.x, bounds.y + barBounds.y, barBounds.width, barBounds.height);
			renderButtonDecoration(g, new Rectangle(bounds.x + barBounds.x, bounds.y + barBounds.y, barBounds.width, barBounds.height), depressed);
		}
	}

	/**
	 * Checks the lower limit first, so if the view is taller than the content the result is the
	 * negative value total - view.
	 */
	public void scrollBoundsCheck() {
		if (contentScroll < 0f) {
			contentScroll = 0f;
		} else if (contentScroll > (contentTotalHeight - contentViewHeight)) {
			contentScroll = (contentTotalHeight - contentViewHeight);
		}
	}

	public void scrollWheelDown() {
		contentScroll += SCROLL_WHEEL;
		scrollBoundsCheck();
	}

	public void scrollWheelUp() {
		contentScroll -= SCROLL_WHEEL;
		scrollBoundsCheck();
	}

	@Override
	public void tick() {
		// Clamps before recomputing bounds so the handle is placed from a valid scroll value.
		scrollBoundsCheck();
		updateBounds();
	}

	/**
	 * Only marks dirty on a real change; the new sizes take effect at the next tick.
	 */
	public void updateScrollBounds(float contentTotalHeight, float contentViewHeight) {
		if (this.contentTotalHeight != contentTotalHeight
				|| this.contentViewHeight != contentViewHeight) {
			markDirty();
		}
		this.contentTotalHeight = contentTotalHeight;
		this.contentViewHeight = contentViewHeight;
	}
}
