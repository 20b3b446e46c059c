// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.item;

import net.minecraft.block.Block;

/** A bucket holding the fluid of a block. */
public class ItemBucket extends Item {
	private final Block field_77876_a;

	public ItemBucket(Block block) {
		this.field_77876_a = block;
		func_77625_d(1);
	}
}
