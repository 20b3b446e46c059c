/*
 * Models the driver's desk of a passenger cab. It keeps three control levers, each as a pair: a
 * stepped lever and a smooth lever that moves toward a target. Button presses handled in
 * onPropertyChanged set the smooth levers' increasing and decreasing flags. The tick branch that
 * calls tickClientOnly moves the smooth levers, plays notch sounds and animates controls, gauges
 * and indicator lamps. The other branch copies each smooth lever's notch onto its stepped lever,
 * and updatePartTypeControls turns the stepped levers into the cab's power, brake and reverser
 * values. initControls must run before any control or gauge is ticked, and tickClientOnly calls it
 * lazily.
 */
package prinonor.vehicleParts.common.parts.seat;

import cpw.mods.fml.common.registry.GameRegistry;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.awt.Color;

import net.minecraft.entity.Entity;
import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.item.ItemStack;
import net.minecraftforge.oredict.ShapedOreRecipe;

import prinonor.api.util.ColorRGBA;
import prinonor.api.util.ESyncDir;
import prinonor.api.vehicles.Train;
import prinonor.api.vehicles.part.property.IPartProperty;
import prinonor.api.vehicles.part.property.PropColor;
import prinonor.api.vehicles.part.rendering.IVehiclePartRenderer;
import prinonor.api.vehicles.part.type.PartTypeBogie;
import prinonor.api.vehicles.part.type.PartTypeDoor;
import prinonor.api.vehicles.part.type.cab.PropButton;
import prinonor.api.vehicles.part.type.cab.PropLever;
import prinonor.api.vehicles.part.type.cab.mtms.DDU;
import prinonor.api.vehicles.part.util.OrderedTypesList;
import prinonor.common.core.ModCenter;
import prinonor.vehicleParts.client.render.seat.VehParRenderer_CabPassenger;
import prinonor.vehicleParts.common.sounds.CabSounds;

public class VehParCabPassenger extends AVehParCabBase {

	/**
	 * Property for customizing of the color of the desk. It's set to configurable by default.
	 */
	public final PropColor color_desk;

	/**
	 * Properties describing the supported positions of the air brake lever. If this lever is in smooth mode, the current
	 * angle rotation of the air brake changes smoothly.
	 */
	public final PropLever airBrakeController;

	/**
	 * Property describing the supported positions of the power brake levers. If this lever is in smooth mode, the
	 * current angle rotation of this changes smoothly.
	 */
	public final PropLever powerBrakeController;

	/**
	 * Property describing the supported positions of the reversing controller.
	 */
	public final PropLever reverserController;

	/**
	 * This property just exists to make the power brake levers fluently switch to a target value.
	 */
	public final PropLever powerBrakeControllerSmooth;

	/**
	 * This property just exists to make the air brake levers fluently switch to a target value.
	 */
	public final PropLever airBrakeControllerSmooth;

	/**
	 * This property just exists to make the reversing levers fluently switch to a target value.
	 */
	public final PropLever reverserControllerSmooth;

	/**
	 * A multi-functional display for the left hand side
	 */
	public final DDU dduL;

	/**
	 * A multi-functional display for the right hand side
	 */
	public final DDU dduR;

	/** Handles cab sounds. */
	protected CabSounds cabSounds;

	/**
	 * Autodriver entity.
	 */
	public EntityVillager autodriver;

	/**
	 * Animated handle for the air brake; it stays null until initControls runs, so every use first
	 * checks for null or goes through tickClientOnly's lazy init.
	 */
	@SideOnly(Side.CLIENT)
	public CabControl airBrakeControl;

	@SideOnly(Side.CLIENT)
	public CabControl reverserControl;

	@SideOnly(Side.CLIENT)
	public CabControl hornControl;

	@SideOnly(Side.CLIENT)
	public CabControl powerBrakeControl;

	/**
	 * Twin-needle dial: its first needle shows the brake valve pressure and its second the main
	 * reservoir pipe pressure, each divided by 100.
	 */
	@SideOnly(Side.CLIENT)
	public Gauge gaugeTop;

	@SideOnly(Side.CLIENT)
	public Gauge gaugeBottom;

	/**
	 * Needle speedometer with an upper bound of 200, fed the first bogie's wheel speed times 3.6.
	 */
	@SideOnly(Side.CLIENT)
	public Speedometer analogueSpeedometer;

