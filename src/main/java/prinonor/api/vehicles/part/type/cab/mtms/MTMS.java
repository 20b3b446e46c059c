package prinonor.api.vehicles.part.type.cab.mtms;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.MathHelper;
import net.minecraft.util.Vec3;
import net.minecraft.world.ChunkCoordIntPair;
import net.minecraft.world.World;
import net.minecraftforge.common.ForgeChunkManager;

import prinonor.api.items.IItemTrackPart.ETrackPart;
import prinonor.api.structures.signals.BalisePulse;
import prinonor.api.structures.signals.ISignal;
import prinonor.api.structures.signals.ISignalMagnet;
import prinonor.api.structures.signals.ISpeedSign;
import prinonor.api.structures.signals.SignalIndication;
import prinonor.api.util.ESyncDir;
import prinonor.api.util.EValidTagCalls;
import prinonor.api.vehicles.Train;
import prinonor.api.vehicles.VehicleData;
import prinonor.api.vehicles.part.property.APartProperty;
import prinonor.api.vehicles.part.property.PropBoolean;
import prinonor.api.vehicles.part.property.PropEnum;
import prinonor.api.vehicles.part.property.PropFloat;
import prinonor.api.vehicles.part.property.PropInteger;
import prinonor.api.vehicles.part.property.PropString;
import prinonor.api.vehicles.part.type.APartTypeEngine;
import prinonor.api.vehicles.part.type.PartTypeBogie;
import prinonor.api.vehicles.part.type.PartTypeCab;
import prinonor.api.vehicles.part.type.cab.PropReverser;
import prinonor.api.vehicles.part.type.cab.mrtms.Landmark;
import prinonor.api.vehicles.part.type.cab.mrtms.Landscape;
import prinonor.api.vehicles.part.type.cab.mrtms.PropLandscape;
import prinonor.api.vehicles.part.util.OrderedTypesList;
import prinonor.api.vehicles.util.TrackObj;
import prinonor.common.blocks.tileEntity.TileEntitySpeedSign;
import prinonor.common.blocks.tileEntity.TileEntityTrackBase;
import prinonor.common.core.ModCenter;
import prinonor.common.core.TrainDatabase;

/**
 * A cab's train protection and automatic driving (MTMS), run on the server for the active cab.
 * Every few ticks it follows the track ahead of the train and fills a {@link Landscape} with
 * {@link Landmark}s: signals (poked with the cab's destination, so that they set their path, and
 * read for their indication), speed signs, track speeds, stations and ends of track. From these
 * it works out the speed limit (the braking curve to each landmark, at most 320 km/h) and the
 * target speed, brakes trains that run too fast, and, with autodrive on, drives the train itself
 * and keeps its chunk loaded. The driver's settings come from the DDU screens on the client.
 */
public class MTMS {
	
	/** The deceleration in m/s² that the braking curves assume, and the gentler one that autodrive brakes by. */
	public static final float ROLLING_BRAKE = 0.7F, AUTODRIVE_BRAKE = 0.5F;
	/** Ticks between two looks ahead; a signal needs a poke at least every 100 ticks. */
	public static final int SCAN_INTERVAL = 10;
	/** How far the MTMS looks ahead, in blocks. */
	public static final double SCAN_LENGTH = 600D;
	/** The speed over the limit in km/h at which the penalty brake applies. */
	public static final float PENALTY_MARGIN = 5F;
	/** The speed limit while reversing, in km/h. */
	public static final float REVERSING_LIMIT = 15F;
	
	/** The cab this MTMS is in. */
	public final PartTypeCab parentCab;
	
