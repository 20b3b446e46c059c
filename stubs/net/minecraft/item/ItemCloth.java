// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.item;

import net.minecraft.block.Block;

/** The item form of wool and carpets. */
public class ItemCloth extends ItemBlock {
	/**
	 * Places meta 0 here; the game places the stack's damage.
	 */
	public ItemCloth(Block block) {
		super(block);
	}
}
