package prinonor.api.vehicles;

import cpw.mods.fml.common.eventhandler.Event;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.DamageSource;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.Constants.NBT;

import prinonor.api.util.ETagCall;
import prinonor.api.vehicles.event.PlayerInteractTrainEvent;
import prinonor.api.vehicles.event.train.TrainDestroyedEvent;
import prinonor.api.vehicles.event.train.TrainMiddleClickEvent;
import prinonor.api.vehicles.event.train.TrainUpdateEvent;
import prinonor.api.vehicles.event.vehicle.VehicleDropEvent;
import prinonor.api.vehicles.event.vehicle.VehicleListChangedEvent;
import prinonor.api.vehicles.handlers.CollisionHandler;
import prinonor.api.vehicles.handlers.CouplingHandler;
import prinonor.api.vehicles.packet.TrainMessage_Property;
import prinonor.api.vehicles.packet.TrainMessage_Sync;
import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.property.IPartProperty;
import prinonor.api.vehicles.part.property.ITickableProperty;
import prinonor.api.vehicles.part.type.APartType;
import prinonor.api.vehicles.part.type.APartTypeEngine;
import prinonor.api.vehicles.part.type.PartTypeBogie;
import prinonor.api.vehicles.part.type.PartTypeCab;
import prinonor.api.vehicles.part.type.PartTypeSeat;
import prinonor.api.vehicles.part.util.AVehiclePartRegistry;
import prinonor.api.vehicles.part.util.ConcatenatedPartsList;
import prinonor.api.vehicles.part.util.ConcatenatedTypesList;
import prinonor.api.vehicles.part.util.OrderedPartsList;
import prinonor.api.vehicles.part.util.OrderedTypesList;
import prinonor.api.vehicles.util.PositionStackEntry;
import prinonor.common.core.ModCenter;

/**
 * A train: a chain of coupled vehicles, the first at its front. Its bogies run along the tracks
 * under them at the train's speed, in blocks per tick, positive towards the front. The server
 * sends the train to the clients in full when its vehicles change and its changed properties
 * after each tick.
 */
public class Train extends Entity implements Iterable<VehicleData> {
	
	/** Keys of a train's NBT. */
	public enum EDataKey {
		IS_BLUEPRINT("isBlueprint"),
		IS_EPIC("isEpic"),
		MASS("mass"),
		MAX_SPEED("maxSpeed"),
		VEHICLE_DATA("vehicles");
		
		public final String key;
		
		EDataKey(String key) {
			this.key = key;
		}
	}
	
	private final ArrayList<VehicleData> vehicles = new ArrayList<VehicleData>();
	/**
	 * syncedSpeed is the speed last sent to the clients; a change from it alone triggers a sync.
	 */
	private double speed, lastSpeed, lastSpeedNonZero, syncedSpeed;
	private float mass, damageTaken;
	private int maxSpeed;
	private boolean isEpic;
	/**
	 * Starts true so the first sync after spawning sends the whole train.
	 */
	private boolean needsFullSync = true;
	
	
	public Train(World world) {
		super(world);
		func_70105_a(1.0F, 1.0F);
	}
	
	/** A train around a vehicle of another train, e.g. to write it to an item; the vehicle stays where it is. */
	public Train(World world, VehicleData vehicle) {
		this(world);
		// setTrain is not called, so the vehicle stays linked to its own train.
		vehicles.add(vehicle);
	}
	
	
	/* Vehicles */
	
	@Override
	public Iterator<VehicleData> iterator() {
		return vehicles.iterator();
	}
	
	public VehicleData getVehicleAt(int index) {
		return vehicles.get(index);
	}
	
	public int getVehicleCount() {
		return vehicles.size();
	}
	
	public int getVehicleIndex(VehicleData vehicle) {
		return vehicles.indexOf(vehicle);
	}
	
	public boolean getHasVehicles() {
		return !vehicles.isEmpty();
	}
	
