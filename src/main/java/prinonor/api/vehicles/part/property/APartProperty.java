package prinonor.api.vehicles.part.property;

import java.util.Objects;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.common.MinecraftForge;

import prinonor.api.util.ESyncDir;
import prinonor.api.util.ETagCall;
import prinonor.api.util.EValidTagCalls;
import prinonor.api.vehicles.event.property.PropertyMissingNBTEvent;
import prinonor.api.vehicles.part.VehParBase;

/**
 * Base of part properties: a value of one type, stored in NBT under {@link #nbtKey}.
 * Its key is the hash of its name, so names must be unique within a part.
 */
public abstract class APartProperty<T> implements IPartProperty<T> {
	
	/**
	 * Subclass constructors set the start value directly, so it is not marked as changed.
	 */
	protected T property;
	/** The NBT key of the value: "prop_" and the name. */
	protected final String nbtKey;
	private final VehParBase parent;
	private final Class<T> typeClass;
	private final String name;
	private boolean isConfigurable;
	private boolean hasChanged;
	/**
	 * By default a property does not sync and is written for packets and saves.
	 */
	private ESyncDir syncDir = ESyncDir.NOSYNC;
	private EValidTagCalls validTagCalls = EValidTagCalls.PACKET_SAVE;
	
	
	public APartProperty(VehParBase parent, Class<T> typeClass, String name) {
		this.parent = parent;
		this.typeClass = typeClass;
		this.name = name;
		this.nbtKey = "prop_" + name;
	}
	
	/** Reads the value stored under the key; returns false if there is none. */
	protected abstract boolean readFromNBT(NBTTagCompound nbt, String key);
	
	protected abstract void writeToNBT(NBTTagCompound nbt, String key);
	
	@Override
	public T get() {
		return property;
	}
	
	@Override
	public boolean getHasChanged() {
		return hasChanged;
	}
	
	@Override
	public boolean getIsConfigurable() {
		return isConfigurable;
	}
	
	@Override
	public boolean getIsValidTagCall(ETagCall call) {
		return validTagCalls.isValid(call);
	}
	
	@Override
	public int getKey() {
		// Renaming a property changes both this key and the NBT key, so old saves and packets then
		// miss it.
		return name.hashCode();
	}
	
	@Override
	public String getName() {
		return name;
	}
	
	@Override
	public VehParBase getParent() {
		return parent;
	}
	
	@Override
	public ESyncDir getSyncDir() {
		return syncDir;
	}
	
	@Override
	public Class<T> getTypeClass() {
		return typeClass;
	}
	
	@Override
	public String getUnlocalisedName() {
		return "vehiclePart.property." + name + ".name";
	}
	
	@Override
	public EValidTagCalls getValidTagCalls() {
		return validTagCalls;
	}
	
	/** Reads the value if the call is valid; a save without the key asks {@link PropertyMissingNBTEvent} handlers to migrate it. */
	@Override
	public void readFromNBT(NBTTagCompound nbt, ETagCall callType) {
		// Only a save starts migration. A packet without the key keeps the current value.
		if (getIsValidTagCall(callType) && !readFromNBT(nbt, nbtKey) && callType == ETagCall.SAVE) {
			MinecraftForge.EVENT_BUS.post(new PropertyMissingNBTEvent(this, nbtKey, nbt));
		}
	}
	
	/** Takes values of the property's type that differ from the current one, and tells the parent. */
	@Override
	public boolean set(Object value) {
		// Null is never taken. deepEquals makes arrays equal in content count as unchanged.
		if (typeClass.isInstance(value) && !Objects.deepEquals(value, property)) {
			property = typeClass.cast(value);
			// The flag is set before the parent is told, so the parent sees the change as pending.
			setHasChanged(true);
			parent.onPropertyChanged(this);
			return true;
		}
		return false;
	}
	
	@Override
	public IPartProperty<T> setConfigurable() {
		isConfigurable = true;
		return this;
	}
	
	@Override
	public void setHasChanged(boolean val) {
		hasChanged = val;
	}
	
	@Override
	public IPartProperty<T> setSyncDir(ESyncDir dir) {
		syncDir = dir;
		return this;
	}
	
	@Override
	public IPartProperty<T> setValidTagCalls(EValidTagCalls valid) {
		validTagCalls = valid;
		return this;
	}
	
	@Override
	public void writeToNBT(NBTTagCompound nbt, ETagCall call) {
		if (getIsValidTagCall(call)) {
			writeToNBT(nbt, nbtKey);
		}
	}
	
}
