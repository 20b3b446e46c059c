package prinonor.api.vehicles.part.type.cab.mtms;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;

import prinonor.api.util.ESyncDir;
import prinonor.api.util.EValidTagCalls;
import prinonor.api.vehicles.Train;
import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.property.APartProperty;
import prinonor.api.vehicles.part.property.PropBoolean;
import prinonor.api.vehicles.part.property.PropFloat;
import prinonor.api.vehicles.part.property.PropInteger;
import prinonor.api.vehicles.part.property.PropString;
import prinonor.api.vehicles.part.type.PartTypeCab;
import prinonor.api.vehicles.part.type.cab.PropReverser;
import prinonor.api.vehicles.part.util.BufferedTexture;

/**
 * One display screen of an MTMS. Its properties are registered on the cab's part at construction,
 * and their names include dduSpecificName, which is why that name must be unique.
 */
public class DDU {

	/** How many times this DDU should update if there is no user input. */
	private static final int MINIMUM_FPS = 5;
	/** How many times this DDU should update if there is user input. */
	private static final int MAXIMUM_FPS = 15;

	/** How often to update things that are heavy and not that important. */
	private static final float SLOW_TICK_INTERVAL = 2F;

	/** The {@link MTMS} this {@link DDU} is in. */
	public final MTMS mtms;

	/** A string denoting what {@link DDU} this is. It is important that this string is unique for every {@link MTMS}. */
	public final String dduSpecificName;

	/** The "actual" size as in pixels this {@link DDU} has, without antialiasing. */
	protected final Dimension screenSize;

	/** TIme in ms when the graphics were last updated. */
	@SideOnly(Side.CLIENT)
	private long lastRedraw;
	/** Time in ms when the last "slow"-update occurred. */
	private long lastSlowTick = 0;

	/** The {@link Point} of the cursor, or {@code null} if it is not located on the screen. Is allowed to be {@code null}. */
	@SideOnly(Side.CLIENT)
	@Nullable
	public Point cursor;

	public PropInteger cursorPress;
	/** The state of the mouse button (pressed: {@code true}) in the last update. Used for determining if the mouse was indeed clicked. */
	@SideOnly(Side.CLIENT)
	private boolean buttonState;

	/** The minimum direction that this screen is displayed at. At this angle, only the left part of the screen will be visible, or none at all. */
	public final PropFloat yawMinimum;
	/** The maximum direction that this screen is displayed at. At this angle, only the right part of the screen will be visible, or none at all. */
	public final PropFloat yawMaximum;
	/** The minimum pitch that this screen is displayed at. */
	public final PropFloat pitchMinimum;
	/** The maximum pitch that this screen is displayed at. */
	public final PropFloat pitchMaximum;

	/** Whether the renderer thinks this screen should be re-drawn. Used for interactive stuff like buttons, where going from 15fps to 5fps rendering can be noticable. */
	private final PropBoolean rendererRepaint;

	/** The brightness level of this screen, from 0 to 3. */
	public final PropInteger.PropIntegerBounded brightness;
	/** Whether high contrast mode is activated. */
	public final PropBoolean contrast;

	/** The menu that currently holds precedence. */
	@Nullable
	private ADDUMenu menu = null;

	/** The next menu to be displayed. */
	@Nullable
	private ADDUMenu menuRequest = null;

	/** The {@link BufferedTexture} this DDU uses for rendering. */
	@SideOnly(Side.CLIENT)
	@Nullable
	public BufferedTexture texture;

	/** The {@link ADDUMenu} to be reverted to if no overriding condition is met. **/
	public final PropString homeMenuName;

	public DDU(MTMS mtms, String dduSpecificName, String menuNameString) {
		this.mtms = mtms;
		this.dduSpecificName = dduSpecificName;
		// The menus derive their layout from this fixed size.
		this.screenSize = new Dimension(512, 360);

		// Packet-only and never saved, so a pending repaint request does not survive a reload.
		this.addProperty(this.rendererRepaint = (PropBoolean)new PropBoolean(mtms.parentCab.getParent(), this.getPropertyNameFrom("rendererRepaint"))
				.setSyncDir(ESyncDir.CLIENT)
				.setValidTagCalls(EValidTagCalls.PACKET));
		this.addProperty(this.yawMinimum = (PropFloat)new PropFloat(mtms.parentCab.getParent(), this.getPropertyNameFrom("yawMin"))
				.setSyncDir(ESyncDir.NOSYNC)
				.setValidTagCalls(EValidTagCalls.SAVE));
		this.addProperty(this.yawMaximum = (PropFloat)new PropFloat(mtms.parentCab.getParent(), this.getPropertyNameFrom("yawMax"))
				.setSyncDir(ESyncDir.NOSYNC)
				.setValidTagCalls(EValidTagCalls.SAVE));
		this.addProperty(this.pitchMinimum = (PropFloat)new PropFloat(mtms.parentCab.getParent(), this.getPropertyNameFrom("pitchMin"))
				.setSyncDir(ESyncDir.NOSYNC)
				.setValidTagCalls(EValidTagCalls.SAVE));
		this.addProperty(this.pitchMaximum = (PropFloat)new PropFloat(mtms.parentCab.getParent(), this.getPropertyNameFrom("pitchMax"))
				.setSyncDir(ESyncDir.NOSYNC)
				.setValidTagCalls(EValidTagCalls.SAVE));
		this.addProperty(this.cursorPress = (PropInteger)new PropInteger(mtms.parentCab.getParent(), 0, this.getPropertyNameFrom("cursorPress"))
				.setSyncDir(ESyncDir.BOTH)
				.setValidTagCalls(EValidTagCalls.PACKET));
		this.addProperty(this.homeMenuName = (PropString)new PropString(mtms.parentCab.getParent(), menuNameString, this.getPropertyNameFrom("homeMenuName"))
				.setSyncDir(ESyncDir.NOSYNC)
				.setValidTagCalls(EValidTagCalls.PACKET_SAVE));
		this.addProperty(this.brightness = (PropInteger.PropIntegerBounded)new PropInteger.PropIntegerBounded(mtms.parentCab.getParent(), 0, 3, this.getPropertyNameFrom("brightness"))
				.setSyncDir(ESyncDir.CLIENT)
				.setValidTagCalls(EValidTagCalls.PACKET_SAVE));
		this.addProperty(this.contrast = (PropBoolean)new PropBoolean(mtms.parentCab.getParent(), this.getPropertyNameFrom("contrast"))
				.setSyncDir(ESyncDir.CLIENT)
				.setValidTagCalls(EValidTagCalls.PACKET_SAVE));
	}