	/** Adds the vehicle at the end that it is nearer to (in front of a single vehicle if it lies ahead). */
	public boolean addVehicle(VehicleData vehicle) {
		// Null and already contained vehicles are refused, so a vehicle appears at most once.
		if (vehicle == null || vehicles.contains(vehicle)) {
			return false;
		}
		// The vehicle goes at the back by default, and always when it has no position or the train
		// is empty.
		int index = vehicles.size();
		Vec3 pos = vehicle.getPosition();
		if (pos != null && index > 0) {
			VehicleData first = vehicles.get(0);
			Vec3 firstPos = first.getPosition(), lastPos = vehicles.get(index - 1).getPosition();
			boolean front;
			if (index == 1) {
				// With one vehicle, the new one goes in front if it lies on the side the first
				// vehicle faces (positive dot product); without a direction it goes at the back.
				front = firstPos != null && first.getDirection() != null && first.getDirection().func_72430_b(firstPos.func_72444_a(pos)) > 0;
			} else {
				// With more vehicles, squared distances to both ends decide; a tie puts it at the
				// back.
				front = firstPos != null && lastPos != null && pos.func_72436_e(firstPos) < pos.func_72436_e(lastPos);
			}
			if (front) {
				index = 0;
			}
		}
		vehicles.add(index, vehicle);
		// The vehicle is linked before onVehiclesChanged, so listeners of VehicleListChangedEvent
		// see it on this train.
		vehicle.setTrain(this);
		onVehiclesChanged();
		return true;
	}
	
	public boolean removeVehicle(VehicleData vehicle) {
		if (!vehicles.remove(vehicle)) {
			return false;
		}
		// A vehicle already moved to another train keeps that link.
		if (vehicle.getTrain() == this) {
			vehicle.setTrain(null);
		}
		onVehiclesChanged();
		return true;
	}
	
	private void onVehiclesChanged() {
		// Any change in the vehicle list is sent to the clients in full on the next sync.
		needsFullSync = true;
		refreshProperties();
		MinecraftForge.EVENT_BUS.post(new VehicleListChangedEvent(this));
	}
	
	/** @return the chosen parts of all vehicles, front to back. */
	public ConcatenatedPartsList getVehicleParts(OrderedPartsList.IPartsSelector selector) {
		ConcatenatedPartsList list = new ConcatenatedPartsList();
		for (VehicleData vehicle : vehicles) {
			list.addAll(vehicle.getParts(selector));
		}
		return list;
	}
	
	/** @return the chosen part types of all vehicles, front to back. */
	public <T extends APartType> ConcatenatedTypesList<T> getVehiclePartTypes(OrderedTypesList.ITypesSelector<T> selector) {
		ConcatenatedTypesList<T> list = new ConcatenatedTypesList<T>();
		for (VehicleData vehicle : vehicles) {
			list.addAll(vehicle.getTypes(selector));
		}
		return list;
	}
	
	public VehParBase getPartFromID(int vehicleID, int partID) {
		for (VehicleData vehicle : vehicles) {
			if (vehicle.getID() == vehicleID) {
				return vehicle.getPartFromID(partID);
			}
		}
		return null;
	}
	
	/** @return the first cab whose reverser is not locked, or null. */
	public PartTypeCab getActiveCab() {
		for (PartTypeCab cab : getVehiclePartTypes(OrderedTypesList.SELECTOR_CAB)) {
			if (cab.getIsActive()) {
				return cab;
			}
		}
		return null;
	}
	
	/** @return whether every part is finished. */
	public boolean isFinished() {
		// Compares counts; a train without parts counts as finished.
		return getVehicleParts(OrderedPartsList.SELECTOR_FINISHED).size() == getVehicleParts(OrderedPartsList.SELECTOR_ANY).size();
	}
	
