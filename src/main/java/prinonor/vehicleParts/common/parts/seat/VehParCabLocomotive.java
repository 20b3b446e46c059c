/*
 * Runs a locomotive cab on both sides each tick. On the server, tick feeds the driver's held keys
 * into five client-synced levers, while the base tick copies the levers into the cab's power,
 * brake, MTMS and reverser controls. On the client, with a player seated, the desk controls are
 * built on first need, aimed at the lever and button states and stepped. The gauges and indicator
 * lights are then refreshed from the bogies' pressures and the MTMS state.
 */
package prinonor.vehicleParts.common.parts.seat;

import cpw.mods.fml.common.registry.GameRegistry;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.awt.Color;

import net.minecraft.entity.passive.EntityVillager;
import net.minecraft.item.ItemStack;
import net.minecraftforge.oredict.ShapedOreRecipe;

import prinonor.api.util.ColorRGBA;
import prinonor.api.util.ESyncDir;
import prinonor.api.vehicles.part.property.PropColor;
import prinonor.api.vehicles.part.rendering.IVehiclePartRenderer;
import prinonor.api.vehicles.part.type.PartTypeBogie;
import prinonor.api.vehicles.part.type.PartTypeCab;
import prinonor.api.vehicles.part.type.cab.PropLever;
import prinonor.api.vehicles.part.type.cab.mtms.DDU;
import prinonor.api.vehicles.part.type.cab.mtms.EAutodriveState;
import prinonor.api.vehicles.part.util.OrderedTypesList;
import prinonor.common.core.ModCenter;
import prinonor.vehicleParts.client.render.seat.VehParRenderer_CabLocomotive;
import prinonor.vehicleParts.common.sounds.CabSounds;

/**
 * A locomotive's driver's cab: throttle, dynamic brake, air brake, independent brake and reverser
 * levers, moved on the server while the driver holds their keys, and two DDU screens. The
 * client's desk controls follow the levers.
 */
public class VehParCabLocomotive extends AVehParCabBase {
	
	public final PropColor color_desk;
	public final PropLever throttle, dynamicBrake, airBrake, independentBrake, reverserLever;
	public final DDU dduL, dduR;
	protected final CabSounds cabSounds;
	
	/** The figure that sits in the cab while the train drives itself. */
	public EntityVillager autodriver;
	
	@SideOnly(Side.CLIENT)
	public CabControl afbControl, throttleControl, airBrakeControl, brakeModeControl, dynamicBrakeControl, hornControl, independentBrakeControl, tcsControl,
			doorControl, lightBeamControl, cabLightControl, trainLightControl, reverserControl;
	@SideOnly(Side.CLIENT)
	public Gauge gaugeTop, gaugeBottom;
	@SideOnly(Side.CLIENT)
	public boolean indicatorLightStaffResponsible, indicatorLightParkBrake;
	
	
	public VehParCabLocomotive() {
		super("VehParCabLocomotive", 0.2F);
		addProperty(color_desk = (PropColor) new PropColor(this, new ColorRGBA(0.35F, 0.35F, 0.4F), "color_desk").setConfigurable());
		// Only the reverser lever may go below zero; the sign of its notch is what
		// setReverserFromNotch turns into forward or backward.
		throttle = lever("throttle", 8, 0.05F, false);
		dynamicBrake = lever("dynamicBrake", 8, 0.05F, false);
		airBrake = lever("airBrake", 8, 0.05F, false);
		independentBrake = lever("independentBrake", 4, 0.05F, false);
		reverserLever = lever("reverserLever", 1, 0.3F, true);
		dduL = new DDU(type_cab.mtms, "left", "status");
		dduR = new DDU(type_cab.mtms, "right", "operation");
		// Each screen gets a yaw and pitch window in degrees: the left one at yaw 240 to 256, the
		// right at 284 to 300, both at pitch 18 to 30.
		dduL.yawMinimum.set(240F);
		dduL.yawMaximum.set(256F);
		dduL.pitchMinimum.set(18F);
		dduL.pitchMaximum.set(30F);
		dduR.yawMinimum.set(284F);
		dduR.yawMaximum.set(300F);
		dduR.pitchMinimum.set(18F);
		dduR.pitchMaximum.set(30F);
		cabSounds = new CabSounds(this);
	}
	