	/**
	 * Countdown for the door lamp refresh. It starts at 0, so the first tick refreshes, and after
	 * that every tenth tick does.
	 */
	@SideOnly(Side.CLIENT)
	private int slowClientTick;

	/**
	 * Copy of the left door button state, refreshed only on the slow tick. A change here marks the
	 * vertex state for rebuilding.
	 */
	@SideOnly(Side.CLIENT)
	public boolean indicatorLightDoorsOpenLeft;

	@SideOnly(Side.CLIENT)
	public boolean indicatorLightDoorsClosed;

	@SideOnly(Side.CLIENT)
	public boolean indicatorLightDoorsOpenRight;

	/**
	 * Registers every property in order: the desk colour, then the two display ranges, then the
	 * three stepped levers and their three smooth counterparts. Button positions are set last,
	 * after type_cab exists.
	 */
	public VehParCabPassenger() {
		super("VehParCabPassenger", 0.16F);

		// Default desk colour is a light grey (0.9 on each channel), and players may change it
		// through configuration.
		addProperty(color_desk = (PropColor) new PropColor(this, new ColorRGBA(0.9F, 0.9F, 0.9F), "color_desk").setConfigurable());

		dduL = new DDU(type_cab.mtms, "left", "status");
		dduR = new DDU(type_cab.mtms, "right", "operation");

		// Yaw and pitch windows for the two displays. Both share the same pitch band, and their
		// yaw ranges sit on either side of 270.
		this.dduL.yawMinimum.set(243.16f);
		this.dduL.yawMaximum.set(257.86f);
		this.dduL.pitchMinimum.set(18.99f);
		this.dduL.pitchMaximum.set(28.4f);
		this.dduR.yawMinimum.set(282.09f);
		this.dduR.yawMaximum.set(296.8f);
		this.dduR.pitchMinimum.set(18.99f);
		this.dduR.pitchMaximum.set(28.4f);

		// Lever arguments match the notch ranges used in tickClientOnly: 0 to 8 for the air brake,
		// -6 to 6 for the master (count 6 with the true flag), and -1 to 1 for the reverser (count
		// 1 with the true flag).
		addProperty(airBrakeController = (PropLever) new PropLever(this.type_cab, "airBrakeController", 8, 0.05F).setSyncDir(ESyncDir.CLIENT));
		addProperty(powerBrakeController = (PropLever) new PropLever(this.type_cab, "masterController", 6, 0.05F, true).setSyncDir(ESyncDir.CLIENT));
		addProperty(reverserController = (PropLever) new PropLever(this.type_cab, "reverserController", 1, 0.3F, true).setSyncDir(ESyncDir.CLIENT));
		// Smooth twins use the same notch counts and steps as their stepped levers, so
		// tickServerOnly can copy notches between them one for one.
		addProperty(airBrakeControllerSmooth = (PropLever) new PropLever(this.type_cab, "airBrakeControllerSmooth", 8, 0.05F).setSyncDir(ESyncDir.SERVER));
		addProperty(powerBrakeControllerSmooth = (PropLever) new PropLever(this.type_cab, "masterControllerSmooth", 6, 0.05F, true).setSyncDir(ESyncDir.SERVER));
		addProperty(reverserControllerSmooth = (PropLever) new PropLever(this.type_cab, "reverserControllerSmooth", 1, 0.3F,
				true).setSyncDir(ESyncDir.SERVER));

		cabSounds = new CabSounds(this);
		// Must run after super(), because it writes positions into buttons owned by type_cab.
		initButtonPositions();
	}

	/**
	 * Raw desk coordinates are mapped into part space with posX, posY and posZ. For example, the
	 * horn at (0.0554, 0.035, -0.3257) lands at about (0.3507, 0.088, 0.2606).
	 */
	private void initButtonPositions() {
		type_cab.button_horn.setPositionAndSize(
				posX(0.0554), posY(0.035), posZ(-0.3257),
				PropButton.EButtonSize.MEDIUM
		);
		type_cab.button_alerter.setPositionAndSize(
				posX(0.054), posY(0.0396), posZ(-0.2766),
				PropButton.EButtonSize.MEDIUM
		);

		type_cab.button_lights_beams.setPositionAndSize(
				posX(-0.1122), posY(0.0392), posZ(0.3291),
				PropButton.EButtonSize.MEDIUM
		);
		type_cab.button_lights_cab.setPositionAndSize(
				posX(-0.1255), posY(0.0392), posZ(0.2911),
				PropButton.EButtonSize.MEDIUM
		);
		type_cab.button_lights_train.setPositionAndSize(
				posX(-0.1394), posY(0.0392), posZ(0.2535),
				PropButton.EButtonSize.MEDIUM
		);

		type_cab.button_doors_left.setPositionAndSize(
				posX(-0.2308), posY(0.0636), posZ(-0.0145),
				PropButton.EButtonSize.MEDIUM
		);
		type_cab.button_doors_right.setPositionAndSize(
				posX(-0.2308), posY(0.0636), posZ(-0.0642),
				PropButton.EButtonSize.MEDIUM
		);
	}

