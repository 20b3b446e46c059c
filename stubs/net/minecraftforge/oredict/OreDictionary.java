// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraftforge.oredict;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

/** Ore names and the stacks registered under them; the vanilla entries that the mod reads are there from the start. */
public class OreDictionary {
	public static final int WILDCARD_VALUE = Short.MAX_VALUE;
	private static final Map<String, ArrayList<ItemStack>> ores = new LinkedHashMap<String, ArrayList<ItemStack>>();

	static {
		registerOre("stone", Blocks.field_150348_b);
		registerOre("logWood", new ItemStack(Blocks.field_150364_r, 1, WILDCARD_VALUE));
		registerOre("ingotIron", Items.field_151042_j);
		registerOre("blockIron", Blocks.field_150339_S);
		registerOre("dyeYellow", new ItemStack(Items.field_151100_aR, 1, 11));
	}

	public static void registerOre(String name, Item item) {
		registerOre(name, new ItemStack(item));
	}

	public static void registerOre(String name, Block block) {
		registerOre(name, new ItemStack(block));
	}

	public static void registerOre(String name, ItemStack stack) {
		getOres(name).add(stack.func_77946_l());
	}

	public static ArrayList<ItemStack> getOres(String name) {
		if (!ores.containsKey(name)) {
			ores.put(name, new ArrayList<ItemStack>());
		}
		return ores.get(name);
	}

	public static String[] getOreNames() {
		return ores.keySet().toArray(new String[0]);
	}

	/** The ids of the ore names that the stack is registered under. */
	public static int[] getOreIDs(ItemStack stack) {
		List<Integer> ids = new ArrayList<Integer>();
		int id = 0;
		for (List<ItemStack> entries : ores.values()) {
			for (ItemStack entry : entries) {
				if (itemMatches(entry, stack, false)) {
					ids.add(id);
					break;
				}
			}
			id++;
		}
		int[] result = new int[ids.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = ids.get(i);
		}
		return result;
	}

	public static String getOreName(int id) {
		String[] names = getOreNames();
		return id >= 0 && id < names.length ? names[id] : "Unknown";
	}

	/** Same item, and the same damage unless the target's is the wildcard. */
	public static boolean itemMatches(ItemStack target, ItemStack input, boolean strict) {
		if (input == null || target == null || target.func_77973_b() != input.func_77973_b()) {
			return false;
		}
		return (target.func_77960_j() == WILDCARD_VALUE && !strict) || target.func_77960_j() == input.func_77960_j();
	}
}
