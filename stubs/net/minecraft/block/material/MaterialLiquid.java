// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.block.material;

public class MaterialLiquid extends Material {
	public MaterialLiquid(MapColor color) {
		// Unlike the game, liquids here are not made replaceable.
		super(color);
	}

	@Override
	public boolean func_76224_d() {
		return true;
	}
}
