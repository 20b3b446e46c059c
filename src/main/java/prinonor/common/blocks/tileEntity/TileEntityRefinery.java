/*
 * Refinery built on the processor. canProcess checks that slot 0 holds at least a bucket of
 * creosote, that slot 2 can take the drained container, and that both tanks have room for one
 * batch. onSmelt then fills both tanks, uses one input and stacks the emptied container. The tanks
 * are only drained through IFluidHandler and are saved under their own NBT keys.
 */
package prinonor.common.blocks.tileEntity;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraftforge.common.util.ForgeDirection;
import net.minecraftforge.fluids.Fluid;
import net.minecraftforge.fluids.FluidContainerRegistry;
import net.minecraftforge.fluids.FluidStack;
import net.minecraftforge.fluids.FluidTank;
import net.minecraftforge.fluids.FluidTankInfo;
import net.minecraftforge.fluids.IFluidHandler;

import prinonor.common.core.ModCenter;

/**
 * Refinery: refines creosote oil into diesel and petrol. Slot 0 takes filled creosote containers,
 * slot 1 fuel, and slot 2 collects the emptied containers. The products go into two tanks that
 * pipes drain; nothing fills them from outside.
 */
public class TileEntityRefinery extends TileEntityProcessor implements IFluidHandler
{
	/** Ticks to refine one container. */
	public static final int PROCESS_TIME = 400;
	/** Diesel and petrol refined from one bucket of creosote oil. */
	public static final int YIELD_DIESEL = 500, YIELD_PETROL = 250;
	
	/**
	 * Each tank holds 16000 mB, room for 32 batches of diesel or 64 of petrol.
	 */
	private final FluidTank tankDiesel = new FluidTank(16000);
	private final FluidTank tankPetrol = new FluidTank(16000);
	
	
	public TileEntityRefinery()
	{
		super("refinery", PROCESS_TIME);
	}
	
	
	private static boolean isCreosote(ItemStack stack)
	{
		// A null stack or a non-container gives no fluid, and a container holding less than a
		// bucket (1000 mB) does not count.
		FluidStack fluid = stack == null ? null : FluidContainerRegistry.getFluidForFilledItem(stack);
		return fluid != null && fluid.getFluid() == ModCenter.FluidOilCreosote && fluid.amount >= FluidContainerRegistry.BUCKET_VOLUME;
	}
	
	@Override
	protected boolean canProcess()
	{
		if (!isCreosote(slots[0]))
		{
			return false;
		}
		ItemStack empty = FluidContainerRegistry.drainFluidContainer(slots[0]);
		// The output is free when slot 2 is empty, or when it holds the same item as the drained
		// container and has room left. If draining gives nothing, an occupied slot 2 blocks the
		// work.
		boolean outputFree = slots[2] == null || (empty != null && slots[2].func_77969_a(empty) && slots[2].field_77994_a < slots[2].func_77976_d());
		// The fills pass false, so they only check for room. Both tanks must take the whole yield:
		// a diesel tank at 15600 takes only 400 of the 500 and stops the refinery.
		return outputFree
			&& tankDiesel.fill(new FluidStack(ModCenter.FluidFuelDiesel, YIELD_DIESEL), false) == YIELD_DIESEL
			&& tankPetrol.fill(new FluidStack(ModCenter.FluidFuelPetrol, YIELD_PETROL), false) == YIELD_PETROL;
	}
	
	@Override
	protected void onSmelt()
	{
		// The drained container is derived from the input stack, so it is worked out before slot 0
		// loses its item.
		ItemStack empty = FluidContainerRegistry.drainFluidContainer(slots[0]);
		tankDiesel.fill(new FluidStack(ModCenter.FluidFuelDiesel, YIELD_DIESEL), true);
		tankPetrol.fill(new FluidStack(ModCenter.FluidFuelPetrol, YIELD_PETROL), true);
		func_70298_a(0, 1);
		if (empty != null)
		{
			if (slots[2] == null)
			{
				func_70299_a(2, empty);
			}
			else
			{
				// canProcess already checked that slot 2 matches and has room, so only the count
				// grows here.
				slots[2].field_77994_a++;
			}
		}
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
				return isCreosote(item);
			case 1:
				// No fluid container goes into the fuel slot, even one that burns.
				return getBurnTime(item) > 0 && !FluidContainerRegistry.isContainer(item);
			default:
				// Slot 2 only ever receives output.
				return false;
		}
	}
	
	/** The tank holding the given fluid, or null. */
	private FluidTank getTank(Fluid fluid)
	{
		return fluid == ModCenter.FluidFuelDiesel ? tankDiesel : fluid == ModCenter.FluidFuelPetrol ? tankPetrol : null;
	}
	
	@Override
	public int fill(ForgeDirection from, FluidStack resource, boolean doFill)
	{
		// Nothing can be piped in.
		return 0;
	}
	
	@Override
	public FluidStack drain(ForgeDirection from, FluidStack resource, boolean doDrain)
	{
		// A request names its fluid, and only diesel and petrol match a tank.
		FluidTank tank = resource == null ? null : getTank(resource.getFluid());
		return tank == null ? null : drain(tank, resource.amount, doDrain);
	}
	
	@Override
	public FluidStack drain(ForgeDirection from, int maxDrain, boolean doDrain)
	{
		// A drain that names no fluid takes diesel while any is left, then petrol.
		return drain(tankDiesel.getFluidAmount() > 0 ? tankDiesel : tankPetrol, maxDrain, doDrain);
	}
	
	private FluidStack drain(FluidTank tank, int maxDrain, boolean doDrain)
	{
		FluidStack fs = tank.drain(maxDrain, doDrain);
		if (fs != null && fs.amount > 0)
		{
			// Only a real drain that moved fluid marks the refinery for update; a simulated drain
			// changes nothing.
			if (doDrain)
			{
				markForUpdate();
			}
			return fs;
		}
		return null;
	}
	
	@Override
	public boolean canFill(ForgeDirection from, Fluid fluid)
	{
		return false;
	}
	
	@Override
	public boolean canDrain(ForgeDirection from, Fluid fluid)
	{
		FluidTank tank = getTank(fluid);
		return tank != null && tank.getFluidAmount() > 0;
	}
	
	@Override
	public FluidTankInfo[] getTankInfo(ForgeDirection from)
	{
		return new FluidTankInfo[] { tankDiesel.getInfo(), tankPetrol.getInfo() };
	}
	
	@Override
	public void func_145839_a(NBTTagCompound nbt)
	{
		super.func_145839_a(nbt);
		// Each tank reads its own sub-compound after the inventory is restored.
		tankDiesel.readFromNBT(nbt.func_74775_l("tankDiesel"));
		tankPetrol.readFromNBT(nbt.func_74775_l("tankPetrol"));
	}
	
	@Override
	public void func_145841_b(NBTTagCompound nbt)
	{
		super.func_145841_b(nbt);
		nbt.func_74782_a("tankDiesel", tankDiesel.writeToNBT(new NBTTagCompound()));
		nbt.func_74782_a("tankPetrol", tankPetrol.writeToNBT(new NBTTagCompound()));
	}
}