	/* The driver's settings, set on the client's screens. */
	public final PropBoolean automaticDoorOpen, holdingBrake, imperial, isolateMTCS, autodriveEnable, limitedSupervision;
	/* What the MTMS found, for the screens. */
	public final PropFloat trainSpeed, speedLimit, targetSpeed, trackSpeed, landscapeOffset, secondsUntilBrakingCurve, trainEffortAcceleration,
			trainEffortRetardation, cabPowerLevel, cabBrakeLevel, cruiseControlTargetSpeed;
	public final PropBoolean cruiseControlEnabled, penaltyBrake, overrideModeEnabled, overrideModeCanBegin, defaultTrackSpeed;
	/** The number of bogies slipping or sliding. */
	public final PropInteger tractionControl;
	/** For each vehicle, 1 if its park brake is applied, else 0. */
	public final PropString listParkBrakes;
	public final PropEnum<EMTMSOperationMode> operationMode;
	public final PropEnum<EAutodriveState> autodriveState;
	public final PropLandscape lastLandscape;
	
	/** The park brake, applied and released by the driver's buttons. */
	public final PropBoolean parkBrake;
	
	/**
	 * Counts down each tick. A scan also runs whenever there is no landscape yet.
	 */
	private int scanTimer;
	/**
	 * Held only while autodriving. ticketChunk is the chunk it forces.
	 */
	private ForgeChunkManager.Ticket ticket;
	private ChunkCoordIntPair ticketChunk;
	
	
	public MTMS(PartTypeCab parentCab) {
		this.parentCab = parentCab;
		automaticDoorOpen = setting("automaticDoorOpen");
		holdingBrake = setting("holdingBrake");
		imperial = setting("imperial");
		isolateMTCS = setting("isolateMTCS");
		autodriveEnable = setting("autodriveEnable");
		limitedSupervision = setting("limitedSupervision");
		trainSpeed = shown(new PropFloat(parentCab.getParent(), name("trainSpeed")));
		// -1 means no limit, and the getters treat any negative value as none.
		speedLimit = shown(new PropFloat(parentCab.getParent(), -1F, name("speedLimit")));
		targetSpeed = shown(new PropFloat(parentCab.getParent(), -1F, name("targetSpeed")));
		trackSpeed = shown(new PropFloat(parentCab.getParent(), name("trackSpeed")));
		landscapeOffset = shown(new PropFloat(parentCab.getParent(), name("landscapeOffset")));
		secondsUntilBrakingCurve = shown(new PropFloat(parentCab.getParent(), -1F, name("secondsUntilBrakingCurve")));
		trainEffortAcceleration = shown(new PropFloat(parentCab.getParent(), name("trainEffortAcceleration")));
		trainEffortRetardation = shown(new PropFloat(parentCab.getParent(), name("trainEffortRetardation")));
		cabPowerLevel = shown(new PropFloat(parentCab.getParent(), name("cabPowerLevel")));
		cabBrakeLevel = shown(new PropFloat(parentCab.getParent(), name("cabBrakeLevel")));
		cruiseControlTargetSpeed = shown(new PropFloat(parentCab.getParent(), name("cruiseControlTargetSpeed")));
		cruiseControlEnabled = shown(new PropBoolean(parentCab.getParent(), name("cruiseControlEnabled")));
		penaltyBrake = shown(new PropBoolean(parentCab.getParent(), name("penaltyBrake")));
		overrideModeEnabled = shown(new PropBoolean(parentCab.getParent(), name("overrideModeEnabled")));
		overrideModeCanBegin = shown(new PropBoolean(parentCab.getParent(), name("overrideModeCanBegin")));
		defaultTrackSpeed = shown(new PropBoolean(parentCab.getParent(), name("defaultTrackSpeed")));
		tractionControl = shown(new PropInteger(parentCab.getParent(), name("tractionControl")));
		listParkBrakes = shown(new PropString(parentCab.getParent(), "", name("listParkBrakes")));
		operationMode = shown(new PropEnum<EMTMSOperationMode>(parentCab.getParent(), EMTMSOperationMode.FULL_SUPERVISION, name("operationMode")));
		autodriveState = shown(new PropEnum<EAutodriveState>(parentCab.getParent(), EAutodriveState.INACTIVE, name("autodriveState")));
		lastLandscape = shown(new PropLandscape(parentCab.getParent(), name("lastLandscape")));
		parkBrake = shown(new PropBoolean(parentCab.getParent(), name("parkBrake")));
		// Of the shown values, only the park brake is also saved, so an applied brake survives a
		// reload.
		parkBrake.setValidTagCalls(EValidTagCalls.PACKET_SAVE);
	}
	
