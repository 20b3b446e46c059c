package prinonor.api.vehicles;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.UUID;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.Vec3;
import net.minecraftforge.common.util.Constants.NBT;

import prinonor.api.util.APILogger;
import prinonor.api.util.ETagCall;
import prinonor.api.vehicles.handlers.SectionDivisionHandler;
import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.property.IPartProperty;
import prinonor.api.vehicles.part.type.APartType;
import prinonor.api.vehicles.part.type.APartTypeCoupling;
import prinonor.api.vehicles.part.type.PartTypeBogie;
import prinonor.api.vehicles.part.util.AVehiclePartRegistry;
import prinonor.api.vehicles.part.util.OrderedPartsList;
import prinonor.api.vehicles.part.util.OrderedTypesList;
import prinonor.api.vehicles.util.PositionStackEntry;

/**
 * A vehicle of a train: its parts, placed by their local offsets (x runs from back to front), its
 * name and creator, and its sections between its bogies.
 */
public class VehicleData implements Iterable<VehicleSection> {
	
	/** Keys of a vehicle's NBT. */
	public enum EDataKey {
		CREATOR("creator"),
		NAME("name");
		
		public final String key;
		
		EDataKey(String key) {
			this.key = key;
		}
	}
	
	/** The vehicles that the client has seen, by id; null until the client creates it. */
	public static HashMap<Integer, VehicleData> globalVehicleMap;
	/**
	 * One counter for every vehicle made in this game; packets overwrite the id so client ids
	 * match the server's.
	 */
	private static int nextID = 1;
	
	private final OrderedPartsList parts = new OrderedPartsList();
	private int id = nextID++;
	/**
	 * A fresh random id until a save or packet supplies one.
	 */
	private UUID uvid = UUID.randomUUID();
	private String name = "", creator = "";
	/** Mass of the vehicle besides its parts, in t. */
	private float initialMass;
	private Train train;
	private VehicleSection frontSection;
	
	
	/** @return the vehicle's id, unique while the game runs and the same on the clients. */
	public int getID() {
		return id;
	}
	
	/** @return the vehicle's id, unique and kept in saves. */
	public UUID getUVID() {
		return uvid;
	}
	
	public Train getTrain() {
		return train;
	}
	
	void setTrain(Train train) {
		this.train = train;
		// Parts are told of every change, including null when the vehicle leaves its train.
		for (VehParBase part : parts) {
			part.onAddedToTrain(train);
		}
	}
	
	public String getVehicleName() {
		return name;
	}
	
	public void setVehicleName(String name) {
		this.name = name;
	}
	
	public void setCreatorName(String creator) {
		this.creator = creator;
	}
	
	public float getInitialMass() {
		return initialMass;
	}
	
	public void setInitialMass(float initialMass) {
		this.initialMass = initialMass;
	}
	
	/** Adds a part with the next free part id. */
	public void addPart(VehParBase part) {
		add(part);
		refresh();
	}
	
	private void add(VehParBase part) {
		// The next id is one above the highest in use, so ids stay unique after removals; e.g. ids
		// 1, 2 and 5 give 6, and an empty vehicle starts at 1.
		int id = 0;
		for (VehParBase other : parts) {
			id = Math.max(id, other.getID());
		}
		part.setID(id + 1);
		// The part knows its vehicle before it joins the list, and learns the train only if there
		// is one.
		part.onAddedToVehicle(this);
		parts.add(part);
		if (train != null) {
			part.onAddedToTrain(train);
		}
	}
	
	/** @return the vehicle's own list of its parts, e.g. for the model editor, which moves parts in and out of it. */
	public OrderedPartsList getPartsList() {
		return parts;
	}
	
	public VehParBase getPartFromID(int partID) {
		for (VehParBase part : parts) {
			if (part.getID() == partID) {
				return part;
			}
		}
		return null;
	}
	
	/** @return a new list of the chosen parts, front to back. */
	public OrderedPartsList getParts(OrderedPartsList.IPartsSelector selector) {
		OrderedPartsList list = new OrderedPartsList();
		for (VehParBase part : parts) {
			if (selector.addToList(part)) {
				list.add(part);
			}
		}
		return list.sortFrontToBack();
	}
	
	/** @return a new list of the chosen part types, front to back. */
	@SuppressWarnings("unchecked")
	public <T extends APartType> OrderedTypesList<T> getTypes(OrderedTypesList.ITypesSelector<T> selector) {
		OrderedTypesList<T> list = new OrderedTypesList<T>();
		for (VehParBase part : getParts(OrderedPartsList.SELECTOR_ANY)) {
			for (APartType type : part.getPartTypes()) {
				if (selector.addToList(type)) {
					// The cast relies on the selector accepting only types of T.
					list.add((T) type);
				}
			}
		}
		return list;
	}
	