	/**
	 * Returns null when there is no cab type, so callers can test for a passenger without having
	 * to check type_cab first.
	 */
	private Entity getPassenger() {
		if (this.type_cab == null) return null;
		return this.type_cab.getPassenger();
	}

	@SideOnly(Side.CLIENT)
	@Override
	public IVehiclePartRenderer getRenderer() {
		// Builds the renderer once on first request and reuses it after that.
		if (renderer == null)
			renderer = new VehParRenderer_CabPassenger(this);
		return renderer;
	}

	/**
	 * Seeds each control from the current smooth lever value so that the animation starts where
	 * the lever already is. The horn starts at 20 if its button is held and at 0 otherwise.
	 */
	@Override
	public void initControls() {
		float throttle = powerBrakeControllerSmooth.get();
		float airBrake = airBrakeControllerSmooth.get();
		float reverser = reverserControllerSmooth.get();

		this.airBrakeControl = new CabControl(-25, 25, 1.15f, 6f, airBrake > 0 ? 30f + airBrake * -50f : 25f);
		this.hornControl = new CabControl(0, 20, 2f, 7f, this.type_cab.button_horn.isActive() ? 20 : 0);
		this.powerBrakeControl = new CabControl(-30, 30, 1.15f, 6f, throttle * 60f);
		this.reverserControl = new CabControl(-30, 30, 1.2f, 20f, reverser * +30f);
		this.gaugeTop = new Gauge("brake pipe", "main reservoir", 10, Color.RED, 0, Color.WHITE, 0);
		this.gaugeBottom = new Gauge("bogie 1 cyl", "bogie 2 cyl", 5f, Color.WHITE, 0, Color.LIGHT_GRAY, 0);
		this.analogueSpeedometer = new Speedometer(200F);
	}

