package prinonor.api.vehicles.event.property;

import cpw.mods.fml.common.eventhandler.Event;

import net.minecraft.nbt.NBTTagCompound;

import prinonor.api.vehicles.part.property.IPartProperty;

/**
 * Posted when a saved part lacks a property's key, so that handlers can take the value from an
 * older key of the same tag.
 */
public class PropertyMissingNBTEvent extends Event
{
	public final IPartProperty<?> property;
	public final String nbtKey;
	/**
	 * The tag being read. Handlers can read older keys from it and set the property's value.
	 */
	public final NBTTagCompound nbtTag;
	
	public PropertyMissingNBTEvent(IPartProperty<?> property, String nbtKey, NBTTagCompound nbtTag)
	{
		this.property = property;
		this.nbtKey = nbtKey;
		this.nbtTag = nbtTag;
	}
}