	private PropLever lever(String name, int notches, float speed, boolean allowNegative) {
		PropLever lever = new PropLever(type_cab, name, notches, speed, allowNegative);
		addProperty(lever.setSyncDir(ESyncDir.CLIENT));
		return lever;
	}
	
	@SideOnly(Side.CLIENT)
	@Override
	public IVehiclePartRenderer getRenderer() {
		if (renderer == null) {
			renderer = new VehParRenderer_CabLocomotive(this);
		}
		return renderer;
	}
	
	@Override
	public void initControls() {
		// Lever values from 0 to 1 map onto a -30 to 30 degree swing, so 0.5 gives 0 and 1 gives
		// 30. The independent brake swings 0 to 90, and the reverser's -1 to 1 becomes -30 to 30.
		afbControl = new CabControl(-30, 30, 1.2F, 8F, type_cab.controlCruiseControl.get() * 60F - 30F);
		throttleControl = new CabControl(-30, 30, 1.15F, 6F, throttle.get() * 60F - 30F);
		airBrakeControl = new CabControl(-30, 30, 1.15F, 6F, airBrake.get() * 60F - 30F);
		dynamicBrakeControl = new CabControl(-30, 30, 1.15F, 6F, dynamicBrake.get() * 60F - 30F);
		independentBrakeControl = new CabControl(0, 90, 2F, 10F, independentBrake.get() * 90F);
		reverserControl = new CabControl(-30, 30, 1.2F, 20F, reverserLever.get() * 30F);
		// Toggles start at 20 degrees when on and -20 when off, the same targets tickClientOnly
		// sets, so a newly built desk starts at rest.
		brakeModeControl = toggle(type_cab.button_brakeMode.get());
		hornControl = toggle(type_cab.button_horn.get());
		tcsControl = toggle(type_cab.button_afb_toggle.get());
		doorControl = toggle(type_cab.button_doors_left.get() || type_cab.button_doors_right.get());
		lightBeamControl = toggle(type_cab.button_lights_beams.get());
		cabLightControl = toggle(type_cab.button_lights_cab.get());
		trainLightControl = toggle(type_cab.button_lights_train.get());
		gaugeTop = new Gauge("brake pipe", "main reservoir", 10, Color.RED, 0, Color.WHITE, 0);
		gaugeBottom = new Gauge("bogie 1 cyl", "bogie 2 cyl", 5F, Color.WHITE, 0, Color.LIGHT_GRAY, 0);
	}
	
	@SideOnly(Side.CLIENT)
	private static CabControl toggle(boolean on) {
		return new CabControl(-20, 20, 2F, 7F, on ? 20F : -20F);
	}
	
	@Override
	public void tick() {
		// The base tick runs first, so on the server the cab's controls take the levers' values
		// from before this tick's move and stay one tick behind the keys.
		super.tick();
		cabSounds.onUpdate();
		dduL.onUpdate();
		dduR.onUpdate();
		// Sounds and screens update on both sides; the client returns here and animates the desk
		// only while a player sits in the cab.
		if (getTrain().field_70170_p.field_72995_K) {
			if (getEntityIsPlayer()) {
				tickClientOnly();
			}
			return;
		}
		// The key flags are overwritten every tick, so a lever stops on the next server tick after
		// its key is let go.
		PartTypeCab cab = type_cab;
		move(throttle, cab.button_throttle_increase.get(), cab.button_throttle_decrease.get());
		move(dynamicBrake, cab.button_brake_dynamic_increase.get(), cab.button_brake_dynamic_decrease.get());
		move(airBrake, cab.button_brake_increase.get(), cab.button_brake_decrease.get());
		move(independentBrake, cab.button_brake_independent_increase.get(), cab.button_brake_independent_decrease.get());
		move(reverserLever, cab.button_reverser_forward.get(), cab.button_reverser_backward.get());
	}
	
	private static void move(PropLever lever, boolean increasing, boolean decreasing) {
		lever.increasing = increasing;
		lever.decreasing = decreasing;
		lever.tick(true);
	}
	
