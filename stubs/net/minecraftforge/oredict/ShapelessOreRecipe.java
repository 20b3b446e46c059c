// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraftforge.oredict;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.world.World;

/** A shapeless recipe whose ingredients may be ore names. */
public class ShapelessOreRecipe implements IRecipe {
	private final ItemStack output;
	private final List<Object> input = new ArrayList<Object>();

	public ShapelessOreRecipe(ItemStack result, Object... recipe) {
		output = result.func_77946_l();
		for (Object ingredient : recipe) {
			input.add(ingredient(ingredient));
		}
	}

	/** An ingredient as a stack, or as the list of stacks of an ore name. */
	static Object ingredient(Object ingredient) {
		if (ingredient instanceof Item) {
			return new ItemStack((Item) ingredient);
		}
		if (ingredient instanceof Block) {
			return new ItemStack((Block) ingredient, 1, OreDictionary.WILDCARD_VALUE);
		}
		if (ingredient instanceof String) {
			return OreDictionary.getOres((String) ingredient);
		}
		if (ingredient instanceof ItemStack) {
			return ((ItemStack) ingredient).func_77946_l();
		}
		throw new RuntimeException("Invalid recipe ingredient: " + ingredient);
	}

	/** Whether the stack in a grid slot fits what the recipe wants there (nothing, a stack or an ore list). */
	@SuppressWarnings("unchecked")
	static boolean fits(Object target, ItemStack slot) {
		if (target == null) {
			return slot == null;
		}
		if (target instanceof ItemStack) {
			return OreDictionary.itemMatches((ItemStack) target, slot, false);
		}
		for (ItemStack ore : (List<ItemStack>) target) {
			if (OreDictionary.itemMatches(ore, slot, false)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public ItemStack func_77571_b() {
		return output;
	}

	@Override
	public ItemStack func_77572_b(InventoryCrafting grid) {
		return output.func_77946_l();
	}

	@Override
	public boolean func_77569_a(InventoryCrafting grid, World world) {
		List<Object> required = new ArrayList<Object>(input);
		for (int i = 0; i < grid.func_70302_i_(); i++) {
			ItemStack slot = grid.func_70301_a(i);
			if (slot == null) {
				continue;
			}
			boolean found = false;
			for (Object target : required) {
				if (fits(target, slot)) {
					required.remove(target);
					found = true;
					break;
				}
			}
			if (!found) {
				return false;
			}
		}
		return required.isEmpty();
	}
}