	/** @return the coupling at the end that faces the train's front (the vehicle's front when alone), or null. */
	public APartTypeCoupling getCouplingFront() {
		// A reversed vehicle's own back faces the train's front, so the ends swap.
		return getCoupling(!getIsReversed());
	}
	
	/** @return the coupling at the end that faces the train's back, or null. */
	public APartTypeCoupling getCouplingBack() {
		return getCoupling(getIsReversed());
	}
	
	/** @return the foremost coupling in front of the vehicle's middle, or the rearmost one behind it. */
	private APartTypeCoupling getCoupling(boolean front) {
		OrderedTypesList<APartTypeCoupling> couplings = getTypes(OrderedTypesList.ASELECTOR_COUPLING);
		if (couplings.isEmpty()) {
			return null;
		}
		APartTypeCoupling coupling = couplings.get(front ? 0 : couplings.size() - 1);
		// Front takes the foremost coupling only if it lies at x ≥ 0, and back takes the rearmost
		// only at x < 0; a single coupling at x = 0 is a front coupling and there is no back one.
		return (coupling.getParent().getOffset()[0] >= 0) == front ? coupling : null;
	}
	
	/** @return whether the vehicle faces the back of its train. */
	public boolean getIsReversed() {
		// A vehicle alone, or in a train without a forward direction, is never reversed.
		Vec3 forward = train != null && train.getVehicleCount() > 1 ? train.getForward() : null;
		Vec3 dir = getDirection();
		return forward != null && dir != null && forward.func_72430_b(dir) < 0;
	}
	
	/** @return the unit vector towards the vehicle's front, or null if it has no sections. */
	public Vec3 getDirection() {
		return frontSection != null ? frontSection.getDirection() : null;
	}
	
	/** @return the middle of the vehicle's guiding bogies, or null if it has none. */
	public Vec3 getPosition() {
		List<PartTypeBogie> bogies = getTypes(OrderedTypesList.SELECTOR_BOGIE_NODUMMY);
		if (bogies.isEmpty()) {
			return null;
		}
		double x = 0, y = 0, z = 0;
		for (PartTypeBogie bogie : bogies) {
			x += bogie.getPosX();
			y += bogie.getPosY();
			z += bogie.getPosZ();
		}
		// E.g. guiding bogies at x = 0 and x = 10 give x = 5.
		return Vec3.func_72443_a(x / bogies.size(), y / bogies.size(), z / bogies.size());
	}
	
	/** In t: the initial mass and the parts' masses. */
	public float getMass() {
		float mass = initialMass;
		for (VehParBase part : parts) {
			mass += part.getMass();
		}
		return mass;
	}
	
	/** Divides the vehicle into sections anew. */
	public void refresh() {
		for (VehParBase part : parts) {
			// Parts leave their old sections before the handler divides the vehicle anew.
			part.onAddedToSection(null);
		}
		frontSection = SectionDivisionHandler.INSTANCE.getSectionedVehicle(this);
	}
	
	/** Puts the parts in place after the bogies; returns false if the vehicle has no sections. */
	public boolean updatePosition() {
		// Sections are placed front to back.
		for (VehicleSection section : this) {
			section.updatePosition();
		}
		return frontSection != null;
	}
	
	/**
	 * Clears the changed marks of the properties changed since the last call.
	 * 
	 * @param toServer Whether the changes go from a client to the server, else to the clients.
	 * @return for each of them that syncs that way, its packet form under "propID", with the
	 *         vehicle and part ids under "vehicle" and "part", written before its mark is cleared.
	 */
	public List<NBTTagCompound> popChanges(boolean toServer) {
		List<NBTTagCompound> changes = new ArrayList<NBTTagCompound>();
		for (VehParBase part : parts) {
			for (IPartProperty<?> property : part.getProperties()) {
				if (property.getHasChanged()) {
					// Only changes going the asked way are returned.
					if (toServer ? property.getSyncDir().toServer() : property.getSyncDir().toClient()) {
						NBTTagCompound nbt = new NBTTagCompound();
						nbt.func_74768_a("vehicle", id);
						nbt.func_74768_a("part", part.getID());
						nbt.func_74768_a("propID", property.getKey());
						property.writeToNBT(nbt, ETagCall.PACKET);
						changes.add(nbt);
					}
					// The mark is cleared whichever way the property syncs, so a change that does
					// not go this way is not kept for a later call.
					property.setHasChanged(false);
				}
			}
		}
		return changes;
	}
	