	/** @return the unit vector from the last vehicle to the first (a single vehicle's own), or null. */
	public Vec3 getForward() {
		if (vehicles.size() > 1) {
			Vec3 first = vehicles.get(0).getPosition(), last = vehicles.get(vehicles.size() - 1).getPosition();
			// The 1e-6 threshold on the squared distance avoids normalising a near-zero vector
			// when the ends coincide; the first vehicle's direction is used instead.
			if (first != null && last != null && first.func_72436_e(last) > 1.0E-6D) {
				return last.func_72444_a(first).func_72432_b();
			}
		}
		// Null for an empty train, or if the first vehicle has no sections.
		return vehicles.isEmpty() ? null : vehicles.get(0).getDirection();
	}
	
	/** In t. */
	public float getMass() {
		return mass;
	}
	
	/** In km/h, the lowest of the guiding bogies'. */
	public int getMaxSpeed() {
		return maxSpeed;
	}
	
	public double getSpeed() {
		return speed;
	}
	
	public void setSpeed(double speed) {
		this.speed = speed;
	}
	
	/** @return the distance moved in the last tick, in blocks. */
	public double getLastSpeed() {
		return lastSpeed;
	}
	
	public double getLastSpeedNonZero() {
		return lastSpeedNonZero;
	}
	
	/** Divides the vehicles into sections anew and recomputes mass and top speed. */
	public void refreshProperties() {
		// Mass and top speed are rebuilt from scratch, after each vehicle is divided into sections
		// anew.
		mass = 0F;
		maxSpeed = 0;
		for (VehicleData vehicle : vehicles) {
			vehicle.refresh();
			mass += vehicle.getMass();
		}
		maxSpeed = computeMaxSpeed();
	}
	
	private int computeMaxSpeed() {
		int max = 0;
		for (PartTypeBogie bogie : getVehiclePartTypes(OrderedTypesList.SELECTOR_BOGIE_NODUMMY)) {
			// 0 stands for "no bogie yet", so the minimum starts at the first bogie; no guiding
			// bogies gives 0. E.g. bogies of 120, 80 and 100 give 80.
			max = max == 0 ? bogie.maxSpeed.get() : Math.min(max, bogie.maxSpeed.get());
		}
		return max;
	}
	
	/**
	 * Puts the parts in place after the bogies, and the train at their middle. Parts of vehicles
	 * without bogies lie around the train's position along +x.
	 */
	public void updatePosition() {
		double x = 0, y = 0, z = 0;
		int placed = 0;
		for (VehicleData vehicle : vehicles) {
			if (vehicle.updatePosition()) {
				Vec3 pos = vehicle.getPosition();
				x += pos.field_72450_a;
				y += pos.field_72448_b;
				z += pos.field_72449_c;
				++placed;
			}
		}
		// If no vehicle could be placed, the train keeps its position.
		if (placed > 0) {
			func_70107_b(x / placed, y / placed, z / placed);
		}
		Vec3 origin = Vec3.func_72443_a(field_70165_t, field_70163_u, field_70161_v);
		AxisAlignedBB box = null;
		for (VehicleData vehicle : vehicles) {
			for (VehParBase part : vehicle.getParts(OrderedPartsList.SELECTOR_ANY)) {
				if (vehicle.getDirection() == null) {
					VehicleSection.place(part, origin, Vec3.func_72443_a(1, 0, 0), 0F);
				}
				box = box == null ? part.getBoundingBox().func_72329_c() : box.func_111270_a(part.getBoundingBox());
			}
		}
		// The box becomes the union of all parts' boxes; a train without parts keeps its box.
		if (box != null) {
			field_70121_D.func_72328_c(box);
		}
	}
	
	
	/* Update */
	
