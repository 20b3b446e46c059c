package prinonor.api.vehicles.part.type;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.entity.Entity;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.Vec3;

import prinonor.api.util.ESyncDir;
import prinonor.api.util.EValidTagCalls;
import prinonor.api.vehicles.Train;
import prinonor.api.vehicles.handlers.CouplingHandler;
import prinonor.api.vehicles.packet.TrainMessage_CabKey;
import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.property.APartProperty;
import prinonor.api.vehicles.part.property.IPartProperty;
import prinonor.api.vehicles.part.property.PropBoolean;
import prinonor.api.vehicles.part.property.PropFloat;
import prinonor.api.vehicles.part.property.PropPressure;
import prinonor.api.vehicles.part.property.PropString;
import prinonor.api.vehicles.part.type.cab.IVehiclePartCab_Tickable;
import prinonor.api.vehicles.part.type.cab.PropAlerter;
import prinonor.api.vehicles.part.type.cab.PropButton;
import prinonor.api.vehicles.part.type.cab.PropReverser;
import prinonor.api.vehicles.part.type.cab.mtms.MTMS;
import prinonor.api.vehicles.part.util.OrderedTypesList;
import prinonor.common.core.ModCenter;

/**
 * A driver's cab: a seat with the train's controls. The cab whose reverser is not locked is the
 * train's active cab. The driver's keys reach the server as {@link TrainMessage_CabKey}s; there
 * they press the cab's buttons, which the cab's part turns into its controls each tick
 * ({@link IVehiclePartCab_Tickable}), or act at once (horn, pantographs, emergency brake, ...).
 * Each server tick the cab then watches its driver ({@link PropAlerter}) and lets its
 * {@link MTMS} supervise the train.
 */
public class PartTypeCab extends PartTypeSeat {
	
	/** The keys of a cab, bound to keyboard keys on the client by CabKeyRegistry. */
	public enum ECabKey {
		AFB_DECREASE, AFB_INCREASE, AFB_TOGGLE, ALERTER,
		BRAKE_DECREASE, BRAKE_DYNAMIC_DECREASE, BRAKE_DYNAMIC_INCREASE, BRAKE_INCREASE, BRAKE_INDEPENDENT_DECREASE, BRAKE_INDEPENDENT_INCREASE, BRAKE_MODE,
		DECOUPLE, DOORS_LEFT, DOORS_RIGHT, EMERGENCY_BRAKE, HORN,
		LIGHTS_BEAMS, LIGHTS_CAB, LIGHTS_TRAIN, MOTOR_DISABLE, MOTOR_ENABLE,
		MULTI_PURPOSE_1, MULTI_PURPOSE_2, MULTI_PURPOSE_3, MULTI_PURPOSE_4,
		PANTOGRAPH_BACK, PANTOGRAPH_FRONT, REVERSER_BACKWARD, REVERSER_FORWARD, THROTTLE_DECREASE, THROTTLE_INCREASE
	}
	
	/** Full service braking in m/s², and emergency braking. */
	public static final float BRAKE_SERVICE = 1.0F, BRAKE_EMERGENCY = 1.5F;
	/** Pressures in kPa: a released brake pipe, the main reservoir and a full brake cylinder. */
	public static final float PRESSURE_BRAKE_PIPE = 500F, PRESSURE_MAIN_RESERVOIR = 900F, PRESSURE_CYLINDER_FULL = 380F;
	
