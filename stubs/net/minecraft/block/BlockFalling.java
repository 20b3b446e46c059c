// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.block;

import net.minecraft.block.material.Material;

/** A block that falls when nothing holds it up; falling is not simulated here. */
public class BlockFalling extends Block {
	public BlockFalling(Material material) {
		super(material);
	}
}