	@Override
	public void func_70071_h_() {
		// The values from before this tick's move are kept first.
		field_70169_q = field_70165_t;
		field_70167_r = field_70163_u;
		field_70166_s = field_70161_v;
		if (vehicles.isEmpty()) {
			// Only the server removes an empty train; clients wait for that, and neither side
			// ticks it further.
			if (!field_70170_p.field_72995_K) {
				func_70106_y();
			}
			return;
		}
		// Ticking a part may change vehicles, part types or properties, so each loop runs over a
		// copy.
		for (VehicleData vehicle : new ArrayList<VehicleData>(vehicles)) {
			for (VehParBase part : vehicle.getParts(OrderedPartsList.SELECTOR_ANY)) {
				for (APartType type : new ArrayList<APartType>(part.getPartTypes())) {
					if (type instanceof APartType.IPartType_Tickable) {
						((APartType.IPartType_Tickable) type).onTick();
					}
				}
				for (IPartProperty<?> property : new ArrayList<IPartProperty<?>>(part.getProperties())) {
					if (property instanceof ITickableProperty) {
						((ITickableProperty<?>) property).onUpdate();
					}
				}
				part.onUpdateExpressions();
			}
		}
		// A part's tick may have emptied or killed the train.
		if (vehicles.isEmpty() || field_70128_L) {
			return;
		}
		// Traction, braking and the speed event run on the server only; the client moves by the
		// speed last synced and sends only its own changes.
		if (field_70170_p.field_72995_K) {
			sendClientChanges();
		} else {
			float force = 0F;
			for (APartTypeEngine engine : getVehiclePartTypes(OrderedTypesList.ASELECTOR_ENGINE)) {
				force += engine.getProducedForce();
			}
			// kN / t gives m/s²; over a tick of 1/20 s the speed in blocks (of 1 m) per tick grows by a / 400.
			speed += force / Math.max(mass, 1F) / 400F;
			// Braking follows traction, and the event sees the speed after both; its result
			// replaces the speed as it is.
			brake();
			TrainUpdateEvent.TrainUpdateSpeedEvent event = new TrainUpdateEvent.TrainUpdateSpeedEvent(this, speed);
			MinecraftForge.EVENT_BUS.post(event);
			speed = event.result;
		}
		// Runs on both sides, so clients move between syncs.
		move(speed);
		if (!field_70170_p.field_72995_K) {
			// Couplings and hits use the positions after the move; the sync comes last so clients
			// get this tick's outcome.
			CouplingHandler.INSTANCE.ensureCouplersConnect(this);
			CollisionHandler.INSTANCE.hitEntities(this);
			sync();
		}
		MinecraftForge.EVENT_BUS.post(new TrainUpdateEvent.TrainUpdateFinishedEvent(this));
	}
	
	/**
	 * Moves every guiding bogie the distance along the track, each vehicle towards the train's
	 * front. If a bogie finds no track, or the train would run into another, all stay and the
	 * train stops.
	 */
	private void move(double distance) {
		// lastSpeed stays 0 unless the whole move succeeds; lastSpeedNonZero keeps the last
		// distance actually moved.
		lastSpeed = 0;
		if (distance != 0) {
			List<PartTypeBogie> bogies = new ArrayList<PartTypeBogie>();
			List<PositionStackEntry> before = new ArrayList<PositionStackEntry>();
			List<Double> distances = new ArrayList<Double>();
			for (VehicleData vehicle : vehicles) {
				for (PartTypeBogie bogie : vehicle.getTypes(OrderedTypesList.SELECTOR_BOGIE_NODUMMY)) {
					bogies.add(bogie);
					before.add(new PositionStackEntry(bogie.getPosX(), bogie.getPosY(), bogie.getPosZ(), 0F, bogie.getRotationYaw(), bogie.getRotationPitch()));
					// A reversed vehicle's bogies move by the negated distance, so every vehicle
					// heads towards the train's front.
					distances.add(vehicle.getIsReversed() ? -distance : distance);
				}
			}
			// A train without guiding bogies cannot move and is stopped.
			boolean moved = !bogies.isEmpty();
			// The first bogie that fails ends the loop; all bogies are restored below anyway.
			for (int i = 0; i < bogies.size() && moved; ++i) {
				moved = bogies.get(i).move(field_70170_p, distances.get(i));
			}
			// Collision is checked against the positions after the move.
			updatePosition();
			if (moved && !CollisionHandler.INSTANCE.getIsColliding(this)) {
				lastSpeed = distance;
				lastSpeedNonZero = distance;
			} else {
				// Every bogie goes back to where it stood, including those that never moved.
				for (int i = 0; i < bogies.size(); ++i) {
					bogies.get(i).setPosition(before.get(i));
					bogies.get(i).setPosition(before.get(i));
				}
				speed = 0;
			}
		}
		// Runs after a restore as well, so the parts follow the bogies back.
		updatePosition();
	}
	