	public final PropReverser reverser;
	/** Demands from 0 to 1: power, dynamic brake, electro-pneumatic brake, air brake and the cruise control's speed share. */
	public final PropFloat.PropFloatBounded controlPower, controlBrakeDynamic, controlBrakeElectroPneumatic, controlBrakePneumatic, controlCruiseControl;
	/** Latched until the train stands and the driver acknowledges with the alerter key. */
	public final PropBoolean controlBrakeEmergency;
	/** Whether the train may couple with another train that has an active cab too. */
	public final PropBoolean mayOverrideActive;
	public final PropButton button_afb_decrease, button_afb_increase, button_afb_toggle, button_alerter, button_brake_decrease, button_brake_increase,
			button_brake_dynamic_decrease, button_brake_dynamic_increase, button_brake_independent_decrease, button_brake_independent_increase,
			button_brakeMode, button_doors_left, button_doors_right, button_horn, button_lights_beams, button_lights_cab, button_lights_train,
			button_parkBrake_apply, button_parkBrake_release, button_reverser_backward, button_reverser_forward, button_throttle_decrease,
			button_throttle_increase;
	/** The brake pipe's pressure, in kPa. */
	public final PropPressure brakeValve;
	/** The stops of the train, comma separated; the first is where it heads. */
	public final PropString destination;
	public final PropAlerter alerter;
	public final MTMS mtms;
	
	/** Client: how far the driver's head is swayed off its seat, and pitched, now and a tick ago. */
	public final PropHeadSway headSway;
	public final PropFloat headSwayPitch;
	public Vec3 headSwayPrevious = Vec3.func_72443_a(0, 0, 0);
	public float headSwayPitchPrevious;
	/** Client: the button that the driver looks at, or null. */
	public PropButton hoveredButton;
	/** Where the driver's eyes are in the part's frame (x forward, y up), from which buttons are looked at. */
	public final float[] eyePosition = { -0.15F, 0.6F, 0F };
	
	private final Map<ECabKey, PropButton> heldButtons = new EnumMap<ECabKey, PropButton>(ECabKey.class);
	private final Map<ECabKey, PropButton> toggleButtons = new EnumMap<ECabKey, PropButton>(ECabKey.class);
	private double swayDistance;
	
	
	public PartTypeCab(VehParBase parent) {
		super(parent, PartTypeCab.class.getSimpleName());
		// Both ways: the driver may lock the cab from its screen.
		addProperty(reverser = (PropReverser) new PropReverser(parent, "reverser").setSyncDir(ESyncDir.BOTH));
		controlPower = control("controlPower");
		controlBrakeDynamic = control("controlBrakeDynamic");
		controlBrakeElectroPneumatic = control("controlBrakeElectroPneumatic");
		controlBrakePneumatic = control("controlBrakePneumatic");
		controlCruiseControl = control("controlCruiseControl");
		addProperty(controlBrakeEmergency = (PropBoolean) new PropBoolean(parent, "controlBrakeEmergency").setSyncDir(ESyncDir.CLIENT));
		addProperty(mayOverrideActive = (PropBoolean) new PropBoolean(parent, "mayOverrideActive").setConfigurable());
		
		button_afb_decrease = held(ECabKey.AFB_DECREASE, "button_afb_decrease");
		button_afb_increase = held(ECabKey.AFB_INCREASE, "button_afb_increase");
		button_afb_toggle = toggle(ECabKey.AFB_TOGGLE, "button_afb_toggle");
		button_alerter = held(ECabKey.ALERTER, "button_alerter");
		button_brake_decrease = held(ECabKey.BRAKE_DECREASE, "button_brake_decrease");
		button_brake_increase = held(ECabKey.BRAKE_INCREASE, "button_brake_increase");
		button_brake_dynamic_decrease = held(ECabKey.BRAKE_DYNAMIC_DECREASE, "button_brake_dynamic_decrease");
		button_brake_dynamic_increase = held(ECabKey.BRAKE_DYNAMIC_INCREASE, "button_brake_dynamic_increase");
		button_brake_independent_decrease = held(ECabKey.BRAKE_INDEPENDENT_DECREASE, "button_brake_independent_decrease");
		button_brake_independent_increase = held(ECabKey.BRAKE_INDEPENDENT_INCREASE, "button_brake_independent_increase");
		button_brakeMode = toggle(ECabKey.BRAKE_MODE, "button_brakeMode");
		button_doors_left = toggle(ECabKey.DOORS_LEFT, "button_doors_left");
		button_doors_right = toggle(ECabKey.DOORS_RIGHT, "button_doors_right");
		button_horn = held(ECabKey.HORN, "button_horn");
		button_lights_beams = toggle(ECabKey.LIGHTS_BEAMS, "button_lights_beams");
		button_lights_cab = toggle(ECabKey.LIGHTS_CAB, "button_lights_cab");
		button_lights_train = toggle(ECabKey.LIGHTS_TRAIN, "button_lights_train");
		button_parkBrake_apply = held(ECabKey.MULTI_PURPOSE_1, "button_parkBrake_apply");
		button_parkBrake_release = held(ECabKey.MULTI_PURPOSE_2, "button_parkBrake_release");
		button_reverser_backward = held(ECabKey.REVERSER_BACKWARD, "button_reverser_backward");
		button_reverser_forward = held(ECabKey.REVERSER_FORWARD, "button_reverser_forward");
		button_throttle_decrease = held(ECabKey.THROTTLE_DECREASE, "button_throttle_decrease");
		button_throttle_increase = held(ECabKey.THROTTLE_INCREASE, "button_throttle_increase");
		
		addProperty(brakeValve = (PropPressure) new PropPressure(parent, PRESSURE_BRAKE_PIPE, PRESSURE_BRAKE_PIPE, "brakeValve").setSyncDir(ESyncDir.CLIENT));
		addProperty(destination = (PropString) new PropString(parent, "", "destination").setSyncDir(ESyncDir.CLIENT));
		addProperty(headSway = new PropHeadSway(parent, "headSway"));
		addProperty(headSwayPitch = (PropFloat) new PropFloat(parent, "headSwayPitch").setValidTagCalls(EValidTagCalls.PACKET));
		// Built last: the alerter reads the controls, the MTMS the reverser.
		addProperty(alerter = new PropAlerter(this, "alerter"));
		alerter.reset();
		alerter.setHasChanged(false);
		mtms = new MTMS(this);
	}
	
