/*
 * Shows the DDU's main menu: a fixed grid of 72-pixel buttons that either switch the display to
 * another menu or flip settings held by the parent DDU and its MTMS. The constructor places the
 * buttons relative to the inherited content area and adds them to the inherited button list.
 * buttonPressed maps a button identifier back to the setting it controls. render reads the same
 * settings fresh each frame, drawing each button's icon and a cross over six of the on/off
 * settings while they are off. tick does nothing.
 */
package prinonor.api.vehicles.part.type.cab.mtms;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.annotation.Nonnull;

import prinonor.api.vehicles.part.type.PartTypeCab;
import prinonor.api.vehicles.part.util.OrderedTypesList;

public class DDUMenuMenu extends ADDUMenu
{
	
	/** Name of this menu */
	public static final String MENU_NAME = "menu";
	
	/** Identifier of the operation menu button */
	private static final int BUTTON_OPERATION = 0;
	
	/** Identifier of the status button */
	private static final int BUTTON_STATUS = 1;
	
	/** Identifier of the automatic door open button */
	private static final int BUTTON_AUTOMATIC_DOOR_OPEN = 2;
	
	/** Identifier of the automatic door brake button */
	private static final int BUTTON_AUTOMATIC_DOOR_BRAKE = 3;
	
	/** Identifier of the holding brake button */
	private static final int BUTTON_HOLD_BRAKE = 4;
	
	/** Identifier of the imperial button */
	private static final int BUTTON_IMPERIAL = 5;
	
	/** Identifier of the isolate safety systems button */
	private static final int BUTTON_ISOLATE_SAFETY_SYSTEMS = 6;
	
	/** Identifier of the autodrive button */
	private static final int BUTTON_AUTODRIVE = 7;
	
	/** Identifier of the inhibit full supervision button */
	private static final int BUTTON_INHIBIT_FS = 8;
	
	/** Identifier of the brightness button */
	private static final int BUTTON_BRIGHTNESS = 9;
	
	/** Identifier of the contrast button */
	private static final int BUTTON_CONTRAST = 10;
	