	private static String name(String name) {
		return "mtms." + name;
	}
	
	/** A setting of the driver: changed on the client, saved, and sent both ways. */
	private PropBoolean setting(String name) {
		PropBoolean setting = new PropBoolean(parentCab.getParent(), name(name));
		setting.setSyncDir(ESyncDir.BOTH).setValidTagCalls(EValidTagCalls.PACKET_SAVE);
		parentCab.getParent().addProperty(setting);
		return setting;
	}
	
	/** A value that the MTMS works out on the server and shows on the client. */
	private <P extends APartProperty<?>> P shown(P property) {
		property.setSyncDir(ESyncDir.CLIENT).setValidTagCalls(EValidTagCalls.PACKET);
		parentCab.getParent().addProperty(property);
		return property;
	}
	
	
	/** @return by how much the train runs faster than the speed limit, in km/h; 0 if not. */
	public float getOverspeedAmount() {
		// For example, 87 km/h under a limit of 80 gives 7. A negative limit gives 0.
		return speedLimit.get() >= 0F ? Math.max(0F, trainSpeed.get() - speedLimit.get()) : 0F;
	}
	
	/** @return by how much the train runs faster than the target speed, in km/h; 0 if not or if there is no target. */
	public float getOvertargetAmount() {
		return targetSpeed.get() >= 0F ? Math.max(0F, trainSpeed.get() - targetSpeed.get()) : 0F;
	}
	