	/** Adds the {@link APartProperty} property to the {@link MTMS}'s part. */
	private void addProperty(APartProperty property) {
		this.mtms.parentCab.getParent().addProperty(property);
	}

	/** Returns a string appropriate for using as a property name. */
	private String getPropertyNameFrom(String propertyName) {
		// For dduSpecificName "left" this gives "ddu.left.yawMin". Because the prefix is the
		// runtime class name, a subclass produces different keys.
		return this.getClass().getSimpleName().toLowerCase() + "." + this.dduSpecificName + "." + propertyName;
	}

	public boolean isInputAllowed() {
		return true;
	}

	public void onUpdate() {
		Train train = this.mtms.parentCab.getTrain();

		if (train == null) {
			return;
		}

		// (long)2F * 250 = 500 ms between slow ticks. This runs before the side check, so queued
		// menus are applied on both sides.
		if (System.currentTimeMillis() > this.lastSlowTick + (long)SLOW_TICK_INTERVAL * 250L) {
			this.tickSlow();
		}

		if (!train.field_70170_p.field_72995_K) {
			return;
		}

		// Client-sided below.

		// Resolve menu, if any.
		if (this.mtms.parentCab.getReverserState().equals(PropReverser.EReverser.LOCKED)) {
			// setMenu only queues the menu, so the current menu switches on the next slow tick.
			if (!(this.menu instanceof DDUMenuVacant)) {
				this.setMenu(new DDUMenuVacant(this));
			}
		} else {
			if (this.menu == null || this.menu instanceof DDUMenuVacant) {
				// An unknown home menu name falls back to the operation menu.
				ADDUMenu homeMenu = ADDUMenu.getMenuFromName(this, this.homeMenuName.get());
				if (homeMenu == null)
					homeMenu = new DDUMenuOperation(this);
				this.setMenu(homeMenu);
			}
		}

		if (this.menu != null) {
			this.menu.tick();
		}

		this.updateCursor();

		boolean buttonPressed = Minecraft.func_71410_x().field_71474_y.field_74312_F.func_151470_d();

		// Acts only when the button goes from released to pressed, so holding it does not repeat
		// presses.
		if (buttonPressed && !this.buttonState && this.cursor != null && this.menu != null) {
			if (this.menu.cursorActivated(this.cursor)) {
				this.mtms.parentCab.getPassenger().func_85030_a("prinonor:vehPar_cab_beep", 1F, 1F);
			}
		}
		this.buttonState = buttonPressed;
	}