	private PropFloat.PropFloatBounded control(String name) {
		PropFloat.PropFloatBounded control = new PropFloat.PropFloatBounded(parent, 0F, 1F, name);
		addProperty(control.setSyncDir(ESyncDir.CLIENT));
		return control;
	}
	
	private PropButton held(ECabKey key, String name) {
		PropButton button = new PropButton(parent, name);
		addProperty(button.setSyncDir(ESyncDir.CLIENT));
		heldButtons.put(key, button);
		return button;
	}
	
	private PropButton toggle(ECabKey key, String name) {
		PropButton button = held(key, name);
		heldButtons.remove(key);
		toggleButtons.put(key, button);
		return button;
	}
	
	
	/* State */
	
	public boolean getIsActive() {
		return getReverserState() != PropReverser.EReverser.LOCKED;
	}
	
	public boolean getMayOverrideActive() {
		return mayOverrideActive.get();
	}
	
	public PropReverser.EReverser getReverserState() {
		return reverser.get();
	}
	
	/** @return whether the emergency brake holds the train. */
	public boolean getDoForceStop() {
		return controlBrakeEmergency.get();
	}
	
	/** @return the braking that the cab asks for, from 0 to 1, 1 being full service braking; more in an emergency. */
	public float getBrakeDemand() {
		if (getDoForceStop()) {
			return BRAKE_EMERGENCY / BRAKE_SERVICE;
		}
		return Math.max(controlBrakeElectroPneumatic.get(), controlBrakePneumatic.get());
	}
	
	/** @return the stops given to the cab, in order; none if empty. */
	public String[] getDestinations() {
		String dest = destination.get();
		return dest.isEmpty() ? new String[0] : dest.split(",");
	}
	
	/** @return where the train heads: the first of its stops, or "". */
	public String getDestination() {
		String[] dests = getDestinations();
		return dests.length > 0 ? dests[0] : "";
	}
	
