/*
 * Retorter built on the processor. canProcess runs only while slot 0 holds an item listed under
 * the ore dictionary name logWood, and slot 2 is empty or a tar stack that is not full. onSmelt
 * then adds one tar and removes one log.
 */
package prinonor.common.blocks.tileEntity;

import java.util.List;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

import prinonor.common.core.ModCenter;
import prinonor.common.util.OreDictionaryHelper;

/**
 * Retorter: distils tar out of wood. Slot 0 takes logs, slot 1 fuel, and slot 2 collects the tar.
 */
public class TileEntityRetorter extends TileEntityProcessor
{
	/** Ticks to distil one log into one tar. */
	public static final int PROCESS_TIME = 200;
	
	
	public TileEntityRetorter()
	{
		super("retorter", PROCESS_TIME);
	}
	
	
	private static boolean isLog(ItemStack stack)
	{
		// The list is fetched again on every call, and a stack matches by its Item alone, whatever
		// its damage.
		List<Item> logs = OreDictionaryHelper.getIndicesInOreDictionary("logWood");
		return stack != null && logs.contains(stack.func_77973_b());
	}
	
	@Override
	protected boolean canProcess()
	{
		if (!isLog(slots[0]))
		{
			return false;
		}
		// A tar stack one short of its maximum still takes one more.
		return slots[2] == null || (slots[2].func_77973_b() == Item.func_150898_a(ModCenter.BlockTar) && slots[2].field_77994_a < slots[2].func_77976_d());
	}
	
	@Override
	protected void onSmelt()
	{
		if (slots[2] != null)
		{
			slots[2].field_77994_a++;
		}
		else
		{
			func_70299_a(2, new ItemStack(ModCenter.BlockTar));
		}
		func_70298_a(0, 1);
	}
	
	@Override
	public boolean func_94041_b(int slot, ItemStack item)
	{
		if (!super.func_94041_b(slot, item))
		{
			return false;
		}
		switch (slot)
		{
			case 0:
				return isLog(item);
			case 1:
				// Any item that burns counts as fuel, fluid containers included.
				return getBurnTime(item) > 0;
			default:
				return false;
		}
	}
}
