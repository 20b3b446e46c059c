/*
 * Provides the speed sign item, with one subtype for each name in the speed sign registry. Each
 * subtype is identified by the stack's damage value and by a "name" string in its tag. Listing the
 * subtypes fills damageMap, and icon registration uses that same listing to map damage values to
 * textures for each name. Placing the item picks the target block and looks the stored name up in
 * the registry. It then sets the sign block with a rotation taken from the player's yaw, links the
 * registry entry to the tile entity and plays a sound.
 */
package prinonor.common.items;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.IIcon;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;

import prinonor.api.structures.signals.ASpeedSignRegistry;
import prinonor.api.structures.signals.ISpeedSign;
import prinonor.common.blocks.tileEntity.TileEntitySpeedSign;
import prinonor.common.core.ModCenter;
import prinonor.common.core.ModCreativeTabs;

public class ItemSpeedSign extends Item
{

    /**
     * Chooses the placement sound: when true, one of two mod sounds is picked at random with a
     * slightly varied pitch; otherwise the anvil landing sound plays.
     */
    public static boolean useBingBong = false;
    /**
     * Icons keyed by damage value; filled only when icons are registered, and read by
     * func_77617_a.
     */
    private static Map<Integer, IIcon> speedSignIcons;
    /**
     * Maps registry name to damage value and is written as a side effect of each subtype listing;
     * a name keeps the index of its position in the registry list.
     */
    public static Map<String, Integer> damageMap = new HashMap<String, Integer>();

    public ItemSpeedSign()
    {
        func_77637_a(ModCreativeTabs.generic);
        func_77655_b("prinonor.items.itemSpeedSign");
        // Stacks hold at most eight signs.
        func_77625_d(8);
        func_77656_e(0);
        func_77627_a(false);
    }

    @Override
    public void func_150895_a(Item item, CreativeTabs creativeTab, List list)
    {
        // Damage value i is the sign's index in the registry list, so reordering the registry
        // changes which damage value maps to which sign.
        ArrayList<String> registeredSpeedSigns = ASpeedSignRegistry.getRegisteredSpeedSignNames();
        for (int i = 0; i < registeredSpeedSigns.size(); i++)
        {
            // Uses the static item from ModCenter rather than the item argument, which lets
            // func_94581_a pass null for it.
            ItemStack speedSignItemStack = new ItemStack(ModCenter.ItemSpeedSign, 1, i);
            damageMap.put(registeredSpeedSigns.get(i), i);
            NBTTagCompound stackNBT = new NBTTagCompound();
            stackNBT.func_74778_a("name", registeredSpeedSigns.get(i));
            speedSignItemStack.func_77982_d(stackNBT);
            list.add(speedSignItemStack);
        }
    }

    @Override
    public String func_77667_c(ItemStack itemStack)
    {
        if (itemStack.func_77942_o())
        {
            // The stored registry name doubles as the unlocalized name, so translation keys follow
            // the registry names.
            return itemStack.func_77978_p().func_74779_i("name");
        }
        return "prinonor.items.itemSpeedSign";
    }