	/** Sets the stops, trimmed; null or none clears them. */
	public void setDestination(String[] destinations) {
		List<String> list = new ArrayList<String>();
		if (destinations != null) {
			for (String dest : destinations) {
				if (dest != null && !dest.trim().isEmpty()) {
					list.add(dest.trim());
				}
			}
		}
		StringBuilder joined = new StringBuilder();
		for (String dest : list) {
			joined.append(joined.length() > 0 ? "," : "").append(dest);
		}
		destination.set(joined.toString());
	}
	
	/** Sets one stop; null clears them. */
	public void setDestination(String destination) {
		setDestination(destination == null ? null : new String[] { destination });
	}
	
	/** Applies the emergency brake; it holds until the train stands and the driver acknowledges it. */
	public void setEmergency() {
		controlBrakeEmergency.set(true);
	}
	
	
	/* Keys */
	
	/**
	 * Client: the seated driver pressed or released a cab key. Held buttons follow at once on the
	 * client; the key goes to the server, which does the rest.
	 */
	public void onClientKeyChange(ECabKey key, boolean pressed) {
		PropButton button = heldButtons.get(key);
		if (button != null) {
			button.set(pressed);
		}
		ModCenter.snw.sendToServer(new TrainMessage_CabKey(this, key, pressed));
	}
	
	/** Server: a key of the driver went down or up. */
	public void onKeyChange(ECabKey key, boolean pressed) {
		PropButton button = heldButtons.get(key);
		if (button != null) {
			button.set(pressed);
		} else if ((button = toggleButtons.get(key)) != null) {
			if (pressed) {
				button.set(!button.get());
			}
		}
		if (!pressed) {
			return;
		}
		Train train = getTrain();
		switch (key) {
			case ALERTER:
				alerter.reset();
				if (train != null && train.getSpeed() == 0 && controlPower.get() == 0F) {
					controlBrakeEmergency.set(false);
				}
				break;
			case EMERGENCY_BRAKE:
				setEmergency();
				break;
			case HORN:
				if (train != null) {
					for (VehParBase part : train.getVehicleParts(PartTypeCab::hasHorn)) {
						part.getPartType(PartTypeHorn.class).soundHorn();
					}
				}
				break;
			case PANTOGRAPH_FRONT:
			case PANTOGRAPH_BACK:
				if (train != null) {
					List<VehParBase> pantographs = train.getVehicleParts(PartTypeCab::hasPantograph);
					if (!pantographs.isEmpty()) {
						PartTypePantograph pantograph = pantographs.get(key == ECabKey.PANTOGRAPH_FRONT ? 0 : pantographs.size() - 1).getPartType(PartTypePantograph.class);
						pantograph.setDoExtend(!pantograph.doExtend.get());
					}
				}
				break;
			case MOTOR_ENABLE:
			case MOTOR_DISABLE:
				if (train != null) {
					for (APartTypeEngine engine : train.getVehiclePartTypes(OrderedTypesList.ASELECTOR_ENGINE)) {
						engine.enabled.set(key == ECabKey.MOTOR_ENABLE && engine.getParent().getIsFinished());
					}
				}
				break;
			case DECOUPLE:
				APartTypeCoupling coupling = getVehicle() == null ? null : getVehicle().getTypes(OrderedTypesList.ASELECTOR_COUPLING).getClosestPartType(parent.getOffset()[0]);
				if (coupling != null && coupling.getIsCoupled()) {
					CouplingHandler.INSTANCE.tryDecouple(coupling);
				}
				break;
			default:
				break;
		}
	}
	
	private static boolean hasHorn(VehParBase part) {
		return part.getPartType(PartTypeHorn.class) != null;
	}
	
	private static boolean hasPantograph(VehParBase part) {
		return part.getPartType(PartTypePantograph.class) != null;
	}
	
	
	/* Tick */
	
