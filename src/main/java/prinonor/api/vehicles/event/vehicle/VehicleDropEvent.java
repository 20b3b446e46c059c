/*
 * Cancelable, result-bearing vehicle event whose results list starts empty, for handlers to fill
 * with the ItemStacks to drop.
 */
package prinonor.api.vehicles.event.vehicle;

import cpw.mods.fml.common.eventhandler.Cancelable;
import cpw.mods.fml.common.eventhandler.Event;

import java.util.ArrayList;

import net.minecraft.item.ItemStack;

import prinonor.api.vehicles.Train;
import prinonor.api.vehicles.VehicleData;

@Cancelable
@Event.HasResult
public class VehicleDropEvent extends AVehicleEvent
{
	/** The items to drop. Empty on construction. */
	public final ArrayList<ItemStack> results;
	
	public VehicleDropEvent(Train train, VehicleData vehicle)
	{
		super(train, vehicle);
		// Each event gets a fresh list, so items added for one drop never appear in another.
		this.results = new ArrayList<>();
	}
}