	/** @return whether the train drives itself now. */
	public boolean getIsAutodriving() {
		return autodriveState.get() != EAutodriveState.INACTIVE;
	}
	
	
	/**
	 * Server, each tick of the active cab, after its controls were set from its levers: supervises
	 * the train and, with autodrive on, drives it.
	 */
	public void tick() {
		Train train = parentCab.getTrain();
		if (train == null) {
			return;
		}
		float velocityScale = ModCenter.cfg.trains.velocityScale;
		// Converts blocks per tick to km/h with 20 ticks and 3.6, dividing out the configured
		// scale. A speed of 0.5 at scale 1 gives 36 km/h.
		float speed = (float) Math.abs(train.getSpeed()) * 20F * 3.6F / velocityScale;
		trainSpeed.set(speed);
		// The distance run since the last scan, in blocks, shifts the landscape between scans.
		// Each scan resets it to 0.
		landscapeOffset.set(landscapeOffset.get() + (float) Math.abs(train.getLastSpeed()));
		
		/* The driver's buttons and the train's state for the screens. */
		if (parentCab.button_parkBrake_apply.get()) {
			parkBrake.set(true);
		} else if (parentCab.button_parkBrake_release.get()) {
			parkBrake.set(false);
		}
		StringBuilder parkBrakes = new StringBuilder();
		for (int i = 0; i < train.getVehicleCount(); ++i) {
			// Every vehicle gets the same flag, so the string's length is the vehicle count.
			parkBrakes.append(parkBrake.get() ? '1' : '0');
		}
		listParkBrakes.set(parkBrakes.toString());
		int slipping = 0;
		for (PartTypeBogie bogie : train.getVehiclePartTypes(OrderedTypesList.SELECTOR_BOGIE_NODUMMY)) {
			slipping += bogie.wheelslip.get() || bogie.wheelslide.get() ? 1 : 0;
		}
		tractionControl.set(slipping);
		float force = 0F;
		for (APartTypeEngine engine : train.getVehiclePartTypes(OrderedTypesList.ASELECTOR_ENGINE)) {
			force += engine.getProducedForce();
		}
		trainEffortAcceleration.set(Math.max(0F, Math.min(1F, parentCab.controlPower.get())));
		// Takes the larger of the brake demand and the dynamic brake, the latter only while the
		// engines' total force is negative, clamped to 0..1.
		trainEffortRetardation.set(Math.max(0F, Math.min(1F, Math.max(parentCab.getBrakeDemand(), force < 0 ? parentCab.controlBrakeDynamic.get() : 0F))));
		
		/* Look ahead. */
		if (--scanTimer <= 0 || lastLandscape.get() == null) {
			scanTimer = SCAN_INTERVAL;
			lastLandscape.set(scan(train));
			landscapeOffset.set(0F);
		}
		
		/* Mode, limit and target. */
		PropReverser.EReverser reverser = parentCab.getReverserState();
		boolean backwards = reverser == PropReverser.EReverser.BACKWARD || reverser == PropReverser.EReverser.NEUTRAL_BACKWARD;
		// Priority is isolation, then reversing (BACKWARD or NEUTRAL_BACKWARD), then limited, then
		// full.
		EMTMSOperationMode mode = isolateMTCS.get() ? EMTMSOperationMode.ISOLATION : backwards ? EMTMSOperationMode.REVERSING
				: limitedSupervision.get() ? EMTMSOperationMode.LIMITED_SUPERVISION : EMTMSOperationMode.FULL_SUPERVISION;
		operationMode.set(mode);
		float limit = -1F, target = -1F, seconds = -1F;
		int trainMax = train.getMaxSpeed();
		switch (mode) {
			case FULL_SUPERVISION:
				limit = lastLandscape.get().getMaximumSpeed(ROLLING_BRAKE, landscapeOffset.get());
				float[] targetAndTime = lastLandscape.get().getTargetSpeed(ROLLING_BRAKE, speed, landscapeOffset.get());
				target = targetAndTime[0];
				// A negative target means there is none, and then there is no countdown either.
				seconds = targetAndTime[0] >= 0F ? targetAndTime[1] : -1F;
				break;
			case LIMITED_SUPERVISION:
				defaultTrackSpeed.set(trackSpeed.get() <= 0F);
				// With no track speed read, the train's top speed is used. If that is missing too,
				// there is no limit.
				limit = trackSpeed.get() > 0F ? trackSpeed.get() : trainMax > 0 ? trainMax : -1F;
				break;
			case REVERSING:
				limit = REVERSING_LIMIT;
				break;
			default:
				break;
		}
		// Any limit is capped at the train's top speed. Isolation and ON_SIGHT keep -1, meaning no
		// limit.
		if (limit >= 0F && trainMax > 0) {
			limit = Math.min(limit, trainMax);
		}
		speedLimit.set(limit);
		targetSpeed.set(target);
		secondsUntilBrakingCurve.set(seconds);
		
		/* Penalty brake: it holds the train until it stands. */
		if (mode != EMTMSOperationMode.ISOLATION && limit >= 0F && speed > limit + PENALTY_MARGIN) {
			penaltyBrake.set(true);
		}
		if (penaltyBrake.get()) {
			parentCab.setEmergency();
			// Released on the tick the speed is exactly 0, after setEmergency has already run that
			// tick.
			if (speed == 0F) {
				penaltyBrake.set(false);
			}
		}
		
		/* Cruise control and autodrive. */
		cruiseControlEnabled.set(parentCab.button_afb_toggle.get());
		if (parentCab.button_afb_increase.get()) {
			// Moves 1 km/h per tick the button is held, capped at the top speed (or 320 without
			// one) and floored at 0.
			cruiseControlTargetSpeed.set(Math.min(trainMax > 0 ? trainMax : 320F, cruiseControlTargetSpeed.get() + 1F));
		} else if (parentCab.button_afb_decrease.get()) {
			cruiseControlTargetSpeed.set(Math.max(0F, cruiseControlTargetSpeed.get() - 1F));
		}
		// In neutral or isolation, neither autodrive nor cruise control touches the controls.
		boolean drives = !reverser.isNeutral() && mode != EMTMSOperationMode.ISOLATION;
		if (autodriveEnable.get() && drives) {
			autodrive(train, speed, limit);
			// The chunk is forced only while autodrive runs, and every other path releases it.
			keepChunkLoaded(train);
		} else {
			autodriveState.set(EAutodriveState.INACTIVE);
			releaseChunk();
			if (cruiseControlEnabled.get() && drives) {
				driveTo(speed, cruiseControlTargetSpeed.get());
			}
		}
		
		/* The holding brake keeps a standing train from rolling away. */
		if (holdingBrake.get() && speed == 0F && parentCab.controlPower.get() == 0F) {
			// Raises the electro-pneumatic brake to at least 0.5, and never lowers a higher
			// setting.
			parentCab.controlBrakeElectroPneumatic.set(Math.max(parentCab.controlBrakeElectroPneumatic.get(), 0.5F));
		}
		if (parkBrake.get()) {
			// Comes after autodrive and cruise control, so the park brake overrides what they set.
			parentCab.controlBrakePneumatic.set(1F);
		}
	}
	