	@Override
	public Iterator<VehicleSection> iterator() {
		return new Iterator<VehicleSection>() {
			// The walk starts at the front section as it was when the iterator was made and
			// follows the back links.
			private VehicleSection next = frontSection;
			
			@Override
			public boolean hasNext() {
				return next != null;
			}
			
			@Override
			public VehicleSection next() {
				if (next == null) {
					throw new NoSuchElementException();
				}
				VehicleSection section = next;
				next = next.getBackSection();
				return section;
			}
		};
	}
	
	/** Reads the vehicle; ids come with packets, the unique id and bogie positions with saves and packets. */
	public void readFromNBT(NBTTagCompound nbt, ETagCall call) {
		name = nbt.func_74779_i(EDataKey.NAME.key);
		creator = nbt.func_74779_i(EDataKey.CREATOR.key);
		initialMass = nbt.func_74760_g("initialMass");
		if (call == ETagCall.PACKET) {
			// Only packets carry the id; other reads keep the id this object got when it was made.
			id = nbt.func_74762_e("id");
		}
		// Without a stored unique id, the random one from construction stays.
		if ((call == ETagCall.SAVE || call == ETagCall.PACKET) && nbt.func_74764_b("uvid")) {
			uvid = UUID.fromString(nbt.func_74779_i("uvid"));
		}
		// Parts are replaced; unknown part names are skipped with a warning and the rest still
		// load.
		parts.clear();
		NBTTagList list = nbt.func_150295_c("parts", NBT.TAG_COMPOUND);
		for (int i = 0; i < list.func_74745_c(); ++i) {
			NBTTagCompound partNBT = list.func_150305_b(i);
			VehParBase part = AVehiclePartRegistry.getPart(partNBT.func_74779_i(VehParBase.NBT_KEY));
			if (part == null) {
				APILogger.warn(this, "Skipped unknown part " + partNBT.func_74779_i(VehParBase.NBT_KEY));
				continue;
			}
			// The part is added, and so knows its vehicle, before it reads its own data.
			add(part);
			part.readFromNBT(partNBT, call);
		}
		// Sections are rebuilt from the parts just read.
		refresh();
		// Without saved positions (items, the editor) the bogies stand at their offsets along +x.
		NBTTagList bogies = nbt.func_150295_c("bogies", NBT.TAG_COMPOUND);
		List<PartTypeBogie> types = getTypes(OrderedTypesList.SELECTOR_BOGIE_NODUMMY);
		for (int i = 0; i < types.size(); ++i) {
			if (i < bogies.func_74745_c()) {
				// Saved positions match the bogies by index, front to back, as written below;
				// extra ones are ignored.
				types.get(i).readPosition(bogies.func_150305_b(i));
			} else {
				PositionStackEntry pse = new PositionStackEntry(types.get(i).getParent().getOffset()[0], 0, 0, 0F, -90F, 0F);
				types.get(i).setPosition(pse);
				types.get(i).setPosition(pse);
			}
		}
	}
	
	public void writeToNBT(NBTTagCompound nbt, ETagCall call) {
		nbt.func_74778_a(EDataKey.NAME.key, name);
		nbt.func_74778_a(EDataKey.CREATOR.key, creator);
		nbt.func_74776_a("initialMass", initialMass);
		if (call == ETagCall.PACKET) {
			nbt.func_74768_a("id", id);
		}
		NBTTagList list = new NBTTagList();
		for (VehParBase part : parts) {
			NBTTagCompound partNBT = new NBTTagCompound();
			// The name is stored under NBT_KEY so reading can look the part up in the registry.
			partNBT.func_74778_a(VehParBase.NBT_KEY, part.getName());
			part.writeToNBT(partNBT, call);
			list.func_74742_a(partNBT);
		}
		nbt.func_74782_a("parts", list);
		if (call == ETagCall.SAVE || call == ETagCall.PACKET) {
			// The unique id and bogie positions go only with saves and packets, and the id only
			// with packets.
			nbt.func_74778_a("uvid", uvid.toString());
			NBTTagList bogies = new NBTTagList();
			// Same selector and order as reading, so positions line up with the bogies by index.
			for (PartTypeBogie bogie : getTypes(OrderedTypesList.SELECTOR_BOGIE_NODUMMY)) {
				bogies.func_74742_a(bogie.writePosition());
			}
			nbt.func_74782_a("bogies", bogies);
		}
	}
	
	@Override
	public String toString() {
		return "VehicleData[" + id + " " + name + " " + parts.size() + " parts]";
	}
	
}