	/**
	 * Kept as fields, not only in the inherited list, so buttonPressed can clear a specific
	 * button's depressed flag and render can centre icons and crosses on its bounds.
	 */
	private Button buttonOperation,
			buttonStatus,
			buttonAutomaticDoorOpen,
			buttonAutomaticDoorBrake,
			buttonHoldBrake,
			buttonImperial,
			buttonIsolateSafetySystems,
			buttonAutodrive,
			buttonInhibitFullSupervision,
			buttonBrightness,
			buttonContrast;
	
	
	/** Creates the menu and its buttons */
	public DDUMenuMenu(@Nonnull DDU parent)
	{
		// Positions below are offsets from contentArea: columns at +20, +100, +180 and +260 give
		// an 80-pixel pitch, a 72-pixel button plus an 8-pixel gap, and rows at +20, +100 and +180
		// follow the same step.
		super(parent, MENU_NAME);
		
		/* Create buttons and add them to list */
		buttons.add((buttonOperation = new Button(this, BUTTON_OPERATION,
				new Rectangle((this.contentArea.x + 20), (this.contentArea.y + 20), 72, 72))));
		
		buttons.add((buttonStatus = new Button(this, BUTTON_STATUS,
				new Rectangle((this.contentArea.x + 100), (this.contentArea.y + 20), 72, 72))));
		
		// Second row starts here; it jumps from column 20 to column 180, so the 100 column of this
		// row stays empty.
		buttons.add((buttonAutomaticDoorOpen = new Button(this, BUTTON_AUTOMATIC_DOOR_OPEN,
				new Rectangle((this.contentArea.x + 20), (this.contentArea.y + 100), 72, 72))));
		
		buttons.add((buttonHoldBrake = new Button(this, BUTTON_HOLD_BRAKE,
				new Rectangle((this.contentArea.x + 180), (this.contentArea.y + 100), 72, 72))));
		
		buttons.add((buttonImperial = new Button(this, BUTTON_IMPERIAL,
				new Rectangle((this.contentArea.x + 260), (this.contentArea.y + 100), 72, 72))));
		
		// Third row, again starting at the left margin of 20.
		buttons.add((buttonIsolateSafetySystems = new Button(this, BUTTON_ISOLATE_SAFETY_SYSTEMS,
				new Rectangle((this.contentArea.x + 20), (this.contentArea.y + 180), 72, 72))));
		
		buttons.add((buttonAutodrive = new Button(this, BUTTON_AUTODRIVE,
				new Rectangle((this.contentArea.x + 100), (this.contentArea.y + 180), 72, 72))));
		
		buttons.add((buttonInhibitFullSupervision = new Button(this, BUTTON_INHIBIT_FS,
				new Rectangle((this.contentArea.x + 180), (this.contentArea.y + 180), 72, 72))));
		
		// width - 92 is 72 for the button plus a 20-pixel margin, so the right column mirrors the
		// left margin; with a 600-wide area the button spans x+508 to x+580, ending 20 pixels from
		// the edge.
		buttons.add((buttonBrightness = new Button(this, BUTTON_BRIGHTNESS,
				new Rectangle((this.contentArea.x + this.contentArea.width - 92), (this.contentArea.y + 20), 72, 72))));
		
		buttons.add((buttonContrast = new Button(this, BUTTON_CONTRAST,
				new Rectangle((this.contentArea.x + this.contentArea.width - 92), (this.contentArea.y + 100), 72, 72))));
	}
	
	
	/**
	 * Identifiers come from the buttons registered in the constructor; any other value falls to
	 * the empty default and is ignored.
	 */
	@Override
	protected void buttonPressed(int buttonIdentifier)
	{
		switch (buttonIdentifier)
		{
		case BUTTON_OPERATION:
			// Switches the display to a new operation menu instance; unlike the toggles below, the
			// pressed button's flag is left as it is.
			parent.setMenu(new DDUMenuOperation(parent));
			break;
		
		case BUTTON_STATUS:
			parent.setMenu(new DDUMenuStatus(parent));
			break;
		
		case BUTTON_AUTOMATIC_DOOR_OPEN:
			// Each toggle reads the current value and writes its inverse, then clears the button's
			// depressed flag because this menu stays open after the change.
			parent.mtms.automaticDoorOpen.set(!parent.mtms.automaticDoorOpen.get());
			buttonAutomaticDoorOpen.depressed = false;
			break;
		
		case BUTTON_HOLD_BRAKE:
			parent.mtms.holdingBrake.set(!parent.mtms.holdingBrake.get());
			buttonHoldBrake.depressed = false;
			break;
		
		case BUTTON_IMPERIAL:
			parent.mtms.imperial.set(!parent.mtms.imperial.get());
			buttonImperial.depressed = false;
			break;
		
		case BUTTON_ISOLATE_SAFETY_SYSTEMS:
			// isolateMTCS flips here; render crosses this button while isolation is off.
			parent.mtms.isolateMTCS.set(!parent.mtms.isolateMTCS.get());
			buttonIsolateSafetySystems.depressed = false;
			break;
		
		case BUTTON_AUTODRIVE:
			/* Apply the new autodrive state to all cabs of the train */
			boolean newAutodriveState = !parent.mtms.autodriveEnable.get();
			// Without a train only this cab's MTMS is changed.
			if (parent.mtms.parentCab.getTrain() == null)
			{
				parent.mtms.autodriveEnable.set(newAutodriveState);
			} else
			{
				for (PartTypeCab cab : parent.mtms.parentCab.getTrain().getVehiclePartTypes(OrderedTypesList.SELECTOR_CAB))
				{
					cab.mtms.autodriveEnable.set(newAutodriveState);
				}
			}
			buttonAutodrive.depressed = false;
			break;
		
		case BUTTON_INHIBIT_FS:
			parent.mtms.limitedSupervision.set(!parent.mtms.limitedSupervision.get());
			buttonInhibitFullSupervision.depressed = false;
			break;
		
		case BUTTON_BRIGHTNESS:
			// Brightness cycles 0, 1, 2, 0; any value of 2 or more wraps to 0, so an out-of-range
			// value also returns to 0 on the next press.
			if (parent.brightness.get() >= 2)
			{
				parent.brightness.set(0);
			} else
			{
				parent.brightness.set(parent.brightness.get() + 1);
			}
			buttonBrightness.depressed = false;
			break;
		
		case BUTTON_CONTRAST:
			// contrast true selects the day icon set and black text in render.
			parent.contrast.set(!parent.contrast.get());
			buttonContrast.depressed = false;
			break;
		
		default:
		
		}
	}
	
	
	@Override
	public void render(Graphics2D g)
	{
		/* Variables */
		boolean contrast = parent.contrast.get();
		// Both arrays are indexed by the same ICON_ constants, so switching contrast only swaps
		// the artwork.
		BufferedImage[] imageMTCSIcons = (contrast ? CabGraphics.imageMTCSIconsDay
				: CabGraphics.imageMTCSIconsNight);
		
		
		/* Set background and MTMS display area */
		CabGraphics.drawDefaultBackground(g, this.contentArea, parent.contrast.get());
		
		
		/* Render buttons */
		g.drawImage(imageMTCSIcons[CabGraphics.ICON_SPEEDOMETER], (int) buttonOperation.bounds.getCenterX() - 22,
				(int) buttonOperation.bounds.getCenterY() - 22, 44, 44, null);
		
		// Icons are 44 pixels, drawn at the button centre minus 22, which leaves a 14-pixel border
		// inside each 72-pixel button.
		g.drawImage(imageMTCSIcons[CabGraphics.ICON_STATUS], (int) buttonStatus.bounds.getCenterX() - 22,
				(int) buttonStatus.bounds.getCenterY() - 22, 44, 44, null);
		
		g.drawImage(imageMTCSIcons[CabGraphics.ICON_DOORS_OPEN_AUTOMATIC], (int) buttonAutomaticDoorOpen.bounds.getCenterX() - 22,
				(int) buttonAutomaticDoorOpen.bounds.getCenterY() - 22, 44, 44, null);
		
		g.drawImage(imageMTCSIcons[CabGraphics.ICON_HOLD_BRAKE], (int) buttonHoldBrake.bounds.getCenterX() - 22,
				(int) buttonHoldBrake.bounds.getCenterY() - 22, 44, 44, null);
		
		// The imperial button has no icon; its label is text, so colour and font are set first,
		// black on the day scheme.
		g.setColor((contrast ? Color.BLACK : CabGraphics.COLOR_TEXT));
		g.setFont(CabGraphics.FONT_DEFAULT);
		
		CabGraphics.drawCenteredString(g, "mph", (int) buttonImperial.bounds.getCenterX(),
				(int) buttonImperial.bounds.getCenterY());
		
		
		g.drawImage(imageMTCSIcons[CabGraphics.ICON_ALERTER], (int) buttonIsolateSafetySystems.bounds.getCenterX() - 22,
				(int) buttonIsolateSafetySystems.bounds.getCenterY() - 22, 44, 44, null);
		
		g.drawImage(imageMTCSIcons[CabGraphics.ICON_AUTODRIVE], (int) buttonAutodrive.bounds.getCenterX() - 22,
				(int) buttonAutodrive.bounds.getCenterY() - 22, 44, 44, null);
		
		g.drawImage(imageMTCSIcons[CabGraphics.ICON_LIMITED_SUPERVISION],
				(int) buttonInhibitFullSupervision.bounds.getCenterX() - 22,
				(int) buttonInhibitFullSupervision.bounds.getCenterY() - 22, 44, 44, null);
		
		g.drawImage(imageMTCSIcons[CabGraphics.ICON_BRIGHTNESS], (int) buttonBrightness.bounds.getCenterX() - 22,
				(int) buttonBrightness.bounds.getCenterY() - 22, 44, 44, null);
		
		g.drawImage(imageMTCSIcons[CabGraphics.ICON_CONTRAST], (int) buttonContrast.bounds.getCenterX() - 22,
				(int) buttonContrast.bounds.getCenterY() - 22, 44, 44, null);
		
		
		/* Render crosses */
		if (!parent.mtms.automaticDoorOpen.get())
		{
			// Crosses are drawn after all icons so they lie on top, and each marks a setting that
			// is currently off.
			CabGraphics.drawButtonCross(g, buttonAutomaticDoorOpen.bounds);
		}
		
		if (!parent.mtms.holdingBrake.get())
		{
			CabGraphics.drawButtonCross(g, buttonHoldBrake.bounds);
		}
		
		if (!parent.mtms.imperial.get())
		{
			CabGraphics.drawButtonCross(g, buttonImperial.bounds);
		}
		
		if (!parent.mtms.isolateMTCS.get())
		{
			// For this button a cross means safety systems are not isolated.
			CabGraphics.drawButtonCross(g, buttonIsolateSafetySystems.bounds);
		}
		
		if (!parent.mtms.autodriveEnable.get())
		{
			CabGraphics.drawButtonCross(g, buttonAutodrive.bounds);
		}

		// limitedSupervision is what the inhibit full supervision button toggles, so a cross here
		// means full supervision is not inhibited.
		if (!parent.mtms.limitedSupervision.get())
		{
			CabGraphics.drawButtonCross(g, buttonInhibitFullSupervision.bounds);
		}
		
		// Called last, so whatever the base class draws is painted over this menu's content.
		super.render(g);
	}
	
	
	/**
	 * No per-tick updates are needed, since every indicator is read fresh in render.
	 */
	@Override
	public void tick()
	{
	}
}
