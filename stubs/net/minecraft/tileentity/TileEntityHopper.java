// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.tileentity;

import java.util.List;

import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.ISidedInventory;
import net.minecraft.item.ItemStack;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

/** The hopper's item moving, as the game does it. */
public class TileEntityHopper extends TileEntity {
	/** Puts as much of the stack into the inventory as fits; returns the rest, or null. */
	public static ItemStack func_145889_a(IInventory inventory, ItemStack stack, int side) {
		int[] slots;
		if (inventory instanceof ISidedInventory && side > -1) {
			slots = ((ISidedInventory) inventory).func_94128_d(side);
		} else {
			slots = new int[inventory.func_70302_i_()];
			for (int i = 0; i < slots.length; i++) {
				slots[i] = i;
			}
		}
		for (int slot : slots) {
			if (stack == null || stack.field_77994_a <= 0) {
				break;
			}
			if (!inventory.func_94041_b(slot, stack) || inventory instanceof ISidedInventory && side > -1 && !((ISidedInventory) inventory).func_102007_a(slot, stack, side)) {
				continue;
			}
			ItemStack there = inventory.func_70301_a(slot);
			if (there == null) {
				// Unlike the game, this does not mark the inventory dirty or set a target hopper's
				// cooldown.
				inventory.func_70299_a(slot, stack);
				stack = null;
			} else if (there.func_77969_a(stack) && ItemStack.func_77989_b(copyOne(there), copyOne(stack))) {
				// This also caps at the inventory's limit; the game caps only at the item's max
				// stack size.
				int moved = Math.min(stack.field_77994_a, Math.min(there.func_77976_d(), inventory.func_70297_j_()) - there.field_77994_a);
				if (moved > 0) {
					there.field_77994_a += moved;
					stack.field_77994_a -= moved;
					inventory.func_70296_d();
				}
			}
		}
		return stack != null && stack.field_77994_a <= 0 ? null : stack;
	}

	private static ItemStack copyOne(ItemStack stack) {
		ItemStack copy = stack.func_77946_l();
		copy.field_77994_a = 1;
		return copy;
	}

	/** The inventory of the tile entity at the point, or null. */
	public static IInventory func_145893_b(World world, double x, double y, double z) {
		TileEntity tileEntity = world.func_147438_o(MathHelper.func_76128_c(x), MathHelper.func_76128_c(y), MathHelper.func_76128_c(z));
		return tileEntity instanceof IInventory ? (IInventory) tileEntity : null;
	}

	/** The first item lying in the block-sized box from the point, or null. */
	public static EntityItem func_145897_a(World world, double x, double y, double z) {
		List<Entity> items = world.func_72872_a(EntityItem.class, AxisAlignedBB.func_72330_a(x, y, z, x + 1.0D, y + 1.0D, z + 1.0D));
		return items.isEmpty() ? null : (EntityItem) items.get(0);
	}

	/** Takes the lying item into the inventory; whether all of it went in. */
	public static boolean func_145898_a(IInventory inventory, EntityItem item) {
		if (item == null || item.func_92059_d() == null) {
			return false;
		}
		ItemStack rest = func_145889_a(inventory, item.func_92059_d().func_77946_l(), -1);
		if (rest == null) {
			item.func_70106_y();
			return true;
		}
		item.func_92058_a(rest);
		return false;
	}
}
