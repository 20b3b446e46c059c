/*
 * Supplies furnace burn times for this mod's fuels. The burn time for a stack is chosen by
 * comparing the stack's item, by identity, against the mod's registered fuel items and the item
 * forms of its blocks. The first match returns a fixed value, and anything else returns 0, which
 * marks the stack as no fuel from this handler.
 */
package prinonor.common.core.handlers;

import cpw.mods.fml.common.IFuelHandler;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;

import prinonor.common.core.ModCenter;

public class FuelHandler implements IFuelHandler {

    @Override
    public int getBurnTime(ItemStack itemStack) {
        Item item = itemStack.func_77973_b();
        // A stack with no item skips every comparison and falls through to 0.
        if (item != null) {

            if (item == Item.func_150898_a(ModCenter.BlockCoalCoke)) {
                return 32000;
            }
            if (item == Item.func_150898_a(ModCenter.BlockEngineerTable)) {
                return 300;
            }
            // Bucket and fluid-block forms of the same fuel share one value (diesel 1800, petrol
            // 2000, creosote 600), so the two lists must be changed together.
            if (item == ModCenter.ItemBucketFuelDiesel) {
                return 1800;
            }
            if (item == ModCenter.ItemBucketFuelPetrol) {
                return 2000;
            }
            if (item == ModCenter.ItemBucketOilCreosote) {
                return 600;
            }
            if (item == ModCenter.ItemCoalCoke) {
                return 3200;
            }
            if (item == Item.func_150898_a(ModCenter.BlockFluidFuelDiesel)) {
                return 1800;
            }
            if (item == Item.func_150898_a(ModCenter.BlockFluidFuelPetrol)) {
                return 2000;
            }
            if (item == Item.func_150898_a(ModCenter.BlockFluidOilCreosote)) {
                return 600;
            }

        }

        return 0;
    }

}
