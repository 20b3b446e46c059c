// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraftforge.oredict;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.inventory.InventoryCrafting;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.item.crafting.IRecipe;
import net.minecraft.world.World;

/**
 * A shaped recipe whose ingredients may be ore names: rows of characters, then each character
 * with its item, block, stack or ore name. It matches the pattern anywhere in the grid, also
 * mirrored.
 */
public class ShapedOreRecipe implements IRecipe {
	private final ItemStack output;
	private final Object[] input;
	private final int width, height;

	public ShapedOreRecipe(Block result, Object... recipe) {
		this(new ItemStack(result), recipe);
	}

	public ShapedOreRecipe(Item result, Object... recipe) {
		this(new ItemStack(result), recipe);
	}

	public ShapedOreRecipe(ItemStack result, Object... recipe) {
		output = result.func_77946_l();
		int i = 0;
		// A leading Boolean is skipped, so every recipe also matches mirrored; Forge reads it as
		// the mirrored flag, which defaults to true when left out.
		if (recipe[0] instanceof Boolean) {
			i++;
		}
		StringBuilder shape = new StringBuilder();
		int rows = 0, columns = 0;
		while (i < recipe.length && recipe[i] instanceof String) {
			String row = (String) recipe[i++];
			columns = row.length();
			rows++;
			shape.append(row);
		}
		Map<Character, Object> ingredients = new HashMap<Character, Object>();
		for (; i + 1 < recipe.length; i += 2) {
			ingredients.put((Character) recipe[i], ShapelessOreRecipe.ingredient(recipe[i + 1]));
		}
		width = columns;
		height = rows;
		input = new Object[width * height];
		for (int j = 0; j < input.length; j++) {
			input[j] = ingredients.get(shape.charAt(j));
		}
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
		for (int x = 0; x <= 3 - width; x++) {
			for (int y = 0; y <= 3 - height; y++) {
				if (matches(grid, x, y, false) || matches(grid, x, y, true)) {
					return true;
				}
			}
		}
		return false;
	}

	private boolean matches(InventoryCrafting grid, int startX, int startY, boolean mirror) {
		for (int x = 0; x < 3; x++) {
			for (int y = 0; y < 3; y++) {
				int subX = x - startX, subY = y - startY;
				Object target = null;
				if (subX >= 0 && subY >= 0 && subX < width && subY < height) {
					target = input[(mirror ? width - subX - 1 : subX) + subY * width];
				}
				if (!ShapelessOreRecipe.fits(target, grid.func_70463_b(x, y))) {
					return false;
				}
			}
		}
		return true;
	}
}
