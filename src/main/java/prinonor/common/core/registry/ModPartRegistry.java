/*
 * Registers the mod's own vehicle parts with the shared part registry and builds one item stack
 * per registered part, tagged in NBT with the part's name under VehParBase.NBT_KEY.
 * registerRecipes relies on getPartItemStacks and the registry's instances map, so it must run
 * after registerParts. ModCenter.ItemVehiclePart must be set before either stack method runs,
 * since every stack is made from it.
 */
package prinonor.common.core.registry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.util.AVehiclePartRegistry;
import prinonor.common.core.ModCenter;
import prinonor.vehicleParts.common.parts.basic.VehParBasicBogie;
import prinonor.vehicleParts.common.parts.basic.VehParBasicCoupling;
import prinonor.vehicleParts.common.parts.chassis.VehParChassisVestibuleDBpza;
import prinonor.vehicleParts.common.parts.engine.VehParEngineDieselF7;
import prinonor.vehicleParts.common.parts.seat.VehParCabLocomotive;
import prinonor.vehicleParts.common.parts.seat.VehParCabPassenger;
import prinonor.vehicleParts.common.parts.seat.VehParSeat;
import prinonor.vehicleParts.common.parts.transport.VehParTransportHopper;
import prinonor.vehicleParts.common.parts.transport.VehParTransportOpen;

/**
 * The mod's own vehicle parts, and the item stacks of all registered parts.
 */
public abstract class ModPartRegistry extends AVehiclePartRegistry
{
	/** Registers the mod's parts. */
	public static void registerParts()
	{
		// The order of these calls does not shape the stack list, which is sorted by name.
		registerPart(new VehParBasicBogie());
		registerPart(new VehParBasicCoupling());
		registerPart(new VehParChassisVestibuleDBpza());
		registerPart(new VehParEngineDieselF7());
		registerPart(new VehParSeat());
		registerPart(new VehParTransportHopper());
		registerPart(new VehParTransportOpen());
		registerPart(new VehParCabPassenger());
		registerPart(new VehParCabLocomotive());
	}
	
	/** Registers each registered part's recipe for its item. */
	public static void registerRecipes()
	{
		for (ItemStack itemStack : getPartItemStacks())
		{
			// The name is read back from the stack's NBT to find the part instance, so every name
			// from getRegisteredPartNames must also be a key of instances; the part then registers
			// its recipe for that very stack.
			instances.get(itemStack.func_77978_p().func_74779_i(VehParBase.NBT_KEY)).registerItemRecipe(itemStack);
		}
	}
	
	/** @return a new item stack for each registered part, by name. */
	public static ArrayList<ItemStack> getPartItemStacks()
	{
		List<String> names = getRegisteredPartNames();
		// Sorts the returned list in place, so it must allow changes; the stacks come out in
		// alphabetical name order whatever the registration order.
		Collections.sort(names);
		ArrayList<ItemStack> list = new ArrayList<ItemStack>();
		for (String name : names)
		{
			// A fresh stack and compound per part, so each stack carries only its own part's name.
			ItemStack itemStack = new ItemStack(ModCenter.ItemVehiclePart);
			NBTTagCompound nbt = new NBTTagCompound();
			nbt.func_74778_a(VehParBase.NBT_KEY, name);
			itemStack.func_77982_d(nbt);
			list.add(itemStack);
		}
		return list;
	}
}
