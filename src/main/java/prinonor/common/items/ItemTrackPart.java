/*
 * Defines a track component item with eight damage values, each with its own icon and unlocalized
 * name, and maps damage values to track part kinds for IItemTrackPart. Damage values 0 to 2 can
 * also be placed as the track decoration block, which needs a solid top face below it. The block's
 * metadata combines the damage value with a rotation taken from the player's head yaw.
 * registerRecipes adds the ore dictionary crafting recipes once for all instances.
 */
package prinonor.common.items;

import cpw.mods.fml.common.registry.GameRegistry;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Blocks;
import net.minecraft.init.Items;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.IIcon;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;
import net.minecraftforge.common.util.ForgeDirection;
import net.minecraftforge.oredict.ShapedOreRecipe;

import prinonor.api.items.IItemTrackPart;
import prinonor.common.core.ModCenter;
import prinonor.common.core.ModCreativeTabs;
import prinonor.common.util.ZnDMathHelper;

public class ItemTrackPart extends Item implements IItemTrackPart
{
    /**
     * Shared by all instances, so recipes are added only once even if registerRecipes runs again
     * or on another instance.
     */
    private static boolean registered = false;
    /**
     * Eight slots, one per damage value 0 to 7; this length bounds the subtype list and the name
     * clamp.
     */
    private IIcon[] icons = new IIcon[8];

    public ItemTrackPart()
    {
        func_77637_a(ModCreativeTabs.generic);
        // Damage values distinguish the eight parts.
        func_77627_a(true);
        func_77656_e(0);
        func_77625_d(64);
        func_77655_b("prinonor.items." + "trackParts");
    }

