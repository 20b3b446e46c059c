// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraftforge.fluids;

import net.minecraft.nbt.NBTTagCompound;

/** One fluid up to a capacity. */
public class FluidTank {
	protected FluidStack fluid;
	protected int capacity;

	public FluidTank(int capacity) {
		this((FluidStack) null, capacity);
	}

	public FluidTank(FluidStack stack, int capacity) {
		this.fluid = stack;
		this.capacity = capacity;
	}

	public FluidTank(Fluid fluid, int amount, int capacity) {
		this(new FluidStack(fluid, amount), capacity);
	}

	public FluidStack getFluid() {
		return fluid;
	}

	public int getFluidAmount() {
		return fluid == null ? 0 : fluid.amount;
	}

	public int getCapacity() {
		return capacity;
	}

	public void setCapacity(int capacity) {
		this.capacity = capacity;
	}

	public FluidTankInfo getInfo() {
		return new FluidTankInfo(fluid == null ? null : fluid.copy(), capacity);
	}

	/** Fills with as much of the resource as fits; only the same fluid goes in. Returns the amount taken. */
	public int fill(FluidStack resource, boolean doFill) {
		if (resource == null) {
			return 0;
		}
		if (fluid == null) {
			int filled = Math.min(capacity, resource.amount);
			if (doFill) {
				fluid = new FluidStack(resource, filled);
			}
			return filled;
		}
		if (!fluid.isFluidEqual(resource)) {
			return 0;
		}
		int filled = Math.min(capacity - fluid.amount, resource.amount);
		if (doFill) {
			fluid.amount += filled;
		}
		return filled;
	}

	/** Drains up to the amount; an emptied tank holds no fluid. */
	public FluidStack drain(int maxDrain, boolean doDrain) {
		if (fluid == null) {
			return null;
		}
		int drained = Math.min(maxDrain, fluid.amount);
		FluidStack stack = new FluidStack(fluid, drained);
		if (doDrain) {
			fluid.amount -= drained;
			if (fluid.amount <= 0) {
				fluid = null;
			}
		}
		return stack;
	}

	public FluidTank readFromNBT(NBTTagCompound nbt) {
		fluid = nbt.func_74764_b("Empty") ? null : FluidStack.loadFluidStackFromNBT(nbt);
		return this;
	}

	public NBTTagCompound writeToNBT(NBTTagCompound nbt) {
		if (fluid != null) {
			fluid.writeToNBT(nbt);
		} else {
			nbt.func_74778_a("Empty", "");
		}
		return nbt;
	}
}