    @Override
    public boolean func_77648_a(ItemStack itemStack, EntityPlayer player, World world, int x, int y, int z, int side, float px, float py, float pz)
    {
        Block block = world.func_147439_a(x, y, z);

        // A snow layer at its thinnest height (meta & 7 is 0) is replaced in place, and the click
        // is treated as coming from above. Vines, tall grass, dead bushes and replaceable blocks
        // are also used in place. Any other block moves the target one step out of the clicked
        // face (0 down, 1 up, 2 -z, 3 +z, 4 -x, 5 +x).
        if (block == Blocks.field_150431_aC && (world.func_72805_g(x, y, z) & 7) < 1)
        {
            side = ForgeDirection.UP.ordinal();
        } else if (block != Blocks.field_150395_bd && block != Blocks.field_150329_H && block != Blocks.field_150330_I && !block.isReplaceable(world, x, y, z))
        {
            switch (side)
            {
                case 0:
                    --y;
                    break;
                case 1:
                    ++y;
                    break;
                case 2:
                    --z;
                    break;
                case 3:
                    ++z;
                    break;
                case 4:
                    --x;
                    break;
                case 5:
                    ++x;
            }
        }

        // Checked after the position shift, so an empty stack still returns false before any world
        // change.
        if (itemStack == null || itemStack.field_77994_a <= 0)
        {
            return false;
        }

        if (world.func_147472_a(ModCenter.BlockSpeedSign, x, y, z, false, side, player, itemStack))
        {
            // Stacks without a tag, or whose name is not registered, cannot place a sign.
            if (!itemStack.func_77942_o())
            {
                return false;
            }
            ISpeedSign iSign = ASpeedSignRegistry.getSpeedSignFromName(itemStack.func_77978_p().func_74779_i("name"));
            if (iSign == null)
            {
                return false;
            }
            // Converts yaw into one of 16 steps of 22.5 degrees, rounded to the nearest step. Yaw
            // 0 gives floor(8 + 0.5) = 8, yaw 90 gives 12 and yaw -180 gives 0; yaw 170 gives 16,
            // which & 15 wraps to 0.
            int angle = MathHelper.func_76128_c((double) ((player.field_70177_z + 180.0F) * 16.0F / 360.0F) + 0.5D) & 15;

            // Flag 2 sends the change to clients without a neighbour update; the angle is stored
            // as block metadata.
            if (world.func_147465_d(x, y, z, ModCenter.BlockSpeedSign, angle, 2))
            {
                TileEntity tileEntity = world.func_147438_o(x, y, z);

                if (tileEntity instanceof TileEntitySpeedSign)
                {
                    TileEntitySpeedSign sign = (TileEntitySpeedSign) tileEntity;
                    // Links the placed tile entity to the registry entry read from the stack name.
                    sign.setSpeedSign(iSign);
                    Random random = new Random();

                    // Marks the block for update so clients receive the tile entity's new sign.
                    world.func_147471_g(x, y, z);

                    if (useBingBong)
                    {
                        world.func_72908_a(x + 0.5D, y + 0.5D, z + 0.5D, "prinonor:block_placement" + (random.nextBoolean() ? "A" : "B"), .8F, 1.0F + .250F * (random.nextFloat() - random.nextFloat()));
                    } else
                    {
                        world.func_72908_a(x + 0.5D, y + 0.5D, z + 0.5D, "minecraft:" + "random.anvil_land", .25F, 1.1F);
                    }

                    // The stack only shrinks when the tile entity is found; otherwise the block
                    // stays set but false is returned.
                    --itemStack.field_77994_a;
                    return true;
                }
            }

        }

        return false;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_94581_a(IIconRegister iconReg)
    {
        // Rebuilt on each registration, so the icons follow the registry list as it is at that
        // moment.
        speedSignIcons = new HashMap<Integer, IIcon>();

        ArrayList<Object> speedSignSubtypes = new ArrayList<Object>();
        // Reuses the subtype listing to get names and damage values; this also fills damageMap.
        func_150895_a(null, null, speedSignSubtypes);
        for (Object speedSignSubtype : speedSignSubtypes)
        {
            if (!(speedSignSubtype instanceof ItemStack))
            {
                continue;
            }
            ItemStack speedSignSubtypeItemStack = (ItemStack) speedSignSubtype;
            String baseSpeedSignName = speedSignSubtypeItemStack.func_77978_p().func_74779_i("name");
            if (baseSpeedSignName.isEmpty())
            {
                continue;
            }
            // For example, the name "a.b" loads "prinonor:speedSign/a_b".
            String formattedSpeedSignName = baseSpeedSignName.replace('.', '_');
            speedSignIcons.put(speedSignSubtypeItemStack.func_77960_j(), iconReg.func_94245_a("prinonor:speedSign/" + formattedSpeedSignName));
        }
        // Generic icon that func_77617_a returns when a damage value has no entry.
        this.field_77791_bV = iconReg.func_94245_a("prinonor:itemSpeedSign");
    }

    @Override
    public IIcon func_77617_a(int meta)
    {
        // Damage values outside the registry list fall back to the default icon.
        IIcon returnedIcon = speedSignIcons.get(meta);
        if (returnedIcon == null)
        {
            return super.func_77617_a(meta);
        }
        return speedSignIcons.get(meta);
    }

}