	/**
	 * Brakes by the active cab's demand (full service braking is {@link PartTypeCab#BRAKE_SERVICE}
	 * m/s²), down to a stop; the brake cylinders of the bogies follow the demand.
	 */
	private void brake() {
		PartTypeCab cab = getActiveCab();
		float demand = cab != null ? cab.getBrakeDemand() : 0F;
		for (PartTypeBogie bogie : getVehiclePartTypes(OrderedTypesList.SELECTOR_BOGIE_NODUMMY)) {
			// Cylinder pressure is capped at full for demands above 1, while the deceleration
			// below is not capped.
			bogie.pneumaticsBrakeCylinder.set(PartTypeCab.PRESSURE_CYLINDER_FULL * Math.min(demand, 1F));
		}
		// As with traction, m/s² over a tick gives a / 400 blocks per tick; e.g. 1 m/s² takes
		// 0.0025 off the speed.
		double decrease = demand * PartTypeCab.BRAKE_SERVICE / 400F;
		// Braking moves the speed towards 0 and never past it, in either direction.
		speed = speed > 0 ? Math.max(0, speed - decrease) : Math.min(0, speed + decrease);
	}
	
	/** Client: sends the properties changed here that sync to the server; other changed marks are cleared. */
	private void sendClientChanges() {
		NBTTagList changes = new NBTTagList();
		for (VehicleData vehicle : vehicles) {
			// This also clears the marks of properties that do not sync to the server.
			for (NBTTagCompound change : vehicle.popChanges(true)) {
				changes.func_74742_a(change);
			}
		}
		// Nothing is sent when nothing changed.
		if (changes.func_74745_c() > 0) {
			ModCenter.snw.sendToServer(new TrainMessage_Property(func_145782_y(), changes));
		}
	}
	
	/** @return the entities riding the train's seats, front to back. */
	public List<Entity> getPassengerList() {
		List<Entity> passengers = new ArrayList<Entity>();
		for (PartTypeSeat seat : getVehiclePartTypes(OrderedTypesList.SELECTOR_SEAT)) {
			if (seat.getPassenger() != null) {
				passengers.add(seat.getPassenger());
			}
		}
		return passengers;
	}
	
	/** Sends the train in full, or its changed properties and speed, to the clients. */
	private void sync() {
		NBTTagCompound nbt = new NBTTagCompound();
		// The full tag carries the speed too, since it is written for PACKET.
		if (needsFullSync) {
			writeEntityToNBT(nbt, ETagCall.PACKET);
		}
		NBTTagList changes = new NBTTagList();
		for (VehicleData vehicle : vehicles) {
			// Changes are popped on a full sync too, so their marks are cleared and not sent again
			// next tick; the full tag already carries their values.
			for (NBTTagCompound change : vehicle.popChanges(false)) {
				changes.func_74742_a(change);
			}
		}
		if (needsFullSync) {
			needsFullSync = false;
		} else if (changes.func_74745_c() > 0 || speed != syncedSpeed) {
			nbt.func_74782_a("changes", changes);
			nbt.func_74780_a("speed", speed);
		} else {
			return;
		}
		// Both kinds of sync record the speed that was sent.
		syncedSpeed = speed;
		ModCenter.snw.sendToDimension(new TrainMessage_Sync(func_145782_y(), nbt), field_71093_bK);
	}
	
