/*
 * Lets an item report which kind of track part a given stack is.
 */
package prinonor.api.items;

import net.minecraft.item.ItemStack;

public interface IItemTrackPart {


	/**
	 * Takes the stack, so the answer may vary per stack.
	 */
	public ETrackPart type(ItemStack stack);


	public enum ETrackPart {

		BLADES, BUFFER, FASTENING, MAGNET, MOTOR, PLATE, RAIL, TRACKBED;

	}

}