	/** Server: the cab is no longer active; the MTMS stops driving and lets go of its chunk. */
	public void release() {
		autodriveState.set(EAutodriveState.INACTIVE);
		releaseChunk();
	}
	
	/** Drives at the limit, and brakes before each landmark to meet its limit. */
	private void autodrive(Train train, float speed, float limit) {
		Landscape landscape = lastLandscape.get();
		// Aims 2 km/h under the gentler autodrive curve and under the limit, well inside the 5
		// km/h penalty margin.
		float allowed = landscape.getMaximumSpeed(AUTODRIVE_BRAKE, landscapeOffset.get()) - 2F;
		float desired = limit >= 0F ? Math.min(limit - 2F, allowed) : allowed;
		// Holds the train only once it stands. A moving train with a desired speed under 1 brakes
		// through driveTo first.
		if (desired < 1F && speed == 0F) {
			autodriveState.set(EAutodriveState.STOPPED);
			parentCab.controlPower.set(0F);
			parentCab.controlBrakeElectroPneumatic.set(1F);
			return;
		}
		autodriveState.set(driveTo(speed, desired) ? EAutodriveState.BRAKING : EAutodriveState.DRIVING);
	}
	
	/**
	 * Sets power and brake to reach the speed in km/h.
	 * 
	 * @return whether it brakes.
	 */
	private boolean driveTo(float speed, float desired) {
		if (speed > desired) {
			parentCab.controlPower.set(0F);
			// Braking grows with overspeed: 0.3 plus 0.1 per km/h, so 5 km/h over gives 0.8, and
			// from 7 km/h over it is full.
			parentCab.controlBrakeElectroPneumatic.set(Math.min(1F, 0.3F + (speed - desired) / 10F));
			parentCab.controlBrakeDynamic.set(parentCab.controlBrakeElectroPneumatic.get());
			return true;
		}
		// Full power only more than 3 km/h below the desired speed. Within that band it coasts, so
		// it does not toggle every tick.
		parentCab.controlPower.set(speed < desired - 3F ? 1F : 0F);
		parentCab.controlBrakeElectroPneumatic.set(0F);
		parentCab.controlBrakeDynamic.set(0F);
		return false;
	}
	
	
	/* Chunk loading */
	
	/** Stamps the train in the train database and forces the chunk it stands in with a ticket of its own. */
	private void keepChunkLoaded(Train train) {
		World world = train.field_70170_p;
		// Stamped on every autodrive tick, even when the chunk has not changed.
		TrainDatabase.getTrainDatabase(world).updateAutodriveTrainTime(train.func_145782_y(), world.func_82737_E());
		// Flooring, then shifting by 4, gives the chunk: x = -17.5 floors to -18, which is chunk
		// -2.
		ChunkCoordIntPair chunk = new ChunkCoordIntPair(MathHelper.func_76128_c(train.field_70165_t) >> 4, MathHelper.func_76128_c(train.field_70161_v) >> 4);
		if (ticket != null && chunk.equals(ticketChunk)) {
			return;
		}
		// The old ticket goes before a new one is requested, so at most one chunk is held.
		releaseChunk();
		ticket = ForgeChunkManager.requestTicket(ModCenter.instance, world, ForgeChunkManager.Type.NORMAL);
		// If no ticket is granted, ticket stays null and the next tick asks again.
		if (ticket != null) {
			ticket.getModData().func_74768_a("train", train.func_145782_y());
			ticket.getModData().func_74768_a("chunkX", chunk.field_77276_a);
			ticket.getModData().func_74768_a("chunkZ", chunk.field_77275_b);
			ForgeChunkManager.forceChunk(ticket, chunk);
			ticketChunk = chunk;
		}
	}
	
