/*
 * Draws the DDU's driving screen: a speedometer, a right-hand panel that is either the traction
 * wheel or, on demand, the planner, a two-row grid of status indicators, and buttons to the main
 * and status menus. A click inside the planning area toggles the panel before any button sees it;
 * other clicks go to the base handling. Indicator states are read from the MTMS and cab on every
 * render, and several blink by testing System.currentTimeMillis. tick only decides whether the
 * disable cab button is shown, and render follows that flag.
 */
package prinonor.api.vehicles.part.type.cab.mtms;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;

import javax.annotation.Nonnull;

import org.lwjgl.input.Keyboard;

import prinonor.api.vehicles.part.type.PartTypeCab;
import prinonor.api.vehicles.part.type.PartTypeDoor;
import prinonor.api.vehicles.part.type.cab.PropReverser;
import prinonor.vehicleParts.client.CabKeyRegistry;

public class DDUMenuOperation extends ADDUMenu
{
	
	/** Name of this menu */
	public static final String MENU_NAME = "operation";
	
	/** Identifier of the menu button */
	private static final int BUTTON_MENU = 0;
	
	/** Identifier of the status button */
	private static final int BUTTON_STATUS = 1;
	
	/** Disable cab (isolation mode only) */
	private static final int BUTTON_DISABLE_CAB = 2;
	
	/** Whether the instruction planning area will be drawn */
	private boolean showPlanningArea = false;
	
	/** Bounds of the menu button, the status button and the planning area */
	private final Rectangle menuButtonBounds, statusButtonBounds, planningAreaBounds;
	
	/**
	 * Hidden until tick finds the train stationary, the reverser neutral and the MTMS in
	 * isolation; pressing it locks the reverser.
	 */
	private final Button buttonDisableCab;
	