	/** Takes a sync from the server: the train in full, or changed properties and the speed. */
	public void readSync(NBTTagCompound nbt) {
		// A full sync is told apart by its vehicle list; a delta never carries that key.
		if (nbt.func_74764_b(EDataKey.VEHICLE_DATA.key)) {
			readEntityFromNBT(nbt, ETagCall.PACKET);
			// What the server sent is not sent back.
			for (VehicleData vehicle : vehicles) {
				vehicle.popChanges(true);
			}
			return;
		}
		NBTTagList list = nbt.func_150295_c("changes", NBT.TAG_COMPOUND);
		for (int i = 0; i < list.func_74745_c(); ++i) {
			NBTTagCompound change = list.func_150305_b(i);
			VehParBase part = getPartFromID(change.func_74762_e("vehicle"), change.func_74762_e("part"));
			// Changes for a vehicle, part or property this client does not have are skipped.
			IPartProperty<?> property = part != null ? part.getProperty(change.func_74762_e("propID")) : null;
			if (property != null) {
				part.setProperty(property.getKey(), change);
				// The mark is cleared so the client does not send the value back to the server.
				property.setHasChanged(false);
			}
		}
		// Every delta carries the speed.
		speed = nbt.func_74769_h("speed");
	}
	
	
	/* Interaction */
	
	/**
	 * Hits from players break the vehicle nearest to them: at once in creative mode, else after
	 * a few hits.
	 */
	@Override
	public boolean func_70097_a(DamageSource source, float amount) {
		// Only player hits on the server count, and a dead train ignores them.
		if (field_70170_p.field_72995_K || field_70128_L || !(source.func_76346_g() instanceof EntityPlayer)) {
			return false;
		}
		EntityPlayer player = (EntityPlayer) source.func_76346_g();
		// Each hit adds ten times its damage, and the vehicle breaks above 40; e.g. hits of 1
		// break it on the fifth (50).
		damageTaken += amount * 10F;
		// Creative mode breaks at once; the count resets on every break.
		if (player.field_71075_bZ.field_75098_d || damageTaken > 40F) {
			damageTaken = 0F;
			VehParBase part = getVehicleParts(OrderedPartsList.SELECTOR_ANY).getClosestPart(player.field_70165_t, player.field_70163_u, player.field_70161_v);
			if (part != null) {
				breakVehicle(part.getVehicle());
			}
		}
		// Player hits on the server are absorbed even when nothing breaks.
		return true;
	}
	
	/**
	 * Breaks the vehicle: handlers of {@link VehicleDropEvent} split the train around it and give
	 * the drops; if none takes it, the vehicle is only taken off the train.
	 */
	public void breakVehicle(VehicleData vehicle) {
		VehicleDropEvent event = new VehicleDropEvent(this, vehicle);
		// A cancelled event leaves the train as it is.
		if (MinecraftForge.EVENT_BUS.post(event)) {
			return;
		}
		if (event.getResult() == Event.Result.ALLOW) {
			// Drops spawn at the vehicle's train after the split, or at this one if it has none.
			Train at = vehicle.getTrain() != null ? vehicle.getTrain() : this;
			for (ItemStack stack : event.results) {
				at.func_70099_a(stack, 0.3F);
			}
		} else if (removeVehicle(vehicle) && vehicles.isEmpty()) {
			func_70106_y();
		}
	}
	
	/** Posts {@link PlayerInteractTrainEvent}; on the server a held part item finishes a matching unfinished part. */
	@Override
	public boolean func_130002_c(EntityPlayer player) {
		// The event is posted on both sides and before the item check, so handlers see every
		// interaction.
		MinecraftForge.EVENT_BUS.post(new PlayerInteractTrainEvent(this, player));
		ItemStack held = player.func_70694_bm();
		VehParBase item = AVehiclePartRegistry.getPartFromItemStack(held);
		if (field_70170_p.field_72995_K || item == null) {
			return false;
		}
		for (VehParBase part : getVehicleParts(OrderedPartsList.SELECTOR_ANY)) {
			// Only the first matching unfinished part, front to back, is finished, and it costs
			// one item.
			if (!part.getIsFinished() && part.getName().equals(item.getName())) {
				part.setIsFinished(true);
				if (!player.field_71075_bZ.field_75098_d) {
					// Creative players keep their item.
					--held.field_77994_a;
				}
				return true;
			}
		}
		return false;
	}
	