	private void releaseChunk() {
		if (ticket != null) {
			ForgeChunkManager.releaseTicket(ticket);
			ticket = null;
			ticketChunk = null;
		}
	}
	
	
	/* Looking ahead */
	
	/** @return the travel direction of the train: 1 towards its front, -1 towards its back. */
	private int getTravelSign(Train train) {
		PropReverser.EReverser reverser = parentCab.getReverserState();
		if (reverser == PropReverser.EReverser.BACKWARD || reverser == PropReverser.EReverser.NEUTRAL_BACKWARD) {
			// A standing train counts as -1 with the reverser backwards and as 1 otherwise.
			return train.getSpeed() > 0 ? 1 : -1;
		}
		return train.getSpeed() < 0 ? -1 : 1;
	}
	
	/**
	 * Follows the track from the train's leading bogie the way the train runs and notes what lies
	 * ahead, in blocks from that bogie. Signals for this way are poked with the cab's destination;
	 * the scan ends at a signal at danger, a termination or a buffer stop.
	 */
	public Landscape scan(Train train) {
		final Landscape landscape = new Landscape();
		final World world = train.field_70170_p;
		int sign = getTravelSign(train);
		Vec3 forward = train.getForward();
		PartTypeBogie lead = null;
		Vec3 leadDir = null;
		// The bogie with the largest projection on the direction of travel leads.
		double best = -Double.MAX_VALUE;
		for (VehicleData vehicle : train) {
			for (PartTypeBogie bogie : vehicle.getTypes(OrderedTypesList.SELECTOR_BOGIE_NODUMMY)) {
				Vec3 dir = bogie.getDirection();
				if (vehicle.getIsReversed()) {
					// A reversed vehicle's bogie directions are flipped so that all point the
					// train's way.
					dir = Vec3.func_72443_a(-dir.field_72450_a, -dir.field_72448_b, -dir.field_72449_c);
				}
				// Without a forward vector for the train, each bogie projects onto its own
				// direction.
				Vec3 along = forward != null ? forward : dir;
				double projection = sign * (bogie.getPosX() * along.field_72450_a + bogie.getPosZ() * along.field_72449_c);
				if (lead == null || projection > best) {
					best = projection;
					lead = bogie;
					// Flattened to the horizontal and turned the way of travel.
					leadDir = Vec3.func_72443_a(dir.field_72450_a * sign, 0, dir.field_72449_c * sign);
				}
			}
		}
		if (lead == null) {
			// With no bogie, the landscape is empty and the track speed keeps its old value.
			return landscape;
		}
		final String destination = parentCab.getDestination();
		final String identifier = String.valueOf(train.func_145782_y());
		// A sign reached from several steps is noted only once per scan.
		final Set<TileEntity> signs = new HashSet<TileEntity>();
		// A one-element array, so the anonymous visitor can set it.
		final boolean[] stopped = { false };
		// The track under the lead bogie gives the track speed here.
		TrackObj here = lead.getTrackAt(world, lead.getPosX(), lead.getPosY(), lead.getPosZ());
		// 0 where there is no track or the shape is not a magnet.
		trackSpeed.set(here != null && here.track.getInstanceOfShape() instanceof ISignalMagnet ? ((ISignalMagnet) here.track.getInstanceOfShape()).getTrackSpeed(here.track) : 0F);
		double length = new BalisePulse(Vec3.func_72443_a(lead.getPosX(), lead.getPosY(), lead.getPosZ()), leadDir).follow(world, SCAN_LENGTH, new BalisePulse.IStepVisitor() {
			@Override
			public boolean onStep(TileEntityTrackBase track, boolean entered, double x, double y, double z, double dx, double dz, double length) {
				float location = (float) length;
				addSpeedSigns(world, landscape, signs, x, y, z, dx, dz, location);
				// Speed signs are checked at every step, everything else only when a track is
				// entered.
				if (!entered) {
					return true;
				}
				if (track.getInstanceOfShape().getPartsNeeded(ETrackPart.BUFFER) > 0) {
					landscape.addLandmark(new Landmark(location, false, 0, true, 0F, 0F));
					stopped[0] = true;
					return false;
				}
				if (!(track.getInstanceOfShape() instanceof ISignalMagnet) || !track.getField(2, false, Boolean.class)) {
					return true;
				}
				ISignalMagnet magnet = (ISignalMagnet) track.getInstanceOfShape();
				if (magnet.getTrackSpeed(track) > 0) {
					landscape.addLandmark(new Landmark(location, false, 0, false, 0F, magnet.getTrackSpeed(track)));
				}
				if (magnet.getIsStation(track)) {
					// At the same spot, the station landmark is added before its termination.
					landscape.addLandmark(new Landmark(location, true, magnet.getPlatformSide(track), magnet.getIsTermination(track)));
				}
				if (magnet.getIsTermination(track)) {
					landscape.addLandmark(new Landmark(location, false, 0, true, 0F, 0F));
					stopped[0] = true;
					return false;
				}
				ISignal signal = magnet.getLinkedSignal(track);
				// Only a signal facing the way of travel is poked and read. One passed from behind
				// is ignored.
				if (signal != null && BalisePulse.getIsFacing(track, dx, dz)) {
					// Poked on each scan, every 10 ticks, with the destination and the train's
					// entity ID.
					signal.poke(destination, identifier);
					SignalIndication indication = signal.getIndication();
					if (indication.getBlocksFree() <= 0) {
						landscape.addLandmark(new Landmark(location, false, 0, false, 0F, 0F));
						stopped[0] = true;
						return false;
					}
					// A negative limit from the indication adds nothing.
					if (indication.getSpeedLimit() >= 0F) {
						landscape.addLandmark(new Landmark(location, false, 0, false, 0F, indication.getSpeedLimit()));
					}
				}
				return true;
			}
		});
		// Where the track ends short of the look ahead, the train must stop.
		if (!stopped[0] && length < SCAN_LENGTH) {
			landscape.addLandmark(new Landmark((float) length, false, 0, true, 0F, 0F));
		}
		landscape.setTotalLength((float) length);
		return landscape;
	}
	
