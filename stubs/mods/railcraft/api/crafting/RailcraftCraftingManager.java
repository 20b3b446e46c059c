// Stand-in for the Railcraft API (another mod, not served here): only what the mod calls, recording what is registered.
package mods.railcraft.api.crafting;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;

public class RailcraftCraftingManager {
	public static final BlastFurnace blastFurnace = new BlastFurnace();
	public static final CokeOven cokeOven = new CokeOven();

	/** A recipe as registered: its input, output and time. */
	public static class Recipe {
		public final ItemStack input, output;
		public final FluidStack fluidOutput;
		public final int cookTime;

		Recipe(ItemStack input, ItemStack output, FluidStack fluidOutput, int cookTime) {
			this.input = input;
			this.output = output;
			this.fluidOutput = fluidOutput;
			this.cookTime = cookTime;
		}
	}

	public static class BlastFurnace {
		public final List<Recipe> recipes = new ArrayList<Recipe>();

		public void addRecipe(ItemStack input, boolean matchDamage, boolean matchNBT, int cookTime, ItemStack output) {
			recipes.add(new Recipe(input, output, null, cookTime));
		}
	}

	public static class CokeOven {
		public final List<Recipe> recipes = new ArrayList<Recipe>();

		public void addRecipe(ItemStack input, boolean matchDamage, boolean matchNBT, ItemStack output, FluidStack liquidOutput, int cookTime) {
			recipes.add(new Recipe(input, output, liquidOutput, cookTime));
		}
	}
}
