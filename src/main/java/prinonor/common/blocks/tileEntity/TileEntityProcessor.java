package prinonor.common.blocks.tileEntity;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.item.ItemStack;
import net.minecraft.util.MathHelper;

/**
 * A machine that turns the input of slot 0 into output in slot 2 in a fixed time, burning the fuel
 * of slot 1.
 */
public abstract class TileEntityProcessor extends TileEntityContainerInventory
{
	/** List of accepted slot indices for item input (to inventory). */
	private static final int[] slotsAccept = new int[] { 0, 1, 2 };
	
	/** Ticks to process one input. */
	private final int processTime;
	
	
	public TileEntityProcessor(String name, int processTime)
	{
		super(new ItemStack[3], name);
		this.processTime = processTime;
	}
	
	
	@Override
	protected boolean canFinish()
	{
		// Done once the tick count in data[2] has reached processTime.
		return data[2] >= processTime;
	}
	
	/** Fetch progress in GUI display terms (0-24). */
	@SideOnly(Side.CLIENT)
	public int getProcessScaled()
	{
		// Progress is clamped to 0..processTime first, so the result stays within 0..24. For
		// example, 100 of 200 ticks gives 12.
		return MathHelper.func_76125_a(data[2], 0, processTime) * 24 / processTime;
	}
	
	@Override
	public int[] func_94128_d(int side)
	{
		// Every side sees all three slots; func_94041_b decides what may go in.
		return slotsAccept;
	}
	
	/** Only the output slot allows automatic extraction. */
	@Override
	public boolean func_102008_b(int slot, ItemStack item, int side)
	{
		return slot == 2;
	}
}