	/** Creates the operation menu and its buttons */
	public DDUMenuOperation(@Nonnull DDU parent)
	{
		super(parent, MENU_NAME);
		
		// A 64-pixel button inset 16 pixels from the bottom-right corner of the content area,
		// since width - 80 is 64 plus 16.
		this.menuButtonBounds = new Rectangle((this.contentArea.x + this.contentArea.width - 80),
				(this.contentArea.y + this.contentArea.height - 80), 64, 64);
		
		// Each further button steps 72 pixels left, a 64-pixel button plus an 8-pixel gap.
		this.statusButtonBounds = new Rectangle((this.menuButtonBounds.x - 72), this.menuButtonBounds.y, 64, 64);
		
		buttons.add(new Button(this, BUTTON_MENU, this.menuButtonBounds));
		
		buttons.add(new Button(this, BUTTON_STATUS, this.statusButtonBounds));
		
		this.buttonDisableCab = new Button(this, BUTTON_DISABLE_CAB,
				new Rectangle((this.statusButtonBounds.x - 72), this.statusButtonBounds.y, 64, 64));
		// Starts hidden so it is not shown before the first tick has checked its conditions.
		this.buttonDisableCab.visible = false;
		buttons.add(this.buttonDisableCab);
		
		// Right-aligned 240 by 220 block starting 10 pixels below the top, covering where the
		// traction wheel or planner is drawn.
		this.planningAreaBounds = new Rectangle((this.contentArea.x + this.contentArea.width - 240),
				(this.contentArea.y + 10), 240, 220);
	}
	
	
	@Override
	protected void buttonPressed(int buttonIdentifier)
	{
		switch (buttonIdentifier)
		{
		case BUTTON_MENU:
			parent.setMenu(new DDUMenuMenu(parent));
			break;
		
		case BUTTON_STATUS:
			parent.setMenu(new DDUMenuStatus(parent));
			break;
		
		case BUTTON_DISABLE_CAB:
			// Only sets the reverser to LOCKED; the menu stays open.
			parent.mtms.parentCab.reverser.set(PropReverser.EReverser.LOCKED);
			break;
		
		default:
		
		}
	}
	
	
	/**
	 * The planning area check comes first and returns true, so a click inside it never reaches
	 * super.cursorActivated and no button under it can fire.
	 */
	@Override
	public boolean cursorActivated(Point location)
	{
		/* Toggle planning area visibility */
		if (this.planningAreaBounds.contains(location))
		{
			this.showPlanningArea = !this.showPlanningArea;
			return true;
		}
		return super.cursorActivated(location);
	}
	
	
	@Override
	public void render(Graphics2D g)
	{
		/* Variables */
		boolean contrast = parent.contrast.get();
		MTMS mtms = this.parent.mtms;
		
		
		/* Set background and MTMS display area */
		CabGraphics.drawDefaultBackground(g, this.contentArea, contrast);
		
		
		/* Render speedometer */
		CabGraphics.drawSpeedometer(g, this.parent,
				new Point((this.contentArea.x + 136), (this.contentArea.y + 130)));
		
		/* Render planner or traction wheel */
		if (this.showPlanningArea)
		{
			// With the panel shown but any mode other than full supervision, nothing is drawn on
			// the right, since the traction wheel is drawn only in the else branch.
			if (mtms.operationMode.get().equals(EMTMSOperationMode.FULL_SUPERVISION))
			{
				CabGraphics.drawPlanner(g, this.parent,
						new Point((this.contentArea.x + this.contentArea.width - 136),
								(this.contentArea.y + 130)));
			}
		} else
		{
			CabGraphics.drawTractionWheel(g, this.parent,
					new Point((this.contentArea.x + this.contentArea.width - 120), (this.contentArea.y + 130)));
		}
		
		/* Set images */
		BufferedImage[] imageMTCSIcons = (contrast ? CabGraphics.imageMTCSIconsDay
				: CabGraphics.imageMTCSIconsNight);
		
		/* Render warnings */
		for (int i = 0; i <= 9; i++)
		{
			/* Location on screen */
			int locX = ((this.contentArea.x + 16) + i * 46 - (i >= 5 ? 230 : 0));
			// Ten slots in two rows of five with a 46-pixel pitch; subtracting 230, five times 46,
			// brings slots 5 to 9 back to the first column one row lower. For i = 7: x + 16 + 322
			// - 230 = x + 108, the third column of the second row.
			int locY = ((this.contentArea.y + this.contentArea.height - 100) + (i >= 5 ? 46 : 0));
			
			/* Buttons */
			g.setColor((contrast ? CabGraphics.COLOR_BACKGROUND_DAY.darker()
					: CabGraphics.COLOR_BACKGROUND_NIGHT.darker().darker()));
			// A darker 48-pixel square 2 pixels outside each 44-pixel slot forms its frame; slot 9
			// has no case below and shows only this frame.
			g.fillRect(locX - 2, locY - 2, 48, 48);
			g.setColor((contrast ? CabGraphics.COLOR_BACKGROUND_DAY
					: CabGraphics.COLOR_BACKGROUND_NIGHT.darker()));
			g.fillRect(locX, locY, 44, 44);
			
			/* Set image (or draw) */
			switch (i)
			{
			case 0: // Alerter
				// While isolated the alerter icon is static; otherwise it appears only when the
				// alerter asks for display or alert, or its value is 0.
				if (mtms.isolateMTCS.get())
				{
					g.drawImage(imageMTCSIcons[CabGraphics.ICON_ALERTER], locX, locY, 44, 44, null);
				} else if (mtms.parentCab.alerter.getDoDisplay() || mtms.parentCab.alerter.getDoAlert()
						|| mtms.parentCab.alerter.get() == 0)
				{
					int keyCode = Keyboard.KEY_NONE;
					// Takes the first binding for the ALERTER cab key; if there is none, keyCode
					// stays KEY_NONE.
					for (CabKeyRegistry.CabKeyBinding key : CabKeyRegistry.keys)
					{
						if (key.getCabKey().equals(PartTypeCab.ECabKey.ALERTER))
						{
							keyCode = key.keyCode;
							break;
						}
					}
					String keyCodeString = Keyboard.getKeyName(keyCode);
					// In the first second of every two the icon shows, in the second the bound
					// key's name; a name longer than one character always shows the icon instead.
					if ((System.currentTimeMillis() % 2000L) < 1000L || keyCodeString.length() > 1)
					{
						g.drawImage(imageMTCSIcons[CabGraphics.ICON_ALERTER], locX, locY, 44, 44, null);
					} else
					{
						g.setFont(CabGraphics.FONT_SPEEDOMETER);
						g.setColor((contrast ? Color.BLACK : Color.ORANGE));
						CabGraphics.drawCenteredString(g, Keyboard.getKeyName(keyCode), (locX + 22),
								(locY + 24));
					}
					// The yellow frame blinks 250 ms on and 250 ms off; the 4-pixel stroke set
					// here stays on g for the rest of this render.
					if (((System.currentTimeMillis() / 250L) % 2L) == 0L)
					{
						g.setColor(Color.YELLOW);
						g.setStroke(new BasicStroke(4.0F));
						g.drawRect(locX + 2, locY + 2, 40, 40);
					}
				}
				break;
			
			case 1: // Autodrive / Cruise Control
				// Autodrive takes precedence, so cruise control shows only when autodrive is
				// disabled or inactive.
				if (mtms.autodriveEnable.get() && !mtms.autodriveState.get().equals(EAutodriveState.INACTIVE))
				{
					g.drawImage(imageMTCSIcons[CabGraphics.ICON_AUTODRIVE], locX, locY, 44, 44, null);
				} else if (mtms.cruiseControlEnabled.get())
				{
					g.drawImage(imageMTCSIcons[CabGraphics.ICON_CRUISE_CONTROL], locX, locY, 44, 44, null);
				}
				break;
			
			case 2: // Penalty Brake
				if (mtms.parentCab.getDoForceStop() || mtms.penaltyBrake.get())
				{
					g.drawImage(imageMTCSIcons[CabGraphics.ICON_PENALTY], locX, locY, 44, 44, null);
					// Highlighted only when speed is exactly zero.
					if (Math.abs(mtms.trainSpeed.get()) == 0.0F)
					{
						CabGraphics.drawHighlight(g, Color.YELLOW, new Rectangle(locX + 2, locY + 2, 40, 40));
					}
				}
				break;
			
			case 3: // Override mode
				if (mtms.overrideModeEnabled.get())
				{
					// An operated override blinks 500 ms on and off, while an available one shows
					// steadily.
					if (((System.currentTimeMillis() / 500L) % 2L) == 0L)
					{
						g.drawImage(imageMTCSIcons[CabGraphics.ICON_OVERRIDE_OPERATED], locX, locY, 44, 44, null);
					}
				} else if (mtms.overrideModeCanBegin.get())
				{
					g.drawImage(imageMTCSIcons[CabGraphics.ICON_OVERRIDE_AVAILABLE], locX, locY, 44, 44, null);
				}
				break;
			
			case 4: // Operation mode
				switch (mtms.operationMode.get())
				{
				case FULL_SUPERVISION:
					g.drawImage(imageMTCSIcons[CabGraphics.ICON_FULL_SUPERVISION], locX, locY, 44, 44, null);
					break;
				case LIMITED_SUPERVISION:
					// Limited supervision on default track speed shows the staff responsible icon
					// instead.
					if (mtms.defaultTrackSpeed.get())
					{
						g.drawImage(imageMTCSIcons[CabGraphics.ICON_STAFF_RESPONSIBLE], locX, locY, 44, 44, null);
					} else
					{
						g.drawImage(imageMTCSIcons[CabGraphics.ICON_LIMITED_SUPERVISION], locX, locY, 44, 44, null);
					}
					break;
				case ON_SIGHT:
					g.drawImage(imageMTCSIcons[CabGraphics.ICON_ON_SIGHT], locX, locY, 44, 44, null);
					break;
				case REVERSING:
					g.drawImage(imageMTCSIcons[CabGraphics.ICON_REVERSING], locX, locY, 44, 44, null);
					break;
				// Any other mode, including isolation, falls through to the isolated icon.
				default:
					g.drawImage(imageMTCSIcons[CabGraphics.ICON_ISOLATED], locX, locY, 44, 44, null);
				}
				break;
			
			case 5: // Parking Brake
				if (mtms.listParkBrakes.get().contains("1"))
				{
					g.drawImage(imageMTCSIcons[CabGraphics.ICON_PARK_BRAKE], locX, locY, 44, 44, null);
				}
				break;
			
			case 6: // Brake mode
				if (mtms.parentCab.button_brakeMode.get())
				{
					g.drawImage(imageMTCSIcons[CabGraphics.ICON_PNEUMATIC_BRAKE], locX, locY, 44, 44, null);
				}
				break;
			
			case 7: // Train Slip/Skid
				if (mtms.tractionControl.get() != 0)
				{
					// Blinks every 200 ms while tractionControl is non-zero.
					if (((System.currentTimeMillis() / 200L) % 2L) == 0L)
					{
						g.drawImage(imageMTCSIcons[CabGraphics.ICON_TRACTION_CONTROL], locX, locY, 44, 44, null);
					}
				}
				break;
			
			case 8: // Doors
				// Without a train the doors slot is left blank.
				if (mtms.parentCab.getTrain() == null)
				{
					break;
				}
				// Unlocked doors count as open here, so the closed icon appears only when neither
				// getDoorsUnlocked nor getDoorsOpen holds.
				if (PartTypeDoor.getDoorsUnlocked(mtms.parentCab.getTrain())
						|| PartTypeDoor.getDoorsOpen(mtms.parentCab.getTrain()))
				{
					g.drawImage(imageMTCSIcons[CabGraphics.ICON_DOORS_OPEN], locX, locY, 44, 44, null);
				} else
				{
					g.drawImage(imageMTCSIcons[CabGraphics.ICON_DOORS_CLOSED], locX, locY, 44, 44, null);
				}
				break;
			}
		}
		
		g.drawImage(imageMTCSIcons[CabGraphics.ICON_MENU], (int) this.menuButtonBounds.getCenterX() - 22,
				(int) this.menuButtonBounds.getCenterY() - 22, 44, 44, null);
		
		g.drawImage(imageMTCSIcons[CabGraphics.ICON_STATUS], (int) this.statusButtonBounds.getCenterX() - 22,
				(int) this.statusButtonBounds.getCenterY() - 22, 44, 44, null);
		
		// Follows the flag set in tick, so the exit icon appears and disappears with the button
		// itself.
		if (this.buttonDisableCab.visible)
		{
			g.drawImage(imageMTCSIcons[CabGraphics.ICON_EXIT], (int) this.buttonDisableCab.bounds.getCenterX() - 22,
					(int) this.buttonDisableCab.bounds.getCenterY() - 22, 44, 44, null);
		}
		
		// Called last, so the base class draws over this menu's content.
		super.render(g);
	}
	
	
	@Override
	public void tick()
	{
		// Speed must be exactly 0.0, not merely small, for the button to show; this is rechecked
		// every tick, so the button hides again as soon as any condition fails.
		this.buttonDisableCab.visible = this.parent.mtms.trainSpeed.get() == 0.0F
				&& this.parent.mtms.parentCab.getReverserState().isNeutral()
				&& this.parent.mtms.operationMode.get().equals(EMTMSOperationMode.ISOLATION);
	}
}
