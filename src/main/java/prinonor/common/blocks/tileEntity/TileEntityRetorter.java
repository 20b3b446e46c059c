package prinonor.common.blocks.tileEntity;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.MathHelper;

import prinonor.common.core.ModCenter;
import prinonor.common.util.OreDictionaryHelper;

/**
 * Retorter: distils tar out of wood. Slot 0 takes logs, slot 1 fuel, and slot 2 collects the tar.
 */
public class TileEntityRetorter extends TileEntityContainerInventory
{
	/** Ticks to distil one log into one tar. */
	public static final int PROCESS_TIME = 200;
	/** List of accepted slot indices for item input (to inventory). */
	private static final int[] slotsAccept = new int[] { 0, 1, 2 };
	
	
	public TileEntityRetorter()
	{
		super(new ItemStack[3], "retorter");
	}
	
	
	private static boolean isLog(ItemStack stack)
	{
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
		return slots[2] == null || (slots[2].func_77973_b() == Item.func_150898_a(ModCenter.BlockTar) && slots[2].field_77994_a < slots[2].func_77976_d());
	}
	
	@Override
	protected boolean canFinish()
	{
		return data[2] >= PROCESS_TIME;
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
	
	/** Fetch progress in GUI display terms (0-24). */
	@SideOnly(Side.CLIENT)
	public int getProcessScaled()
	{
		return MathHelper.func_76125_a(data[2], 0, PROCESS_TIME) * 24 / PROCESS_TIME;
	}
	
	@Override
	public int[] func_94128_d(int side)
	{
		return slotsAccept;
	}
	
	/** Only the output slot allows automatic extraction. */
	@Override
	public boolean func_102008_b(int slot, ItemStack item, int side)
	{
		return slot == 2;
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
				return getBurnTime(item) > 0;
			default:
				return false;
		}
	}
}