	@Override
	public void onPropertyChanged(IPartProperty<?> property) {
		// Base handling runs first. After that, reactions happen only when the train exists and
		// its field_70170_p.field_72995_K flag is set.
		super.onPropertyChanged(property);

		if (getTrain() == null) return;
		if (!getTrain().field_70170_p.field_72995_K) return;

		// Buttons take two separate passes. The first picks a sound, and the second, independent
		// pass sets the smooth lever's direction flags.
		if (property instanceof PropButton) {
			PropButton button = (PropButton) property;

			// Check for buttons that needs a sound
			if (button == this.type_cab.button_alerter) {
				// Click sound
				if (button.isActive() && !this.isReadingFromNBT) playSwitchSound(this.type_cab.button_alerter.isActive());
			} else if (button == this.type_cab.button_afb_toggle) {
				// Sounds are skipped while properties are being loaded from NBT, so restoring a
				// saved cab makes no clicks.
				if (this.getEntityIsPlayer() && !this.isReadingFromNBT)
					this.type_cab.getPassenger().func_85030_a("prinonor:vehPar_cab_cruise3", 1.0F, 1.0F);
			} else if (button == this.type_cab.button_doors_left) {
				if (this.getEntityIsPlayer() && !this.isReadingFromNBT)
					this.type_cab.getPassenger().func_85030_a("prinonor" + (this.type_cab.button_doors_left.get() ? ":vehPar_cab_switch1" : ":vehPar_cab_switch0"), 1.0F, 1.0F);
			} else if (button == this.type_cab.button_doors_right) {
				if (this.getEntityIsPlayer() && !this.isReadingFromNBT)
					this.type_cab.getPassenger().func_85030_a("prinonor" + (this.type_cab.button_doors_right.get() ? ":vehPar_cab_switch1" : ":vehPar_cab_switch0"), 1.0F, 1.0F);
			} else if (button == this.type_cab.button_horn) {
				// The horn control follows the button directly here: the target is 20 while held
				// and 0 when released.
				if (this.hornControl != null) this.hornControl.setTarget(button.isActive() ? 20 : 0);
				if (button.isActive() && !this.isReadingFromNBT) playSwitchSound(this.type_cab.button_horn.isActive());
			} else if (button == this.type_cab.button_lights_beams) {
				if (!this.isReadingFromNBT) playSwitchSound(this.type_cab.button_lights_beams.isActive());
			} else if (button == this.type_cab.button_lights_cab) {
				if (!this.isReadingFromNBT) playSwitchSound(this.type_cab.button_lights_cab.isActive());
			} else if (button == this.type_cab.button_lights_train) {
				if (this.getEntityIsPlayer() && !this.isReadingFromNBT) playSwitchSound(this.type_cab.button_lights_train.isActive());
			} else if (button == this.type_cab.button_parkBrake_apply) {
				if (!this.isReadingFromNBT && this.getEntityIsPlayer() && this.type_cab.button_parkBrake_apply.isActive())
					this.type_cab.getPassenger().func_85030_a("prinonor:vehPar_cab_button", 1.0F, 1.0F);
			} else if (button == this.type_cab.button_parkBrake_release) {
				if (!this.isReadingFromNBT && this.getEntityIsPlayer() && this.type_cab.button_parkBrake_release.isActive())
					this.type_cab.getPassenger().func_85030_a("prinonor:vehPar_cab_button", 1.0F, 1.0F);
			}

			// Check for buttons that updates the values of their corresponding POSITION (lever)
			if (button == this.type_cab.button_brake_decrease) {
				// These flags only mark the direction. The smooth lever itself moves when
				// tickClientOnly calls its tick, and it stops once the button reports inactive.
				this.airBrakeControllerSmooth.decreasing = button.isActive();
			} else if (button == this.type_cab.button_brake_increase) {
				this.airBrakeControllerSmooth.increasing = button.isActive();
			} else if (button == this.type_cab.button_throttle_decrease) {
				this.powerBrakeControllerSmooth.decreasing = button.isActive();
			} else if (button == this.type_cab.button_throttle_increase) {
				this.powerBrakeControllerSmooth.increasing = button.isActive();
			} else if (button == this.type_cab.button_reverser_forward) {
				this.reverserControllerSmooth.increasing = button.isActive();
			} else if (button == this.type_cab.button_reverser_backward) {
				this.reverserControllerSmooth.decreasing = button.isActive();
			}
		}

		// Check for levers
		else if (property == airBrakeController) {

			// Here the stepped levers only retarget their animation if controls already exist. An
			// air brake value of 0 gives 25, 0.5 gives 0, and 1 gives -25.
			if (airBrakeControl != null) {
				float brake = airBrakeController.get();

				airBrakeControl.setTarget(brake != 0 ? 25f + brake * (-50f) : 25f);
			}
		} else if (property == powerBrakeController) {

			if (powerBrakeControl != null) {
				// Power control target: a master value of 1 maps to 30, and -1 maps to -30.
				powerBrakeControl.setTarget(powerBrakeController.get() * 30f);
			}
		} else if (property == reverserController) {

			if (reverserControl != null) reverserControl.setTarget(reverserController.get() * 30f);
		}
	}

	/**
	 * Handles (moving) shapes.
	 */
	@Override
	public void tick() {
		// Sounds and both displays update on every tick before the branch. The branch then picks
		// either the animation path (only when the passenger is a player) or the notch sync path.
		super.tick();
		if (cabSounds != null) cabSounds.onUpdate();
		dduL.onUpdate();
		dduR.onUpdate();

		Train train = getTrain();
		if (train.field_70170_p.field_72995_K) {

			if (getEntityIsPlayer()) {
				tickClientOnly();
			}

		} else {
			tickServerOnly();
		}
	}