	/**
	 * Client, from the renderer before it binds {@link #texture}: redraws the current menu into the
	 * texture at 5 frames per second, or 15 while the cursor moves on the screen.
	 */
	@SideOnly(Side.CLIENT)
	public void updateTexture() {
		if (this.texture == null) {
			// Created lazily, once, on the client only.
			this.texture = new BufferedTexture(this.screenSize.width, this.screenSize.height);
		}

		// A texture ID of -1 forces a redraw regardless of the frame rate limits.
		boolean mustRedraw = this.texture.getTextureID() == -1;

		if (!mustRedraw) {
			// 1000 / 15 = 66 ms between frames when a repaint is requested, otherwise 1000 / 5 =
			// 200 ms.
			if (this.rendererRepaint.get() && System.currentTimeMillis() > this.lastRedraw + 1000L / DDU.MAXIMUM_FPS) {
				mustRedraw = true;
			} else if (System.currentTimeMillis() > this.lastRedraw + 1000L / DDU.MINIMUM_FPS) {
				mustRedraw = true;
			}
		}

		if (!mustRedraw)
			return;

		this.lastRedraw = System.currentTimeMillis();
		// Cleared only after a redraw has actually been scheduled, so an early request is kept
		// until the faster interval elapses.
		this.rendererRepaint.set(false);

		/* It seems we want to re-draw, then. */

		Graphics2D g = this.texture.getGraphics();
		/** The entire screen. This rectangle must stay at (0; 0) !!! */
		Rectangle entireScreen = new Rectangle(0, 0, this.texture.getWidth(), this.texture.getHeight());

		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		g.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_SPEED);
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);

		/* DRAWING PHASE */

		// Clear everything
		g.setColor(Color.BLACK);
		g.fillRect(entireScreen.x, entireScreen.y, entireScreen.width, entireScreen.height);

		if (this.menu != null) {
			this.menu.render(g);
		}

		// The shade image is layered once per brightness level, from none at 0 to three times at
		// 3.
		for (int brightnesses = 0; brightnesses < this.brightness.get(); brightnesses++) {
			g.drawImage(CabGraphics.imageScreenShade, entireScreen.x, entireScreen.y, entireScreen.width, entireScreen.height, null);
		}

		g.setColor(Color.WHITE);
		// The mesh and glare are drawn after the menu so they cover its content.
		g.drawImage(CabGraphics.imageScreenMesh, entireScreen.x, entireScreen.y, entireScreen.width, entireScreen.height, null);
		CabGraphics.drawDefaultScreenGlare(g, entireScreen);

		// Uploads the finished drawing; it must come after all drawing calls.
		this.texture.loadTexture();
	}

	/** @return the menu shown now, or null before the first one is set. */
	@Nullable
	public ADDUMenu getMenu() {
		return this.menu;
	}

	/** Requests this {@link DDU}'s menu to change to the given one on the next slow tick. If the argument is {@code null}, the menu will be reset. */
	public void setMenu(@Nullable ADDUMenu requestedMenu) {
		// A null resets at once and also drops any pending request. A non-null menu is applied
		// only by tickSlow.
		if (requestedMenu == null) {
			this.menu = null;
			this.menuRequest = null;
		} else {
			this.menuRequest = requestedMenu;
		}
	}

	/** Called quite slowly, mainly for menu checking. */
	private void tickSlow() {
		this.lastSlowTick = System.currentTimeMillis();

		// Apply any pending menu request.
		if (this.menuRequest != null) {
			this.menu = this.menuRequest;
			this.menuRequest = null;
		}
	}

	/** Check if the player has the cursor around this camera. */
	private void updateCursor() {
		// The old cursor is copied before being cleared so a move can be detected afterwards.
		Point oldCursor = null;
		if (this.cursor != null) {
			oldCursor = new Point(this.cursor);
		}
		this.cursor = null;

		// Many NPEs are possible, so let's just cancel all this if anything is null.
		PartTypeCab cab = this.mtms.parentCab;

		if (cab == null) {
			return;
		}

		VehParBase part = cab.getParent();

		if (part == null) {
			return;
		}

		Entity driver = cab.getPassenger();

		if (driver == null) {
			return;
		}

		// Equal bounds would divide by zero in the mapping below, so the cursor stays null.
		if (this.yawMinimum.get() == this.yawMaximum.get() || this.pitchMinimum.get() == this.pitchMaximum.get()) {
			return;
		}

		float myYawMinimum = this.yawMinimum.get();
		float myYawMaximum = this.yawMaximum.get();
		float myPitchMinimum = this.pitchMinimum.get();
		float myPitchMaximum = this.pitchMaximum.get();
		float partYaw = part.getRotation()[1];
		float partPitch = part.getRotation()[2];
		float driverYaw = driver.field_70177_z;
		float driverPitch = driver.field_70125_A;
		float ourCurrentYaw = partYaw + driverYaw;
		float ourCurrentPitch = partPitch + driverPitch;

		// Only yaw is wrapped into [0, 360); pitch is used unwrapped. A yaw range whose minimum is
		// greater than its maximum never matches.
		while (ourCurrentYaw < 0F) {
			ourCurrentYaw += 360F;
		}
		while (ourCurrentYaw >= 360F) {
			ourCurrentYaw -= 360F;
		}

		if (ourCurrentYaw < myYawMinimum || ourCurrentYaw >= myYawMaximum || ourCurrentPitch < myPitchMinimum || ourCurrentPitch >= myPitchMaximum) {
			return;
		}

		// Linear mapping. With yaw bounds 80 to 100 and a yaw of 90, x = 512 * 0.5 = 256. With
		// pitch bounds -10 to 10 and a pitch of 0, y = 180.
		float x = this.screenSize.width * ((ourCurrentYaw - myYawMinimum) / (myYawMaximum - myYawMinimum));
		float y = this.screenSize.height * ((ourCurrentPitch - myPitchMinimum) / (myPitchMaximum - myPitchMinimum));

		this.cursor = new Point((int)x, (int)y);

		// Entering or leaving the screen does not request a faster repaint; only movement within
		// it does.
		if (oldCursor == null)
			return;

		if (this.cursor.x != oldCursor.x || this.cursor.y != oldCursor.y) {
			this.rendererRepaint.set(true);
		}
	}

}
