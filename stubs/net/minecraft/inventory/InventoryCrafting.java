// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;

/** A crafting grid. */
public class InventoryCrafting {
	private final ItemStack[] stacks;
	private final int width;

	public InventoryCrafting(int width, int height) {
		this.stacks = new ItemStack[width * height];
		this.width = width;
	}

	public ItemStack func_70463_b(int column, int row) {
		return column >= 0 && column < width && row >= 0 && row < stacks.length / width ? stacks[column + row * width] : null;
	}

	public void func_70299_a(int slot, ItemStack stack) {
		// Unlike the game, no container is told of the change.
		stacks[slot] = stack;
	}

	public int func_70302_i_() {
		return stacks.length;
	}

	public ItemStack func_70301_a(int slot) {
		return stacks[slot];
	}
}
