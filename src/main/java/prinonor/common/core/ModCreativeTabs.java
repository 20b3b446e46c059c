package prinonor.common.core;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

/**
 * Basic creative tabs for this mod.
 * 
 */
public abstract class ModCreativeTabs{
	
	
	/**
	 * Tab for general mod components, e.g. tools.
	 */
	public static CreativeTabs generic= new CreativeTabs("prinonor.tabs.generic"){
		@Override
		public Item func_78016_d(){
			return ModCenter.ItemRailwayTool;
		}
	};
	
	/**
	 * This sub-tab displays pre-built trains and presets.
	 */
	public static CreativeTabs presets= new CreativeTabs("prinonor.tabs.presets"){
		@Override
		@SideOnly(Side.CLIENT)
		public ItemStack func_151244_d(){
			// Falls back to the default icon stack while modTabGenStack is still null.
			return modTabGenStack != null ? modTabGenStack : super.func_151244_d();
		}
		
		@Override
		public Item func_78016_d(){
			return ModCenter.ItemRailwayTool;
		}
	};
	
	/**
	 * Tab for vehicle parts, e.g. blocks for rolling stock, couplers, and other components.
	 */
	public static CreativeTabs vehicleParts= new CreativeTabs("prinonor.tabs.vehicleParts"){
		
		@Override
		@SideOnly(Side.CLIENT)
		public Item func_78016_d(){
			// The vehicle parts tab shows the item form of the engineer table block.
			return Item.func_150898_a(ModCenter.BlockEngineerTable);
		}
	};
	
	/** Stack used in Client as icon of the presets tab */
	@SideOnly(Side.CLIENT)
	public static ItemStack modTabGenStack;
	
}