	@Override
	public void onTick() {
		super.onTick();
		Train train = getTrain();
		if (train == null) {
			return;
		}
		if (parent instanceof IVehiclePartCab_Tickable) {
			((IVehiclePartCab_Tickable) parent).tick();
		}
		if (train.field_70170_p.field_72995_K) {
			updateHeadSway(train);
			updateHoveredButton();
			return;
		}
		if (getIsActive()) {
			mtms.tick();
			if (!mtms.isolateMTCS.get()) {
				alerter.update();
			}
			// The brake pipe empties with the demand, at once in an emergency.
			brakeValve.set(PRESSURE_BRAKE_PIPE * (1F - Math.min(1F, getBrakeDemand()) * 0.3F) * (getDoForceStop() ? 0F : 1F));
		} else {
			mtms.release();
			brakeValve.set(PRESSURE_BRAKE_PIPE);
		}
		updateDoors(train);
	}
	
	/** Unlocks the doors of the side whose button is on while the train stands; moving, all lock. */
	private void updateDoors(Train train) {
		if (!getIsActive()) {
			return;
		}
		boolean stands = train.getSpeed() == 0;
		for (VehParBase part : train.getVehicleParts(p -> p.getPartType(PartTypeDoor.class) != null)) {
			boolean left = part.getOffset()[2] >= 0;
			part.getPartType(PartTypeDoor.class).isUnlocked.set(stands && (left ? button_doors_left.get() : button_doors_right.get()));
		}
	}
	
	/** Client: the head swings against changes of speed and bobs with the distance run. */
	private void updateHeadSway(Train train) {
		headSwayPrevious = headSway.get();
		headSwayPitchPrevious = headSwayPitch.get();
		double speed = train.getSpeed();
		double accel = speed - train.getLastSpeed();
		swayDistance += Math.abs(speed);
		double bob = Math.sin(swayDistance * 2.0) * Math.min(Math.abs(speed), 0.5) * 0.02;
		Vec3 dir = getSection() != null ? getSection().getDirection() : Vec3.func_72443_a(1, 0, 0);
		double lean = -Math.max(-0.1, Math.min(0.1, accel * 2.0));
		headSway.set(Vec3.func_72443_a(dir.field_72450_a * lean, bob, dir.field_72449_c * lean));
		headSwayPitch.set((float) (lean * 20.0));
	}
	
	/** Client: the button nearest the driver's line of sight within 6°, if any. */
	private void updateHoveredButton() {
		Entity driver = getPassenger();
		hoveredButton = null;
		if (driver == null) {
			return;
		}
		// Camera alignment keeps the driver's yaw relative to the section; without it the yaw is
		// the world's, and the section's yaw is taken off.
		float sectionYaw = ModCenter.cfg.rendering.enableCameraAlignment || getSection() == null ? 0F : getSection().getRotationYaw();
		double yaw = Math.toRadians(driver.field_70177_z - sectionYaw), pitch = Math.toRadians(driver.field_70125_A);
		Vec3 look = Vec3.func_72443_a(-Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
		double best = Math.cos(Math.toRadians(6));
		for (IPartProperty<?> property : parent.getProperties()) {
			if (property instanceof PropButton && ((PropButton) property).getHasPosition()) {
				float[] pos = ((PropButton) property).getPosition();
				Vec3 to = Vec3.func_72443_a(pos[0] - eyePosition[0], pos[1] - eyePosition[1], pos[2] - eyePosition[2]).func_72432_b();
				double cos = to.func_72430_b(look);
				if (cos > best) {
					best = cos;
					hoveredButton = (PropButton) property;
				}
			}
		}
	}
	
	@Override
	public String toString() {
		return "PartTypeCab[" + getReverserState() + " " + Arrays.toString(getDestinations()) + "]";
	}
	
	
	/** The head sway of the driver: a position offset, on the client only; never written. */
	public static class PropHeadSway extends APartProperty<Vec3> {
		
		public PropHeadSway(VehParBase parent, String name) {
			super(parent, Vec3.class, name);
			property = Vec3.func_72443_a(0, 0, 0);
			setValidTagCalls(EValidTagCalls.PACKET);
		}
		
		@Override
		protected boolean readFromNBT(NBTTagCompound nbt, String key) {
			return false;
		}
		
		@Override
		protected void writeToNBT(NBTTagCompound nbt, String key) {
		}
		
	}
	
}