    @Override
    public IIcon func_77617_a(int i)
    {
        // Indexes the array directly, so it relies on damage values 0 to 7.
        return icons[i];
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_150895_a(Item item, CreativeTabs tabs, List list)
    {
        // Lists one stack per icon slot, damage 0 to 7, using the item passed in.
        for (int i = 0; i < icons.length; i++)
        {
            list.add(new ItemStack(item, 1, i));
        }
    }

    @Override
    public String func_77667_c(ItemStack is)
    {
        // Clamps an out-of-range damage value into 0 to 7, so damage 12 yields suffix 7 and -1
        // yields 0. The suffix is appended to the item's base unlocalized name.
        int damage = MathHelper.func_76125_a(is.func_77960_j(), 0, icons.length - 1);
        return super.func_77658_a() + "_" + damage;
    }

    @Override
    public boolean func_77648_a(ItemStack itemStack, EntityPlayer player, World world, int x, int y, int z, int side, float dx, float dy, float dz)
    {
        Block block = world.func_147439_a(x, y, z);

        // Same target selection as block items: a thin snow layer or a replaceable plant is used
        // in place, and any other block shifts the target one step out of the clicked face.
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

        // Only damage values 0, 1 and 2 are placeable, and the player must be allowed to edit the
        // target position on the chosen side.
        if (itemStack == null || itemStack.field_77994_a == 0 || itemStack.func_77960_j() >= 3 || !player.func_82247_a(x, y, z, side, itemStack))
        {
            return false;
        }
        Block decoration = ModCenter.BlockTrackDecoration;

        // Beyond the usual placement check, the block below must have a solid top face.
        if (world.func_147472_a(decoration, x, y, z, false, side, player, itemStack) && world.isSideSolid(x, y - 1, z, ForgeDirection.UP))
        {
            // Metadata is damage * 4 plus the rotation from the head yaw, so damage 2 with
            // rotation 1 gives 9; the block's placement hook may still change this value.
            if (placeBlockAt(itemStack, player, world, x, y, z, side, dx, dy, dz, decoration.func_149660_a(world, x, y, z, side, dx, dy, dz, itemStack.func_77960_j() * 4 + ZnDMathHelper.getRotation(player.field_70759_as))))
            {
                // Uses the decoration block's step sound, with volume (v + 1) / 2 and pitch times
                // 0.8.
                world.func_72908_a(x + 0.5D, y + 0.5D, z + 0.5D, decoration.field_149762_H.func_150496_b(), (decoration.field_149762_H.func_150497_c() + 1.0F) / 2.0F, decoration.field_149762_H
                        .func_150494_d() * 0.8F);
                --itemStack.field_77994_a;
            }
            // True is returned whenever the checks pass, even if the block could not be set and
            // the stack kept its count.
            return true;
        }

        return false;
    }

    public boolean placeBlockAt(ItemStack itemStack, EntityPlayer player, World world, int x, int y, int z, int side, float dx, float dy, float dz, int metadata)
    {
        // Flag 3 notifies neighbours and also sends the change to clients.
        if (!world.func_147465_d(x, y, z, ModCenter.BlockTrackDecoration, metadata, 3))
        {
            return false;
        }

        // Neighbour updates may already have replaced the block, so the placement hooks run only
        // if the decoration is still there.
        if (world.func_147439_a(x, y, z) == ModCenter.BlockTrackDecoration)
        {
            ModCenter.BlockTrackDecoration.func_149689_a(world, x, y, z, player, itemStack);
            ModCenter.BlockTrackDecoration.func_149714_e(world, x, y, z, metadata);
        }

        return true;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_94581_a(IIconRegister iconReg)
    {
        for (int i = 0; i < icons.length; i++)
        {
            icons[i] = iconReg.func_94245_a("prinonor:itemTrackPart_" + i);
        }
    }

    /**
     * Later calls return at once.
     */
    public void registerRecipes()
    {
        if (registered)
        {
            return;
        }
        registered = true;

        // Gleisschwelle "Holz"
        {
            // Each pattern with a blank row has a twin shifted by one row. The blank row makes the
            // shape three rows tall and ties it to either the top or the bottom of the grid.
            GameRegistry.addRecipe(new ShapedOreRecipe(new ItemStack(this, 8, 0), new Object[] { "L L", "L L", "   ", 'L', "logWood" }));
            GameRegistry.addRecipe(new ShapedOreRecipe(new ItemStack(this, 8, 0), new Object[] { "   ", "L L", "L L", 'L', "logWood" }));

            // Adding a creosote bucket in the middle doubles the output from 8 to 16.
            GameRegistry.addRecipe(new ShapedOreRecipe(new ItemStack(this, 16, 0), new Object[] { "L L", "LSL", "   ", 'L', "logWood", 'S', "bucketCreosote" }));
            GameRegistry.addRecipe(new ShapedOreRecipe(new ItemStack(this, 16, 0), new Object[] { "   ", "L L", "LSL", 'L', "logWood", 'S', "bucketCreosote" }));
        }

        // Gleisschwelle "Beton"
        {
            // Concrete ballast is given as the block itself rather than as an ore dictionary name.
            GameRegistry.addRecipe(new ShapedOreRecipe(new ItemStack(this, 16, 1), new Object[] { "S S", "S S", "S S", 'S', ModCenter.BlockBallastConcrete }));
        }

        // Schiene
        {
            GameRegistry.addRecipe(new ShapedOreRecipe(new ItemStack(this, 16, 2), new Object[] { "S S", "S S", "S S", 'S', "ingotSteel" }));
        }

        // Schienenstühle (Gummi)
        {
            GameRegistry.addRecipe(new ShapedOreRecipe(new ItemStack(this, 8, 3), new Object[] { "PPP", "SSS", "   ", 'S', "plateSteel", 'P', "dustPlastic" }));
            GameRegistry.addRecipe(new ShapedOreRecipe(new ItemStack(this, 8, 3), new Object[] { "   ", "PPP", "SSS", 'S', "plateSteel", 'P', "dustPlastic" }));
        }

        // Winkelleiste
        {
            GameRegistry.addRecipe(new ShapedOreRecipe(new ItemStack(this, 8, 4), new Object[] { "S S", " L ", "   ", 'S', "nuggetSteel", 'L', "plateSteel" }));
            GameRegistry.addRecipe(new ShapedOreRecipe(new ItemStack(this, 8, 4), new Object[] { "   ", "S S", " L ", 'S', "nuggetSteel", 'L', "plateSteel" }));

            // Adding a plastic sheet in the middle doubles the yield to 16.
            GameRegistry.addRecipe(new ShapedOreRecipe(new ItemStack(this, 16, 4), new Object[] { "S S", " P ", " L ", 'S', "nuggetSteel", 'L', "plateSteel", 'P', "sheetPlastic" }));
        }

        {
            // Damage 5 gets a recipe like the others, but type() returns null for it.
            GameRegistry.addRecipe(new ShapedOreRecipe(new ItemStack(this, 16, 5), new Object[] { "SDS", " S ", " S ", 'S', "ingotSteel", 'D', "dyeYellow" }));
        }

        // Prellbock
        {
            GameRegistry.addRecipe(new ShapedOreRecipe(new ItemStack(this, 1, 6), new Object[] { "PPP", " S ", "S S", 'S', "ingotSteel", 'P', "plateSteel" }));
        }

        // Gleismagnet
        {
            // Mixes plain item stacks with an ore dictionary name; the recipe yields two.
            GameRegistry.addRecipe(new ShapedOreRecipe(new ItemStack(this, 2, 7), new Object[] { " Y ", " S ", " D ", 'Y', new ItemStack(Items.field_151100_aR, 1, 11), 'S', "plateSteel",
                    'D', new ItemStack(ModCenter.ItemPart, 1, 6) }));
        }
    }

    @Override
    public ETrackPart type(ItemStack itemStack)
    {
        // Damage 0 and 1 are both trackbed. Damage 5 and any value outside 0 to 7 give null, so
        // callers must handle null.
        switch (itemStack.func_77960_j())
        {
            case 0:
            case 1:
                return ETrackPart.TRACKBED;
            case 2:
                return ETrackPart.RAIL;
            case 3:
                return ETrackPart.PLATE;
            case 4:
                return ETrackPart.FASTENING;
            case 6:
                return ETrackPart.BUFFER;
            case 7:
                return ETrackPart.MAGNET;
            default:
                return null;
        }
    }


}