	@SideOnly(Side.CLIENT)
	private void tickClientOnly() {
		// initControls makes all the controls together, so a missing throttle control means none
		// have been built yet.
		if (throttleControl == null) {
			initControls();
		}
		PartTypeCab cab = type_cab;
		// The cruise control shows the target speed as a share of the train's top speed, with the
		// divisor at least 1 so a zero top speed can't divide by zero. A target of 60 with a top
		// speed of 120 gives 0.5 and so 0 degrees.
		afbControl.setTarget(cab.mtms.cruiseControlTargetSpeed.get() / Math.max(1, getTrain().getMaxSpeed()) * 60F - 30F);
		throttleControl.setTarget(throttle.get() * 60F - 30F);
		airBrakeControl.setTarget(airBrake.get() * 60F - 30F);
		dynamicBrakeControl.setTarget(dynamicBrake.get() * 60F - 30F);
		independentBrakeControl.setTarget(independentBrake.get() * 90F);
		reverserControl.setTarget(reverserLever.get() * 30F);
		brakeModeControl.setTarget(cab.button_brakeMode.get() ? 20F : -20F);
		hornControl.setTarget(cab.button_horn.get() ? 20F : -20F);
		tcsControl.setTarget(cab.button_afb_toggle.get() ? 20F : -20F);
		doorControl.setTarget(cab.button_doors_left.get() || cab.button_doors_right.get() ? 20F : -20F);
		lightBeamControl.setTarget(cab.button_lights_beams.get() ? 20F : -20F);
		cabLightControl.setTarget(cab.button_lights_cab.get() ? 20F : -20F);
		trainLightControl.setTarget(cab.button_lights_train.get() ? 20F : -20F);
		for (CabControl control : new CabControl[] { afbControl, throttleControl, airBrakeControl, brakeModeControl, dynamicBrakeControl, hornControl,
				independentBrakeControl, tcsControl, doorControl, lightBeamControl, cabLightControl, trainLightControl, reverserControl }) {
			control.tick();
		}
		// The bottom needles read the first and last real bogies, which are one and the same when
		// there is a single bogie. With no bogies, the needles keep their last values.
		OrderedTypesList<PartTypeBogie> bogies = cab.getVehicle().getTypes(OrderedTypesList.SELECTOR_BOGIE_NODUMMY);
		if (!bogies.isEmpty()) {
			gaugeBottom.setNeedleAValue(bogies.get(0).pneumaticsBrakeCylinder.getPressure() / 100F);
			gaugeBottom.setNeedleBValue(bogies.get(bogies.size() - 1).pneumaticsBrakeCylinder.getPressure() / 100F);
			gaugeTop.setNeedleBValue(bogies.get(0).pneumaticsMainReservoirPipe.getPressure() / 100F);
		}
		gaugeTop.setNeedleAValue(cab.brakeValve.getPressure() / 100F);
		gaugeTop.tick();
		gaugeBottom.tick();
		// The renderer is asked to rebuild only when one of the lights changes.
		boolean staff = cab.mtms.autodriveState.get() == EAutodriveState.INACTIVE, park = cab.mtms.parkBrake.get();
		if (staff != indicatorLightStaffResponsible || park != indicatorLightParkBrake) {
			indicatorLightStaffResponsible = staff;
			indicatorLightParkBrake = park;
			updateVertexState = true;
		}
	}
	
	@Override
	protected void updatePartTypeControls() {
		type_cab.controlPower.set(throttle.get());
		type_cab.controlBrakeDynamic.set(dynamicBrake.get());
		type_cab.controlBrakePneumatic.set(airBrake.get());
		type_cab.controlBrakeElectroPneumatic.set(independentBrake.get());
		// A fully applied air brake lever also trips the emergency brake.
		if (airBrake.get() >= 1F) {
			type_cab.setEmergency();
		}
		type_cab.mtms.cabPowerLevel.set(throttle.get());
		// The MTMS takes the stronger of the two train brakes, so 0.25 and 0.75 give 0.75.
		type_cab.mtms.cabBrakeLevel.set(Math.max(airBrake.get(), dynamicBrake.get()));
		setReverserFromNotch(reverserLever.getCurrentNotch());
	}
	
	@Override
	public void registerItemRecipe(ItemStack itemStack) {
		// A seat between two steel plates in the middle row, with a basic circuit above it flanked
		// by two of the mod's part items of damage 3, and a full row of plates below.
		GameRegistry.addRecipe(new ShapedOreRecipe(itemStack, "MCM", "PSP", "PPP",
				'P', "plateSteel",
				'S', "vehparSeat",
				'C', "circuitBasic",
				'M', new ItemStack(ModCenter.ItemPart, 1, 3)));
	}
	
}