	/**
	 * Each smooth lever's tick returns a notch number, or null when no notch applies. A sound
	 * plays only for a non-null notch while there is a passenger to play it.
	 */
	private void tickClientOnly() {
		Integer notch;
		// Reverser
		notch = reverserControllerSmooth.tick(true);
		if (notch != null && getPassenger() != null) {

			switch (notch) {
			case 1:
				getPassenger().func_85030_a("prinonor:vehPar_cabPassenger_reverser0", 1.0F, 1.0F);
				break;
			case -1:
				getPassenger().func_85030_a("prinonor:vehPar_cabPassenger_reverser0", 1.0F, 1.0F);
				break;
			case 0:
				getPassenger().func_85030_a("prinonor:vehPar_cabPassenger_reverser1", 1.0F, 1.0F);
				break;
			}
		}

		// Air Brake
		notch = airBrakeControllerSmooth.tick(true);
		// Which sound a notch gets depends on the direction of travel. For example, reaching notch
		// 8 while increasing plays brake2, and reaching notch 0 while decreasing plays brake5.
		if (notch != null && getPassenger() != null) {
			if (airBrakeControllerSmooth.increasing) {
				switch (notch) {
				case 0:
					break;
				case 1:
					getPassenger().func_85030_a("prinonor:vehPar_cab_brake0", 1.0F, 1.0F);
					break;
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
					getPassenger().func_85030_a("prinonor:vehPar_cab_brake1", 1.0F, 1.0F);
					break;
				case 8:
					getPassenger().func_85030_a("prinonor:vehPar_cab_brake2", 1.0F, 1.0F);
					break;
				}

			} else if (airBrakeControllerSmooth.decreasing) {
				switch (notch) {
				case 0:
					getPassenger().func_85030_a("prinonor:vehPar_cab_brake5", 1.0F, 1.0F);
					break;
				case 1:
					getPassenger().func_85030_a("prinonor:vehPar_cab_brake4", 1.0F, 1.0F);
					break;
				case 2:
					getPassenger().func_85030_a("prinonor:vehPar_cab_brake4", 1.0F, 1.0F);
					break;
				case 3:
					getPassenger().func_85030_a("prinonor:vehPar_cab_brake4", 1.0F, 1.0F);
					break;
				case 4:
					getPassenger().func_85030_a("prinonor:vehPar_cab_brake4", 1.0F, 1.0F);
					break;
				case 5:
					getPassenger().func_85030_a("prinonor:vehPar_cab_brake4", 1.0F, 1.0F);
					break;
				case 6:
					getPassenger().func_85030_a("prinonor:vehPar_cab_brake4", 1.0F, 1.0F);
					break;
				case 7:
					getPassenger().func_85030_a("prinonor:vehPar_cab_brake3", 1.0F, 1.0F);
					break;
				case 8:
					break;
				}
			}
		}

		// Power Brake
		notch = powerBrakeControllerSmooth.tick(true);
		// Notches -6 to 6: negative values are the braking side and positive values the power
		// side, as updatePartTypeControls shows.
		if (notch != null && getPassenger() != null) {
			if (powerBrakeControllerSmooth.increasing) {
				switch (notch) {
				case -6:
					break;
				case -5:
					getPassenger().func_85030_a("prinonor:vehPar_cabPassenger_throttle5", 1.0F, 1.0F);
					break;
				case -4:
					break;
				case -3:
					break;
				case -2:
					break;
				case -1:
					break;
				case 0:
					getPassenger().func_85030_a("prinonor:vehPar_cabPassenger_throttle2", 1.0F, 1.0F);
					break;
				case 1:
					getPassenger().func_85030_a("prinonor:vehPar_cabPassenger_throttle0", 1.0F, 1.0F);
					break;
				case 2:
					break;
				case 3:
					break;
				case 4:
					break;
				case 5:
					break;
				case 6:
					getPassenger().func_85030_a("prinonor:vehPar_cabPassenger_throttle1", 1.0F, 1.0F);
					break;
				}
			} else if (powerBrakeControllerSmooth.decreasing) {
				switch (notch) {
				case -6:
					getPassenger().func_85030_a("prinonor:vehPar_cabPassenger_throttle4", 1.0F, 1.0F);
					// At the full brake notch, one extra sound plays when the brake valve pressure
					// is 250 or more.
					if (this.type_cab.brakeValve.getPressure() >= 250) getPassenger().func_85030_a("prinonor:vehPar_cab_5", 1.0F, 1.0F);
					break;
				case -5:
					getPassenger().func_85030_a("prinonor:vehPar_cabPassenger_throttle3", 1.0F, 1.0F);
					break;
				case -4:
					break;
				case -3:
					break;
				case -2:
					break;
				case -1:
					getPassenger().func_85030_a("prinonor:vehPar_cabPassenger_throttle0", 1.0F, 1.0F);
					break;
				case 0:
					getPassenger().func_85030_a("prinonor:vehPar_cabPassenger_throttle2", 1.0F, 1.0F);
					break;
				case 1:
					break;
				case 2:
					break;
				case 3:
					break;
				case 4:
					break;
				case 5:
					break;
				case 6:
					break;
				}
			}
		}

		// Initialize the controls and gauges if they haven't been set up yet.
		if (powerBrakeControl == null || gaugeTop == null) initControls();

		// Updates all controls
		this.airBrakeControl.setTarget(25f + airBrakeControllerSmooth.get() * (-50f));
		// The targets just set follow the smooth levers, so the animation keeps pace with the
		// lever as it moves rather than waiting for the stepped notch.
		this.airBrakeControl.tick();

		this.hornControl.tick();

		this.powerBrakeControl.setTarget(powerBrakeControllerSmooth.get() * 30f);
		this.powerBrakeControl.tick();

		this.reverserControl.setTarget(reverserControllerSmooth.get() * 30f);
		this.reverserControl.tick();

		// Update Gauges
		float brakeCylinderPressure = 0F;
		float brakeCylinderPressureOther = 0F;
		float mainReservoirPipePressure = 0F;
		float wheelspeed = 0F;
		// Bogies are read from both ends of the ordered list. With a single bogie, the first and
		// last entries are the same, so both cylinder needles show the same pressure.
		OrderedTypesList<PartTypeBogie> bogies = this.type_cab.getVehicle().getTypes(OrderedTypesList.SELECTOR_BOGIE_NODUMMY);
		PartTypeBogie bogie = bogies.get(0);
		PartTypeBogie bogieNext = bogies.get(bogies.size() - 1);
		if (bogie != null) {
			brakeCylinderPressure = bogie.pneumaticsBrakeCylinder.getPressure();
			if (bogieNext != null)
				brakeCylinderPressureOther = bogieNext.pneumaticsBrakeCylinder.getPressure();
			else
				brakeCylinderPressureOther = brakeCylinderPressure;
			mainReservoirPipePressure = bogie.pneumaticsMainReservoirPipe.getPressure();
			// Speed is the first bogie's wheel speed scaled by 3.6; for example, a wheel speed of
			// 10 shows 36 on the dial.
			wheelspeed = bogie.getWheelSpeed() * 3.6F;
		}

		// Pressures are divided by 100 for the needles, so a pressure of 250 reads as 2.5 on a
		// dial whose scale runs to 5.
		this.gaugeBottom.setNeedleAValue(brakeCylinderPressure / 100f);
		this.gaugeBottom.setNeedleBValue(brakeCylinderPressureOther / 100f);
		this.gaugeBottom.tick();
		this.gaugeTop.setNeedleAValue(this.type_cab.brakeValve.getPressure() / 100f);
		this.gaugeTop.setNeedleBValue(mainReservoirPipePressure / 100f);
		this.gaugeTop.tick();

		this.analogueSpeedometer.setValue(wheelspeed);
		this.analogueSpeedometer.tick(this.type_cab.mtms);

		// Updates the other lamps every few ticks instead every tick.
		this.slowClientTick--;
		if (this.slowClientTick <= 0) {
			this.slowClientTick = 10;

			boolean indicatorLightDoorsOpenLeftOld = this.indicatorLightDoorsOpenLeft;
			this.indicatorLightDoorsOpenLeft = this.type_cab.button_doors_left.get();
			boolean indicatorLightDoorsClosedOld = this.indicatorLightDoorsClosed;
			// The closed lamp lights only when the train's doors are neither unlocked nor open.
			this.indicatorLightDoorsClosed = !PartTypeDoor.getDoorsUnlocked(getTrain()) && !PartTypeDoor.getDoorsOpen(getTrain());
			boolean indicatorLightDoorsOpenRightOld = this.indicatorLightDoorsOpenRight;
			this.indicatorLightDoorsOpenRight = this.type_cab.button_doors_right.get();

			// Notify the renderer that one of the indicator values required for the custom rendering process has changed
			if (this.indicatorLightDoorsOpenLeft != indicatorLightDoorsOpenLeftOld || this.indicatorLightDoorsClosed != indicatorLightDoorsClosedOld
					|| this.indicatorLightDoorsOpenRight != indicatorLightDoorsOpenRightOld) {
				// Set only when at least one lamp actually changed, so the renderer rebuilds its
				// geometry only then and not on every slow tick.
				this.updateVertexState = true;
			}
		}
	}