	@Override
	public ItemStack getPickedResult(MovingObjectPosition target) {
		TrainMiddleClickEvent event = new TrainMiddleClickEvent(this, target);
		// Only an uncancelled event that a handler set to ALLOW gives an item; otherwise there is
		// none.
		if (!MinecraftForge.EVENT_BUS.post(event) && event.getResult() == Event.Result.ALLOW) {
			return event.result;
		}
		return null;
	}
	
	/** Parts draw in the opaque and the transparent pass. */
	@Override
	public boolean shouldRenderInPass(int pass) {
		return pass == 0 || pass == 1;
	}
	
	@Override
	public void func_70106_y() {
		// The event is posted once, on the server, on the first kill only.
		if (!field_70128_L && !field_70170_p.field_72995_K) {
			MinecraftForge.EVENT_BUS.post(new TrainDestroyedEvent(this));
		}
		super.func_70106_y();
	}
	
	
	/* NBT */
	
	@Override
	protected void func_70088_a() {
	}
	
	@Override
	protected void func_70037_a(NBTTagCompound nbt) {
		readEntityFromNBT(nbt, ETagCall.SAVE);
	}
	
	@Override
	protected void func_70014_b(NBTTagCompound nbt) {
		writeEntityToNBT(nbt, ETagCall.SAVE);
	}
	
	/** Reads the vehicles in place of the current ones; speed comes with saves and packets. */
	public void readEntityFromNBT(NBTTagCompound nbt, ETagCall call) {
		// Old vehicles lose their link only if it still points here.
		for (VehicleData vehicle : vehicles) {
			if (vehicle.getTrain() == this) {
				vehicle.setTrain(null);
			}
		}
		// The read vehicles replace the current ones; an empty list leaves the train empty, and
		// its next server tick removes it.
		vehicles.clear();
		NBTTagList list = nbt.func_150295_c(EDataKey.VEHICLE_DATA.key, NBT.TAG_COMPOUND);
		for (int i = 0; i < list.func_74745_c(); ++i) {
			VehicleData vehicle = new VehicleData();
			vehicle.readFromNBT(list.func_150305_b(i), call);
			vehicles.add(vehicle);
			vehicle.setTrain(this);
		}
		// isEpic is written only when true; a missing key reads false.
		isEpic = nbt.func_74767_n(EDataKey.IS_EPIC.key);
		if (call == ETagCall.SAVE || call == ETagCall.PACKET) {
			speed = nbt.func_74769_h("speed");
		}
		// Mass and top speed are recomputed rather than read from the tag.
		onVehiclesChanged();
		updatePosition();
	}
	
	/** Writes the vehicles with the train's mass (t) and top speed (km/h); speed goes with saves and packets. */
	public void writeEntityToNBT(NBTTagCompound nbt, ETagCall call) {
		NBTTagList list = new NBTTagList();
		for (VehicleData vehicle : vehicles) {
			NBTTagCompound vehicleNBT = new NBTTagCompound();
			vehicle.writeToNBT(vehicleNBT, call);
			list.func_74742_a(vehicleNBT);
		}
		nbt.func_74782_a(EDataKey.VEHICLE_DATA.key, list);
		// Summed here so the tag matches the vehicles at the moment of writing.
		float mass = 0F;
		for (VehicleData vehicle : vehicles) {
			mass += vehicle.getMass();
		}
		// Stored as whole tonnes; e.g. 42.6 t is written as 43.
		nbt.func_74768_a(EDataKey.MASS.key, Math.round(mass));
		nbt.func_74768_a(EDataKey.MAX_SPEED.key, computeMaxSpeed());
		if (isEpic) {
			nbt.func_74757_a(EDataKey.IS_EPIC.key, true);
		}
		// Item and editor tags carry no speed; reading them leaves the speed as it was.
		if (call == ETagCall.SAVE || call == ETagCall.PACKET) {
			nbt.func_74780_a("speed", speed);
		}
	}
	
	@Override
	public String toString() {
		return "Train[" + func_145782_y() + " " + vehicles + "]";
	}
	
}
