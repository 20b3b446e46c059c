package prinonor.api.vehicles.part.type.cab.mtms;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Base class for one DDU screen page. Subclasses fill the buttons list and react through
 * buttonPressed and tick.
 */
public abstract class ADDUMenu {

	/** The {@link DDU} this {@link ADDUMenu} is part of. */
	@Nonnull
	protected final DDU parent;

	/** What this {@link ADDUMenu} is called. Used for saving. */
	protected final String menuName;

	/** All space within the border. */
	protected final Rectangle contentArea;
	/** The size of the border around this {@link ADDUMenu}. */
	protected static final int BORDER_SIZE = 10;

	protected final ArrayList<Button> buttons;

	/**
	 * Creates a new {@link ADDUMenu}.
	 * @param parent - The {@link DDU} this {@link ADDUMenu} is part of.
	 * @param menuName - What this menu is called. Used for saving.
	 */
	public ADDUMenu(@Nonnull DDU parent, String menuName) {
		this.parent = parent;
		this.menuName = menuName;
		// The screen inset by 10 px on every side. For the 512x360 DDU screen this gives 492x340
		// at (10, 10).
		this.contentArea = new Rectangle(BORDER_SIZE, BORDER_SIZE, this.parent.screenSize.width - 2 * BORDER_SIZE, this.parent.screenSize.height - 2 * BORDER_SIZE);
		this.buttons = new ArrayList<Button>();
	}

	/**
	 * A {@link Button} is pressed.
	 * @param discriminator - The discriminator of the {@link Button} that was pressed.
	 */
	protected abstract void buttonPressed(int discriminator);

	/**
	 * Returns {@code true} if a button was actually pressed.
	 * @param clickLocation - The part of the screen that was pressed on. Is guaranteed to not be {@code null}.
	 * @return {@code boolean true} if a button was pressed.
	 */
	public boolean cursorActivated(@SuppressWarnings("javadoc") Point clickLocation) {
		// Only the first visible Button containing the point is pressed, so list order decides
		// overlaps. The depressed flag is set here but never cleared by this class.
		for (Button b : buttons) {
			if (!b.bounds.contains(clickLocation) || !b.visible) continue;
			b.depressed = true;
			buttonPressed(b.discriminator);
			return true;
		}
		return false;
	}

	/**
	 * Attempts to get a menu of the specific name.
	 * @param parent - The parent of the menu to be created.
	 * @param menuName - The menu to be obtained. Is not guaranteed to correspond to an existing {@link ADDUMenu}. Will not be {@code null}.
	 * @return The {@link ADDUMenu} corresponding to the specified name, or null if the name did not correspond to an existing menu.
	 */
	@Nullable
	public static ADDUMenu getMenuFromName(@Nonnull DDU parent, String menuName) {
		// The literal strings here must match the values stored in DDU.homeMenuName. A switch on a
		// null string throws a NullPointerException.
		switch (menuName) {
		case "operation":
			return new DDUMenuOperation(parent);
		case "status":
			return new DDUMenuStatus(parent);
		case "menu":
			return new DDUMenuMenu(parent);
		case "vacant":
			return new DDUMenuVacant(parent);
		default:
			return null;
		}
	}

	/**
	 * Called when needing to render this {@link ADDUMenu}.
	 * @param g - The {@link Graphics2D} to render to.
	 */
	public void render(Graphics2D g) {
		// Buttons are drawn in list order, so later ones paint over earlier ones.
		for (Button b : buttons) {
			b.draw(g);
		}
	}

	/** Called whenever this {@link ADDUMenu} is supposed to do something, like updating values from the cab. */
	public abstract void tick();

	protected static class Button {
		/** The {@link ADDUMenu} this {@link Button} is part of. */
		@Nonnull
		private final ADDUMenu parent;

		/** A discriminating value used for identifying {@link Button Buttons}. */
		private final int discriminator;

		@Nonnull
		public Rectangle bounds;

		public boolean depressed = false;
		public boolean visible = true;

		public boolean highlighted = false;

		public Button(@Nonnull ADDUMenu parent, int discriminator, Rectangle bounds) {
			this.parent = parent;
			this.discriminator = discriminator;
			this.bounds = bounds;
		}

		public void draw(Graphics2D g) {

			if (!this.visible) {
				return;
			}

			// The contrast setting is read from the owning DDU through the menu.
			CabGraphics.drawButtonBorder(g, this.bounds, this.depressed, this.parent.parent.contrast.get());

			// The highlight is drawn over the border, and only for visible Buttons.
			if (!this.highlighted) {
				return;
			}

			CabGraphics.drawHighlight(g, Color.YELLOW, this.bounds);

		}
	}

}