	/** Notes the speed signs up to two blocks beside the track here that face the train. */
	private static void addSpeedSigns(World world, Landscape landscape, Set<TileEntity> seen, double x, double y, double z, double dx, double dz, float location) {
		for (int side = -2; side <= 2; ++side) {
			for (int up = 0; up <= 2; ++up) {
				// Looks -2..2 blocks across the travel, along (-dz, dx), and 0..2 blocks up.
				TileEntity tile = world.func_147438_o(MathHelper.func_76128_c(x - dz * side), MathHelper.func_76128_c(y) + up, MathHelper.func_76128_c(z + dx * side));
				if (!(tile instanceof TileEntitySpeedSign) || ((TileEntitySpeedSign) tile).getSpeedSign() == null || !seen.add(tile)) {
					continue;
				}
				ISpeedSign speedSign = ((TileEntitySpeedSign) tile).getSpeedSign();
				// The metadata counts steps of 22.5°, so 16 steps make a full turn.
				double facing = speedSign.getMetaData() * 22.5D * Math.PI / 180D;
				// A sign faces the way it was placed from; it tells the trains that come towards its face.
				if (-Math.sin(facing) * dx + Math.cos(facing) * dz < 0D && speedSign.getSpeedLimit() > 0) {
					landscape.addLandmark(new Landmark(location, false, 0, false, 0F, speedSign.getSpeedLimit()));
				}
			}
		}
	}
	
	/** @return the landmarks of the last landscape, nearest first. */
	public List<Landmark> getLandmarks() {
		List<Landmark> landmarks = new ArrayList<Landmark>();
		if (lastLandscape.get() != null) {
			landmarks.addAll(lastLandscape.get().getAllLandmarks());
		}
		// Sorts a copy, so the landscape's own order is left as it is.
		landmarks.sort((a, b) -> Float.compare(a.getLocation(), b.getLocation()));
		return landmarks;
	}
	
}
