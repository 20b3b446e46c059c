/*
 * Shows the status page of the cab display. tick clears the text lines and fills them again from
 * the train and cab state. render draws those lines one below another, then the icons of two
 * buttons. The buttons pass their ids to buttonPressed, which sets a new operation or main menu on
 * the parent.
 */
package prinonor.api.vehicles.part.type.cab.mtms;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

import prinonor.api.vehicles.Train;
import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.type.PartTypeCab;
import prinonor.api.vehicles.part.type.PartTypeDoor;
import prinonor.api.vehicles.part.type.PartTypePantograph;

/**
 * The status page: the train's make-up and state as lines of text, with buttons to the operation
 * screen and the main menu.
 */
public class DDUMenuStatus extends ADDUMenu {
	
	public static final String MENU_NAME = "status";
	
	/**
	 * Ids handed to each Button and given back to buttonPressed.
	 */
	private static final int BUTTON_OPERATION = 0;
	private static final int BUTTON_MENU = 1;
	
	private final Button buttonOperation, buttonMenu;
	/** The lines shown, refreshed each tick. */
	private final List<String> lines = new ArrayList<String>();
	
	
	public DDUMenuStatus(@Nonnull DDU parent) {
		super(parent, MENU_NAME);
		// The same places as the operation screen's menu and status buttons.
		buttons.add(buttonMenu = new Button(this, BUTTON_MENU, new Rectangle(contentArea.x + contentArea.width - 80, contentArea.y + contentArea.height - 80, 64, 64)));
		// 72 px to the left of the menu button: its 64 px width plus an 8 px gap.
		buttons.add(buttonOperation = new Button(this, BUTTON_OPERATION, new Rectangle(buttonMenu.bounds.x - 72, buttonMenu.bounds.y, 64, 64)));
	}
	
	@Override
	protected void buttonPressed(int discriminator) {
		switch (discriminator) {
			case BUTTON_OPERATION:
				// Each press makes a new menu object, which takes the place of this page.
				parent.setMenu(new DDUMenuOperation(parent));
				break;
			case BUTTON_MENU:
				parent.setMenu(new DDUMenuMenu(parent));
				break;
			// Unknown ids are ignored.
			default:
		}
	}
	
	/** @return the lines that the page shows. */
	public List<String> getLines() {
		return lines;
	}
	
	@Override
	public void tick() {
		// Cleared first, so a cab without a train shows an empty page.
		lines.clear();
		PartTypeCab cab = parent.mtms.parentCab;
		Train train = cab.getTrain();
		if (train == null) {
			return;
		}
		int pantographsUp = 0, pantographs = 0;
		for (VehParBase part : train.getVehicleParts(p -> p.getPartType(PartTypePantograph.class) != null)) {
			++pantographs;
			pantographsUp += part.getPartType(PartTypePantograph.class).getIsPantographUp() ? 1 : 0;
		}
		lines.add(String.format("Vehicles: %d, %.0f t, max. %d km/h", train.getVehicleCount(), train.getMass(), train.getMaxSpeed()));
		// An empty destination shows "-"; otherwise all destinations are joined with commas.
		lines.add("Destination: " + (cab.getDestination().isEmpty() ? "-" : String.join(", ", cab.getDestinations())));
		// NEUTRAL_FORWARD becomes "neutral forward".
		lines.add("Reverser: " + cab.getReverserState().name().toLowerCase().replace('_', ' '));
		lines.add(String.format("Pantographs up: %d of %d", pantographsUp, pantographs));
		lines.add(String.format("Brake pipe: %.0f kPa", cab.brakeValve.get()));
		// Open takes priority over released, and released is shown only when no door is open.
		lines.add("Doors: " + (PartTypeDoor.getDoorsOpen(train) ? "open" : PartTypeDoor.getDoorsUnlocked(train) ? "released" : "closed"));
		lines.add("Mode: " + parent.mtms.operationMode.get().name().toLowerCase().replace('_', ' '));
	}
	
	@Override
	public void render(Graphics2D g) {
		boolean contrast = parent.contrast.get();
		CabGraphics.drawDefaultBackground(g, contentArea, contrast);
		g.setColor(contrast ? Color.BLACK : CabGraphics.COLOR_TEXT);
		g.setFont(CabGraphics.FONT_MINI_PLAIN);
		for (int i = 0; i < lines.size(); i++) {
			// Baselines sit 24 px apart starting 30 px down, so a seventh line lands 174 px below
			// the top.
			g.drawString(lines.get(i), contentArea.x + 16, contentArea.y + 30 + i * 24);
		}
		BufferedImage[] icons = contrast ? CabGraphics.imageMTCSIconsDay : CabGraphics.imageMTCSIconsNight;
		// A 44 px icon is centred in a 64 px button by going 22 px back from the centre.
		g.drawImage(icons[CabGraphics.ICON_MENU], (int) buttonMenu.bounds.getCenterX() - 22, (int) buttonMenu.bounds.getCenterY() - 22, 44, 44, null);
		g.drawImage(icons[CabGraphics.ICON_SPEEDOMETER], (int) buttonOperation.bounds.getCenterX() - 22, (int) buttonOperation.bounds.getCenterY() - 22, 44, 44, null);
		// Base rendering runs last, so whatever it draws lies over the text and icons.
		super.render(g);
	}
	
}
