package prinonor.common.util;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.oredict.OreDictionary;

/**
 * Reads items from the {@link OreDictionary}.
 */
public abstract class OreDictionaryHelper
{

	/**
	 * @return the items registered under the given ore name, each once.
	 */
	public static List<Item> getIndicesInOreDictionary(String oreName)
	{
		List<Item> items = new ArrayList<Item>();
		for (ItemStack stack : OreDictionary.getOres(oreName))
		{
			// Stacks with no item are skipped, and an item under several stacks, e.g. with
			// different damage values, is listed once.
			if (stack.func_77973_b() != null && !items.contains(stack.func_77973_b()))
			{
				items.add(stack.func_77973_b());
			}
		}
		return items;
	}


	/**
	 * @return the items registered under every ore name that starts with the given string, e.g. "log" for "logWood".
	 */
	public static List<Item> getIndicesInOreDictionaryExtended(String oreNameStart)
	{
		List<Item> items = new ArrayList<Item>();
		for (String oreName : OreDictionary.getOreNames())
		{
			if (oreName.startsWith(oreNameStart))
			{
				for (Item item : getIndicesInOreDictionary(oreName))
				{
					// An item listed under several matching names is kept once.
					if (!items.contains(item))
					{
						items.add(item);
					}
				}
			}
		}
		return items;
	}
}
