package prinonor.api.vehicles.part.property;

import net.minecraft.nbt.NBTTagCompound;

import prinonor.api.util.ESyncDir;
import prinonor.api.util.ETagCall;
import prinonor.api.util.EValidTagCalls;
import prinonor.api.vehicles.part.VehParBase;

/**
 * A property connected to a {@link VehParBase} with some sort of data.
 * 
 * @param <TYPE>
 *            - The property's type that is used for storing data.
 */
public interface IPartProperty<TYPE>
{
	/**
	 * @return This property's current value.
	 */
	TYPE get();
	
	/**
	 * Checks if this property has changed.
	 * 
	 * @return {@code True} if this property has changed.
	 */
	boolean getHasChanged();
	
	/**
	 * Checks if this property is considered configurable.
	 * 
	 * @return {@code True} if this property is configurable.
	 */
	boolean getIsConfigurable();
	
	/**
	 * Returns whether a given {@link ETagCall} is valid in {@link #readFromNBT(NBTTagCompound, ETagCall)} and {@link #writeToNBT(NBTTagCompound, ETagCall)}.
	 * 
	 * @param call
	 *            - The {@link ETagCall} to check.
	 * @return {@code True} if the given {@link ETagCall} is valid for this property.
	 */
	boolean getIsValidTagCall(ETagCall call);
	
	/**
	 * For synchronisation purposes; integer key of this property.
	 * 
	 * @return This property's key.
	 */
	int getKey();
	
	/**
	 * @return This property's name.
	 */
	String getName();
	
	/**
	 * @return The {@link VehParBase} this property is attached to.
	 */
	VehParBase getParent();
	
	/**
	 * Gets the {@link ESyncDir} of this property.
	 * 
	 * @return This property's synchronisation direction.
	 */
	ESyncDir getSyncDir();
	
	/**
	 * @return The {@link Class} of this property's data type.
	 */
	Class<TYPE> getTypeClass();
	
	/**
	 * @return This property's unlocalised name.
	 */
	String getUnlocalisedName();
	
	/**
	 * Gets the {@link EValidTagCalls} for this property, defining which {@link ETagCall}s this property's read/write methods will be executed on.
	 * 
	 * @return This property's {@link EValidTagCalls}.
	 */
	EValidTagCalls getValidTagCalls();
	
	/**
	 * Parses the given {@link NBTTagCompound} and modifies this property's data accordingly.
	 * 
	 * @param nbt
	 *            - The {@link NBTTagCompound} to parse.
	 * @param callType
	 *            - The {@link ETagCall} type of this call.
	 */
	void readFromNBT(NBTTagCompound nbt, ETagCall callType);
	
	/**
	 * Stores the given object value in this property's value, if applicable.
	 * 
	 * @param value
	 *            - The value to set.
	 * @return {@code False} if this property's value was not modified.
	 */
	boolean set(Object value);
	
	/**
	 * Marks this property as configurable.
	 * 
	 * @return This instance, allowing chaining of multiple setup methods.
	 */
	IPartProperty<TYPE> setConfigurable();
	
	/**
	 * Sets whether this property has changed.
	 * 
	 * @param val
	 *            - {@code True} if this property has changed.
	 */
	void setHasChanged(boolean val);
	
	/**
	 * Sets this property's synchronisation direction.
	 * 
	 * @param dir
	 *            - The {@link ESyncDir} to use.
	 * @return This instance, allowing chaining of multiple setup methods.
	 */
	IPartProperty<TYPE> setSyncDir(ESyncDir dir);
	
	/**
	 * Sets the valid tag calls for this property.
	 * 
	 * @param valid
	 *            - The new {@link EValidTagCalls} for this property.
	 * @return This instance, allowing chaining of multiple setup methods.
	 */
	IPartProperty<TYPE> setValidTagCalls(EValidTagCalls valid);
	
	/**
	 * Writes this property to the given NBT {@link NBTTagCompound}.
	 * 
	 * @param nbt
	 *            - The {@link NBTTagCompound} to save data in.
	 * @param call
	 *            - The {@link ETagCall} type of this call.
	 */
	void writeToNBT(NBTTagCompound nbt, ETagCall call);
	
}