	/**
	 * Copies a notch only when it differs, so a stepped lever changes and fires its property
	 * change only when the smooth lever has crossed into a new notch.
	 */
	private void tickServerOnly() {
		// Sync the levers with their smooth counterparts
		if (this.reverserController.getCurrentNotch() != this.reverserControllerSmooth.getCurrentNotch()) {
			// The stepped lever follows the smooth one; the reverse copy never happens here.
			this.reverserController.setNotch(this.reverserControllerSmooth.getCurrentNotch());
		}

		if (this.airBrakeController.getCurrentNotch() != this.airBrakeControllerSmooth.getCurrentNotch()) {
			this.airBrakeController.setNotch(this.airBrakeControllerSmooth.getCurrentNotch());
		}

		if (this.powerBrakeController.getCurrentNotch() != this.powerBrakeControllerSmooth.getCurrentNotch()) {
			this.powerBrakeController.setNotch(this.powerBrakeControllerSmooth.getCurrentNotch());
		}
	}

	/**
	 * Updates the partType inside the passenger seat
	 */
	@Override
	protected void updatePartTypeControls() {
		// Positive values mean power, negative ones the electro-pneumatic and dynamic brake.
		float master = this.powerBrakeController.get();
		// The master value is split by sign. For example, -0.5 gives power 0, electro-pneumatic
		// brake 0.5 and dynamic brake 0.5, while 0.5 gives power 0.5 and both brakes 0.
		this.type_cab.controlPower.set(Math.max(0F, master));
		this.type_cab.controlBrakeElectroPneumatic.set(Math.max(0F, -master));
		this.type_cab.controlBrakeDynamic.set(Math.max(0F, -master));

		// Air brake
		this.type_cab.controlBrakePneumatic.set(this.airBrakeController.get());

		// Emergency brake: it holds until the train stands and the driver acknowledges it.
		if (master <= -1.0F || this.airBrakeController.get() >= +1.0F) {
			// Triggered when the master reaches -1 or the air brake reaches 1, which are the two
			// ends of their ranges.
			this.type_cab.setEmergency();
		}

		// Cruise control
		this.type_cab.controlCruiseControl.set(0F);

		// DDU
		this.type_cab.mtms.cabPowerLevel.set(Math.max(0F, master));
		this.type_cab.mtms.cabBrakeLevel.set(Math.max(0F, -master));

		// The reverser is taken from the stepped lever's notch (-1, 0 or 1), not from its
		// continuous value.
		setReverserFromNotch(this.reverserController.getCurrentNotch());
	}

