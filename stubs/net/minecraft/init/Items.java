// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.init;

import net.minecraft.item.Item;

/** The vanilla items that the mod names, as plain items. */
public class Items {
	/**
	 * Each item here is a plain Item, unlike the game's own item classes. Food cannot be eaten,
	 * seeds plant nothing, the bucket holds nothing, and the shovel has no durability or dig
	 * speed.
	 */
	public static final Item field_151044_h = register("coal", new Item().func_77627_a(true));
	public static final Item field_151042_j = register("iron_ingot", new Item());
	public static final Item field_151100_aR = register("dye", new Item().func_77627_a(true));
	public static final Item field_151133_ar = register("bucket", new Item().func_77625_d(16));
	public static final Item field_151037_a = register("iron_shovel", new Item().func_77625_d(1));
	public static final Item field_151155_ap = register("sign", new Item().func_77625_d(16));
	public static final Item field_151034_e = register("apple", new Item());
	public static final Item field_151119_aD = register("clay_ball", new Item());
	public static final Item field_151145_ak = register("flint", new Item());
	public static final Item field_151016_H = register("gunpowder", new Item());
	public static final Item field_151014_N = register("wheat_seeds", new Item());
	public static final Item field_151127_ba = register("melon", new Item());
	public static final Item field_151081_bc = register("pumpkin_seeds", new Item());
	public static final Item field_151080_bb = register("melon_seeds", new Item());

	static {
		field_151037_a.setHarvestLevel("shovel", 2);
	}

	private static Item register(String name, Item item) {
		Item.register("minecraft:" + name, item.func_77655_b(name));
		return item;
	}
}
