// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.client.renderer;

import net.minecraft.block.Block;
import net.minecraft.util.IIcon;
import net.minecraft.world.IBlockAccess;

/** Block rendering; nothing is drawn here. */
public class RenderBlocks {
	private static final RenderBlocks instance = new RenderBlocks();
	public IBlockAccess field_147845_a;
	private boolean field_147842_e;

	public static RenderBlocks getInstance() {
		return instance;
	}

	/** renderItemIn3d: whether blocks of the render type are drawn as blocks in item form. */
	public static boolean func_147739_a(int renderType) {
		return renderType == 0 || renderType == 31 || renderType == 39 || renderType == 13 || renderType == 10 || renderType == 11 || renderType == 27
				|| renderType == 22 || renderType == 21 || renderType == 16 || renderType == 26 || renderType == 32 || renderType == 35 || renderType == -1;
	}

	/** renderBlockAsItem */
	public void func_147800_a(Block block, int meta, float brightness) {
	}

	/** setRenderBounds */
	public void func_147782_a(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
	}

	/** Keeps the render bounds that were set, instead of the block's. */
	public void func_147753_b(boolean lock) {
		field_147842_e = lock;
	}

	/** renderStandardBlock: whether anything was drawn. */
	public boolean func_147784_q(Block block, int x, int y, int z) {
		return false;
	}

	/** getBlockIconFromSideAndMetadata */
	public IIcon func_147787_a(Block block, int side, int meta) {
		// Null is returned as is; the game substitutes the missing icon.
		return block.func_149691_a(side, meta);
	}
}
