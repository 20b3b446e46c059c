// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraftforge.fluids;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;

/** Items that hold a fluid, with the empty item that they come from. */
public class FluidContainerRegistry {
	public static final int BUCKET_VOLUME = 1000;
	private static final List<FluidContainerData> containers = new ArrayList<FluidContainerData>();

	public static class FluidContainerData {
		public final FluidStack fluid;
		public final ItemStack filledContainer;
		public final ItemStack emptyContainer;

		public FluidContainerData(FluidStack fluid, ItemStack filledContainer, ItemStack emptyContainer) {
			this.fluid = fluid;
			this.filledContainer = filledContainer;
			this.emptyContainer = emptyContainer;
		}
	}

	/**
	 * Always true here; Forge returns false and keeps the first entry when the filled item is
	 * registered already.
	 */
	public static boolean registerFluidContainer(FluidStack fluid, ItemStack filledContainer, ItemStack emptyContainer) {
		containers.add(new FluidContainerData(fluid.copy(), filledContainer.func_77946_l(), emptyContainer.func_77946_l()));
		return true;
	}

	public static boolean isEmptyContainer(ItemStack stack) {
		for (FluidContainerData data : containers) {
			if (data.emptyContainer.func_77969_a(stack)) {
				return true;
			}
		}
		return false;
	}

	public static boolean isFilledContainer(ItemStack stack) {
		return getFluidForFilledItem(stack) != null;
	}

	public static boolean isContainer(ItemStack stack) {
		return isEmptyContainer(stack) || isFilledContainer(stack);
	}

	public static FluidStack getFluidForFilledItem(ItemStack stack) {
		for (FluidContainerData data : containers) {
			if (data.filledContainer.func_77969_a(stack)) {
				return data.fluid.copy();
			}
		}
		return null;
	}

	/** The empty container that a filled one leaves, or null. */
	public static ItemStack drainFluidContainer(ItemStack container) {
		for (FluidContainerData data : containers) {
			if (data.filledContainer.func_77969_a(container)) {
				return data.emptyContainer.func_77946_l();
			}
		}
		return null;
	}

	/** The filled item that an empty container becomes with the fluid, if there is enough of it; else null. */
	public static ItemStack fillFluidContainer(FluidStack fluid, ItemStack container) {
		if (fluid == null || container == null) {
			return null;
		}
		for (FluidContainerData data : containers) {
			if (data.emptyContainer.func_77969_a(container) && data.fluid.isFluidEqual(fluid) && fluid.amount >= data.fluid.amount) {
				return data.filledContainer.func_77946_l();
			}
		}
		return null;
	}
}
