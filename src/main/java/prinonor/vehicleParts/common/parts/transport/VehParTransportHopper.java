/*
 * Decides which item stacks a hopper-style transport part will hold, and supplies its client
 * renderer and crafting recipe. Acceptance is checked in two passes: first a fixed list of items
 * and block items built once when the class loads, then a case-insensitive prefix match of the
 * stack's ore-dictionary names. The first pass that matches returns true, so the ore-dictionary
 * lookup only runs for items not on the fixed list.
 */
package prinonor.vehicleParts.common.parts.transport;

import cpw.mods.fml.common.registry.GameRegistry;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.ArrayList;

import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.oredict.OreDictionary;
import net.minecraftforge.oredict.ShapedOreRecipe;

import prinonor.api.vehicles.part.rendering.IVehiclePartRenderer;
import prinonor.common.core.ModCenter;
import prinonor.vehicleParts.client.render.transport.VehParRenderer_TransportHopper;

public class VehParTransportHopper extends AVehParTransportItem
{
	/**
	 * Compared by reference identity in isItemValid, so an entry matches only the exact same Item
	 * object.
	 */
	private static final ArrayList<Item> whitelistItem = new ArrayList<Item>();
	/**
	 * Each prefix is compared against a lowercased ore name, so every entry must itself be
	 * lowercase or it can never match.
	 */
	private static String[] whitelistOreDict = { "dust", "slimeball", "crop", "ingot", "ingotbrick", "seed", "gem", "coalcoke", "fuelcoke", "ore", "sand", "block", "stone" };

	/**
	 * Runs once when the class initializes, so the ModCenter block fields are read at that moment
	 * and later changes to them are not seen.
	 */
	static
	{
		/** {@link net.minecraft.init.Items} **/
		whitelistItem.add(Items.field_151034_e);
		whitelistItem.add(Items.field_151119_aD);
		whitelistItem.add(Items.field_151044_h);
		whitelistItem.add(Items.field_151145_ak);
		whitelistItem.add(Items.field_151016_H);
		whitelistItem.add(Items.field_151014_N);
		whitelistItem.add(Items.field_151127_ba);
		whitelistItem.add(Items.field_151081_bc);
		whitelistItem.add(Items.field_151080_bb);

		/** {@link net.minecraft.init.Blocks} **/
		whitelistItem.add(Item.func_150898_a(Blocks.field_150346_d));
		whitelistItem.add(Item.func_150898_a(Blocks.field_150349_c));
		whitelistItem.add(Item.func_150898_a(Blocks.field_150351_n));
		whitelistItem.add(Item.func_150898_a(Blocks.field_150391_bh));

		/** {@link prinonor.common.core.ModCenter} **/
		whitelistItem.add(Item.func_150898_a(ModCenter.BlockBallastGravel));
		whitelistItem.add(Item.func_150898_a(ModCenter.BlockBlastFurnace));
		whitelistItem.add(Item.func_150898_a(ModCenter.BlockCoalCoke));
		whitelistItem.add(Item.func_150898_a(ModCenter.BlockCokeOven));
	}


	public VehParTransportHopper()
	{
		super("VehParTransportHopper", .75f, .675f, 5);
	}


	@Override
	@SideOnly(Side.CLIENT)
	public IVehiclePartRenderer getRenderer()
	{
		// Built on first call and cached in the inherited field, so every later call returns the
		// same renderer.
		return (renderer == null ? (renderer = new VehParRenderer_TransportHopper(this)) : renderer);
	}

	@Override
	public boolean isItemValid(ItemStack itemStack)
	{
		if (itemStack == null)
		{
			return false;
		}

		Item item = itemStack.func_77973_b();
		for (Item entry : whitelistItem)
		{
			if (entry == item)
			{
				return true;
			}
		}

		// A null result means no ore-dictionary data, which rejects the stack.
		int[] ids = OreDictionary.getOreIDs(itemStack);
		if (ids == null)
		{
			return false;
		}

		for (int id : ids)
		{
			String name = OreDictionary.getOreName(id);
			if (name != null)
			{
				for (String entry : whitelistOreDict)
				{
					// For example, "ingotIron" lowercases to "ingotiron", which starts with
					// "ingot", so the stack is accepted.
					if (name.toLowerCase().startsWith(entry))
					{
						return true;
					}
				}
			}
		}

		return false;
	}

	@Override
	public void registerItemRecipe(ItemStack itemStack)
	{
		// Each P slot takes any item registered as "plateSteel" in the ore dictionary.
		GameRegistry.addRecipe(new ShapedOreRecipe(itemStack, new Object[] { "P P", "P P", " H ", 'P', "plateSteel", 'H', new ItemStack(Item.func_150898_a(Blocks.field_150438_bZ)) }));
	}
}
