package prinonor.api.vehicles.part.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

import prinonor.api.vehicles.part.VehParBase;

public abstract class AVehiclePartRegistry
{
	/** Instances of all available Vehicle Parts. */
	protected static final HashMap<String, VehParBase> instances = new HashMap<String, VehParBase>();
	/**
	 * Keyed by the ItemStack itself, so lookups depend on ItemStack equals/hashCode; each cached
	 * value is one shared copy handed to every caller for that stack.
	 */
	private static final HashMap<ItemStack, VehParBase> partCache = new HashMap<>();
	
	/**
	 * Gets the display name of the part from the values of an item stack.
	 * @param itemStack The item stack to search.
	 */
	public static String getItemStackDisplayName(ItemStack itemStack)
	{
		NBTTagCompound nbt = itemStack.func_77978_p();
		if (nbt == null)
		{
			return null;
		}
		
		String instanceName = nbt.func_74779_i("IVehiclePart_Instance");
		if (instanceName == null || instanceName.isEmpty())
		{
			return null;
		}
		
		// Returns null when the stored instance name was never registered, like getPart.
		VehParBase part = instances.get(instanceName);
		return part == null ? null : part.getUnlocalizedName();
	}
	
	/**
	 * Gets an instance of the specified part type.
	 * @param name Name of the part.
	 * @return An instance of the specified part type, or null when not found.
	 */
	public static final VehParBase getPart(String name)
	{
		VehParBase original = instances.get(name);
		if (original == null)
		{
			return null;
		}
		
		try
		{
			// Callers always receive a copy, so the registered template is never handed out and
			// stays unmodified.
			return original.copy();
		}
		catch (Exception e)
		{
			// Failures from copy are rethrown unchecked, so callers never see a checked exception
			// here.
			throw new RuntimeException(e);
		}
	}
	
	/** Returns a list of all registered parts. All returned items are not to be modified by the caller. */
	public static List<String> getRegisteredPartNames()
	{
		// A new list on each call; changing it does not touch the registry.
		return new ArrayList<String>(instances.keySet());
	}
	
	/**
	 * Gets a part corresponding to an {@link ItemStack}.
	 * @see #getPartFromItemStack(ItemStack, boolean)
	 */
	public static VehParBase getPartFromItemStack(ItemStack itemStack)
	{
		return getPartFromItemStack(itemStack, false);
	}
	
	/**
	 * Gets a part corresponding to an {@link ItemStack}.
	 * @param noCache Whether to bypass the cache.
	 * @return The part that corresponds to this item stack, or null if the stack's NBT Tag Compound is null.
	 */
	public static final VehParBase getPartFromItemStack(ItemStack itemStack, boolean noCache)
	{
		if (itemStack == null)
		{
			return null;
		}
		
		// Bypassing the cache yields a fresh copy per call instead of the shared cached part.
		if (noCache)
		{
			NBTTagCompound nbt = itemStack.func_77978_p();
			if (nbt == null)
			{
				return null;
			}
			
			String instanceName = nbt.func_74779_i("IVehiclePart_Instance");
			if (instanceName == null || instanceName.isEmpty())
			{
				return null;
			}
			
			return getPart(instanceName);
		}
		else
		{
			// Get part from cache, or create new part and add it to the cache.
			VehParBase part = partCache.get(itemStack);
			// A stack whose lookup returned null is never cached, so it is looked up again on
			// every call.
			if (part == null)
			{
				NBTTagCompound nbt = itemStack.func_77978_p();
				if (nbt == null)
				{
					return null;
				}
				
				String instanceName = nbt.func_74779_i("IVehiclePart_Instance");
				if (instanceName == null || instanceName.isEmpty())
				{
					return null;
				}
				
				// Clear map when it grows too large, making room for new items.
				if (partCache.size() > 100)
				{
					// The whole cache is dropped at once rather than evicting single entries; it
					// holds at most 101 entries before clearing.
					partCache.clear();
				}
				
				// Create part, and add it to the cache.
				part = getPart(instanceName);
				partCache.put(itemStack, part);
			}
			
			return part;
		}
	}
	
	/**
	 * Registers a part with the Vehicle Part Registry.
	 * @param part An instance of the part.
	 * @return Whether the part was registered or not.
	 */
	public static boolean registerPart(VehParBase part)
	{
		if (part == null)
		{
			return false;
		}
		
		String name = part.getName();
		if (name == null || name.isEmpty())
		{
			throw new IllegalArgumentException("[VehiclePartRegistry] A mod tried to register a vehicle part with null or empty name.");
		}
		
		// A second part with the same name silently replaces the earlier one.
		instances.put(name, part);
		
		return true;
	}
}