	@SideOnly(Side.CLIENT)
	private void playSwitchSound(boolean switchState) {
		// Plays switch1 for an active state and switch0 for an inactive one, and only when the
		// passenger is a player.
		if (getEntityIsPlayer()) this.type_cab.getPassenger().func_85030_a("prinonor:vehPar_cab_switch" + (switchState ? 1 : 0), 1.0F, 1.0F);
	}

	/**
	 * The axis is mirrored after scaling by 0.8 and shifting by 0.4 and 0.075. For example, 0.4
	 * maps to 0.075.
	 */
	private static float posX(double x) {
		return (float) -((x - 0.4) * 0.8 - 0.075);
	}

	/**
	 * Scales by 0.8 after raising by 0.075, so an input of 0 maps to 0.06.
	 */
	private static float posY(double y) {
		return (float) ((y + 0.075) * 0.8);
	}

	/**
	 * Only scales by 0.8 and flips the sign, so -0.3257 maps to about 0.2606.
	 */
	private static float posZ(double z) {
		return (float) -((z) * 0.8);
	}

	@Override
	public void registerItemRecipe(ItemStack itemStack) {
		// The shaped grid is three rows: steel plates and the seat on the bottom, two basic
		// circuits beside the item part with damage 0 in the middle, and two item parts with
		// damage 3 on top.
		GameRegistry.addRecipe(new ShapedOreRecipe(itemStack, "MPM", "COC", "PSP",
				'P', "plateSteel",
				'O', new ItemStack(ModCenter.ItemPart, 1, 0),
				'S', "vehparSeat",
				'C', "circuitBasic",
				'M', new ItemStack(ModCenter.ItemPart, 1, 3)
		));
	}
}
