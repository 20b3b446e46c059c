// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.tileentity;

import cpw.mods.fml.common.registry.GameRegistry;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

public class TileEntityFurnace extends TileEntity {
	/** getItemBurnTime: the vanilla fuels, then the fuel handlers that mods registered. */
	public static int func_145952_a(ItemStack stack) {
		if (stack == null) {
			return 0;
		}
		Item item = stack.func_77973_b();
		Block block = Block.func_149634_a(item);
		if (block == Blocks.field_150402_ci) {
			return 16000;
		}
		if (block != Blocks.field_150350_a && block.func_149688_o() == Material.field_151575_d) {
			return 300;
		}
		if (item == Items.field_151044_h) {
			return 1600;
		}
		// Sticks, lava buckets and other vanilla fuels fall through to the handlers here.
		return GameRegistry.getFuelValue(stack);
	}
}
