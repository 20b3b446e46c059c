/*
 * Registers the mod's content with Railcraft: two ballast blocks by inter-mod message, blast
 * furnace and coke oven recipes, and boiler fuel values for three fluids. Each method is marked
 * Optional.Method for Railcraft, so FML removes it when that mod is not loaded, and callers must
 * run it only when Railcraft is present.
 */
package prinonor.common.core.compat;

import cpw.mods.fml.common.Optional;
import cpw.mods.fml.common.event.FMLInterModComms;

import mods.railcraft.api.crafting.RailcraftCraftingManager;
import mods.railcraft.api.fuel.FuelManager;

import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;

import prinonor.common.core.ModCenter;

public final class RailcraftCompat{
	
	
	@Optional.Method(modid = "Railcraft")
	public static final void registerBallast(){
		// The message value is the mod prefix, the block's unlocalized name, and "@0" for metadata
		// 0.
		FMLInterModComms.sendMessage("Railcraft", "ballast", "prinonor:" + ModCenter.BlockBallastGravel.func_149739_a() + "@0");
		FMLInterModComms.sendMessage("Railcraft", "ballast", "prinonor:" + ModCenter.BlockBallastConcrete.func_149739_a() + "@0");
	}
	
	/**
	 * The block smelt takes 5120 ticks, eight times the ingot's 640. The coke oven turns the block
	 * into ten times the creosote of a single item (900 against 90 mB) over nine times the time
	 * (1800 against 200 ticks).
	 */
	@Optional.Method(modid = "Railcraft")
	public static final void registerMachineRecipes(){
		/*
		 * Blast Furnace
		 */
		// Steel Ingot
		RailcraftCraftingManager.blastFurnace.addRecipe(new ItemStack(Items.field_151042_j), false, false, 640, new ItemStack(ModCenter.ItemIngotSteel));
		// Steel Block
		RailcraftCraftingManager.blastFurnace.addRecipe(new ItemStack(Item.func_150898_a(Blocks.field_150339_S)), false, false, 5120, new ItemStack(Item.func_150898_a(ModCenter.BlockSteel)));
		
		
		
		/*
		 * Coke Oven
		 */
		// Coal -> Coal Coke
		RailcraftCraftingManager.cokeOven.addRecipe(new ItemStack(Items.field_151044_h), false, false, new ItemStack(ModCenter.ItemCoalCoke), new FluidStack(ModCenter.FluidOilCreosote, 90), 200);
		// Coal Block -> Coal Coke Block
		RailcraftCraftingManager.cokeOven.addRecipe(new ItemStack(Item.func_150898_a(Blocks.field_150402_ci)), false, false, new ItemStack(Item.func_150898_a(ModCenter.BlockCoalCoke)), new FluidStack(ModCenter.FluidOilCreosote, 900), 1800);
	}
	
	@Optional.Method(modid = "Railcraft")
	public static final void registerOther(){
		// Petrol gets the highest value (48000), diesel slightly less (43000), and creosote a
		// tenth of petrol (4800).
		FuelManager.addBoilerFuel(ModCenter.FluidFuelDiesel,		43000);
		FuelManager.addBoilerFuel(ModCenter.FluidFuelPetrol,		48000);
		FuelManager.addBoilerFuel(ModCenter.FluidOilCreosote,		 4800);
	}
	
	
}
