/*
 * Decides which stacks an open transport part will hold, and supplies its client renderer and
 * crafting recipe. It accepts only block items passing the func_149721_r check, and once something
 * is stored, only stacks matching it.
 */
package prinonor.vehicleParts.common.parts.transport;

import cpw.mods.fml.common.registry.GameRegistry;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemBlock;
import net.minecraft.item.ItemStack;
import net.minecraftforge.oredict.ShapedOreRecipe;

import prinonor.api.vehicles.part.rendering.IVehiclePartRenderer;
import prinonor.vehicleParts.client.render.transport.VehParRenderer_TransportOpen;

public class VehParTransportOpen extends AVehParTransportItem
{
	public VehParTransportOpen()
	{
		super("VehParTransportOpen", .75f, .24875f, 6.75f);
	}


	@Override
	@SideOnly(Side.CLIENT)
	public IVehiclePartRenderer getRenderer()
	{
		return (renderer == null ? (renderer = new VehParRenderer_TransportOpen(this)) : renderer);
	}

	@Override
	public boolean isItemValid(ItemStack itemStack)
	{
		// Null stacks and non-block items fail before Block.func_149634_a is called on the item.
		if (itemStack == null || !(itemStack.func_77973_b() instanceof ItemBlock) || !Block.func_149634_a(itemStack.func_77973_b()).func_149721_r())
		{
			return false;
		}

		/* Only accept the same item as already stored, if any. */
		for (int i = type_transportItem.func_70302_i_() - 1; i >= 0; --i)
		{
			ItemStack item = type_transportItem.func_70301_a(i);
			if (item != null)
			{
				// Only the highest-index occupied slot is compared; a match needs both the same
				// Item and an equal func_77960_j value, so the same item with a different value is
				// refused.
				return (itemStack.func_77973_b() == item.func_77973_b() && itemStack.func_77960_j() == item.func_77960_j());
			}
		}

		// With every slot empty, any block passing the first check is accepted.
		return true;
	}

	@Override
	public void registerItemRecipe(ItemStack itemStack)
	{
		// The blank top row is kept as part of the three-row pattern.
		GameRegistry.addRecipe(new ShapedOreRecipe(itemStack, new Object[] { "   ", "P P", "PHP", 'P', "plateSteel", 'H', new ItemStack(Item.func_150898_a(Blocks.field_150438_bZ)) }));
	}
}
