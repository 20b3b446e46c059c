package prinonor.vehicleParts.common.parts.transport;

import net.minecraft.item.ItemStack;

import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.type.PartTypeLoadable;
import prinonor.api.vehicles.part.type.PartTypeTransportItem;

/**
 * Item freight wagon: a hopper-like inventory with a load state, which takes only the items that
 * {@link #isItemValid(ItemStack)} accepts, from hoppers, loose items and screens alike.
 */
public abstract class AVehParTransportItem extends VehParBase
{
	public final PartTypeTransportItem type_transportItem;
	public final PartTypeLoadable type_loadable;
	
	
	public AVehParTransportItem(String name, float width, float height, float mass)
	{
		super(name, width, height, mass);
		// Every slot checks against the same rule, whichever way the item arrives.
		type_transportItem = new PartTypeTransportItem(this)
		{
			@Override
			public boolean func_94041_b(int slot, ItemStack itemStack)
			{
				// The slot index is ignored, so all slots accept the same items.
				return isItemValid(itemStack);
			}
		};
		// The loadable type is built after the inventory, in the constructor, like every part type
		// here.
		type_loadable = new PartTypeLoadable(this);
	}
	
	/** @return whether the wagon takes the item as freight. */
	public abstract boolean isItemValid(ItemStack itemStack);
}
