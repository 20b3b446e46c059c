// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;

/** A slot of a container: one slot of an inventory, shown at a position. */
public class Slot {
	public final IInventory field_75224_c;
	private final int field_75225_a;
	public int field_75222_d;
	public int field_75223_e, field_75221_f;

	public Slot(IInventory inventory, int index, int x, int y) {
		this.field_75224_c = inventory;
		this.field_75225_a = index;
		this.field_75223_e = x;
		this.field_75221_f = y;
	}

	public ItemStack func_75211_c() {
		return field_75224_c.func_70301_a(field_75225_a);
	}

	/** isItemValid */
	public boolean func_75214_a(ItemStack stack) {
		return field_75224_c.func_94041_b(field_75225_a, stack);
	}

	public void func_75215_d(ItemStack stack) {
		// Does not mark the inventory dirty, unlike the game.
		field_75224_c.func_70299_a(field_75225_a, stack);
	}
}
