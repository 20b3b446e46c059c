// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.block;

import net.minecraft.block.material.Material;

public abstract class BlockRailBase extends Block {
	protected final boolean field_150053_a;

	protected BlockRailBase(boolean powered) {
		super(Material.field_151594_q);
		this.field_150053_a = powered;
		func_149676_a(0.0F, 0.0F, 0.0F, 1.0F, 0.125F, 1.0F);
	}
}
