// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraftforge.fluids;

import net.minecraft.nbt.NBTTagCompound;

public class FluidStack {
	public int amount;
	private final Fluid fluid;

	public FluidStack(Fluid fluid, int amount) {
		this.fluid = fluid;
		this.amount = amount;
	}

	public FluidStack(FluidStack stack, int amount) {
		this(stack.fluid, amount);
	}

	public Fluid getFluid() {
		return fluid;
	}

	public FluidStack copy() {
		return new FluidStack(fluid, amount);
	}

	/**
	 * Forge also compares the two stacks' NBT tags here; this stub has no tag and compares only
	 * the fluid.
	 */
	public boolean isFluidEqual(FluidStack other) {
		return other != null && fluid == other.fluid;
	}

	public NBTTagCompound writeToNBT(NBTTagCompound nbt) {
		nbt.func_74778_a("FluidName", fluid.getName());
		nbt.func_74768_a("Amount", amount);
		return nbt;
	}

	public static FluidStack loadFluidStackFromNBT(NBTTagCompound nbt) {
		Fluid fluid = nbt == null ? null : FluidRegistry.getFluid(nbt.func_74779_i("FluidName"));
		return fluid == null ? null : new FluidStack(fluid, nbt.func_74762_e("Amount"));
	}

	@Override
	public String toString() {
		return amount + "mB " + fluid.getName();
	}
}
