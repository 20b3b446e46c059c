// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.init;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;

/** The vanilla blocks that the mod names, as plain blocks of their material. */
public class Blocks {
	public static final Block field_150350_a = register("air", new Block(Material.field_151579_a) {
		@Override
		public boolean func_149662_c() {
			return false;
		}
	}, false);
	/**
	 * Each block here is a plain Block, unlike the game, where grass, logs, vines, hoppers and the
	 * rest have their own block classes with their own shapes, drops and updates. Dirt and gravel
	 * also take the grass material here, while the game gives them ground and sand.
	 */
	public static final Block field_150348_b = register("stone", Material.field_151576_e);
	public static final Block field_150349_c = register("grass", Material.field_151577_b);
	public static final Block field_150346_d = register("dirt", Material.field_151577_b);
	public static final Block field_150364_r = register("log", Material.field_151575_d);
	public static final Block field_150329_H = register("tallgrass", Material.field_151577_b);
	public static final Block field_150330_I = register("deadbush", Material.field_151577_b);
	public static final Block field_150395_bd = register("vine", Material.field_151577_b);
	public static final Block field_150431_aC = register("snow_layer", Material.field_151577_b);
	public static final Block field_150339_S = register("iron_block", Material.field_151573_f);
	public static final Block field_150402_ci = register("coal_block", Material.field_151576_e);
	public static final Block field_150379_bu = register("redstone_lamp", Material.field_151576_e);
	public static final Block field_150351_n = register("gravel", Material.field_151577_b);
	public static final Block field_150391_bh = register("mycelium", Material.field_151577_b);
	public static final Block field_150438_bZ = register("hopper", new Block(Material.field_151573_f) {
		@Override
		public boolean func_149662_c() {
			return false;
		}

		@Override
		public boolean func_149686_d() {
			return false;
		}
	}, true);

	private static Block register(String name, Material material) {
		return register(name, new Block(material) {
		}, true);
	}

	private static Block register(String name, Block block, boolean hasItem) {
		block.func_149663_c(name);
		if (hasItem) {
			Item.register("minecraft:" + name, new ItemBlock(block));
		}
		return block;
	}
}
