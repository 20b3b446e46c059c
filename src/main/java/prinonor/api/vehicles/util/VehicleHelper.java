package prinonor.api.vehicles.util;

import cpw.mods.fml.common.network.simpleimpl.MessageContext;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.Random;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.MathHelper;
import net.minecraft.util.Vec3;
import net.minecraftforge.common.util.Constants.NBT;

import prinonor.api.vehicles.Train;
import prinonor.api.vehicles.VehicleData;

/**
 * This class contains various useful methods used for vehicle content.
 * 
 */
public final class VehicleHelper {
    
    /** A shared Random instance. */
    public static final Random ran = new Random();
    
    /** Factor with which degree values are converted into radians. */
    public static final float RAD_FACTOR = (float)(Math.PI / 180.0D);
    
    /** Factor with which radian values are converted into degrees. */
    public static final float DEG_FACTOR = (float)(180.0D / Math.PI);
    
    
    
    /**
     * Returns the angle between two vectors.
     * <b>Important:</b> This method does not normalise input vectors!
     * 
     * @param base : First vector; angle origin.
     * @param other : Second vector; angle direction.
     * @return The angle between vectors <i>base</i> and <i>other</i>, or 0 if <i>other</i> is null.
     */
    public static final double getAngle(Vec3 base, Vec3 other) {
        // A null other short-circuits to 0 before any division.
        if (other == null) {
            return 0.0D;
        }
        
        double dotProduct;
        // With no base, only other.field_72450_a is divided by other.func_72433_c(), so a null
        // base acts as a fixed reference.
        if (base == null) {
            dotProduct = other.field_72450_a / other.func_72433_c();
        } else {
            dotProduct = base.func_72430_b(other) / (base.func_72433_c() * other.func_72433_c());
        }
        
        // The clamp keeps rounding error from pushing the cosine just past ±1, which would make
        // acos return NaN. The result is in degrees, from 0 to 180.
        return Math.acos(MathHelper.func_151237_a(dotProduct, -1.0D, 1.0D)) * DEG_FACTOR;
    }
    
    /**
     * Returns the intersection depth between two dimension ranges,
     * i.e. the difference between the maximum of subject-A and the minimum of subject-B.
     * Returns NaN if ranges don't intersect.
     * 
     * @param min0 : Minimum value for dimension range of subject-A.
     * @param max0 : Maximum value for dimension range of subject-A.
     * @param min1 : Minimum value for dimension range of subject-B.
     * @param max1 : Maximum value for dimension range of subject-B.
     * @return Intersection depth, as described above.
     */
    public static double getIntersectionDepth(double min0, double max0, double min1, double max1) {
        // Both comparisons are strict, so ranges that only touch, such as [0, 3] and [3, 5], give
        // NaN. For [0, 5] and [3, 8] the depth is 5 - 3 = 2.
        if (max1 > min0 && min1 < max0) {
            final double diff = (max0 - min1);
            /// Return 0.0D if abs(difference) below given threshold.
            return Math.abs(diff) < 1.0E-3D ? 0.0D : diff;
        }
           
        return Double.NaN;
    }
    
    /**
     * Returns true if the given ItemStack has the {@linkplain Train.EDataKey#IS_BLUEPRINT} key set to true.
     * Will return true if the stack's NBT tag compound is null (invalid stack, no NBT tag compound).
     * 
     * @param stack : The ItemStack in question.
     * @return Whether this ItemStack has the "isBlueprint" key set to true or the NBT tag compound is null.
     */
    public static final boolean getIsBlueprint(ItemStack stack) {
        // A missing stack or missing tag counts as a blueprint.
        if (stack == null || !stack.func_77942_o()) {
            return true;
        }
        return stack.func_77978_p().func_74767_n(Train.EDataKey.IS_BLUEPRINT.key);
    }
    
    /**
     * This function should be used by the client to avoid getting the EntityPlayer on the server thread.
     * Also avoids server crashing due to {@linkplain SideOnly} client code in common classes.
     * 
     * @return The player associated with context/on the client thread.
     */
    @SideOnly(Side.CLIENT)
    public static final EntityPlayer getPlayer_onClient() {
        return Minecraft.func_71410_x().field_71439_g;
    }
    
    /**
     * This function should be used by the server to avoid getting the EntityPlayer on the client thread.
     * Also avoids server crashing due to {@linkplain SideOnly} client code in common classes.
     * 
     * @param ctx : The MessageContext in question.
     * @return The player associated with context/on the server thread.
     */
    public static final EntityPlayer getPlayer_onServer(MessageContext ctx) {
        return ctx.getServerHandler().field_147369_b;
    }
    
    /**
     * Returns the player from the given MessageContext, regardless of side.
     * 
     * @param ctx : The MessageContext in question.
     * @return The player associated with the received message.
     */
    public static final EntityPlayer getPlayerFromContext(MessageContext ctx) {
        // The client branch must only run on the client, since getPlayer_onClient exists only
        // there.
        if (Side.CLIENT.equals(ctx.side)) {
            return VehicleHelper.getPlayer_onClient();
        }
        return VehicleHelper.getPlayer_onServer(ctx);
    }

    /**
     * Returns the center position of a given AxisAlignedBB.
     * 
     * @param aabb : The AxisAlignedBB in question.
     * @return The center position of <i>aabb</i>.
     */
    public static final Vec3 getPosition(AxisAlignedBB aabb) {
        // Each coordinate is the midpoint of the box's opposing faces, e.g. 2 and 6 give 4.
        return Vec3.func_72443_a(
          (aabb.field_72340_a + aabb.field_72336_d) * 0.5D,
          (aabb.field_72338_b + aabb.field_72337_e) * 0.5D,
          (aabb.field_72339_c + aabb.field_72334_f) * 0.5D);
    }

    /**
     * Returns the name of a Train, obtained from its NBT tag compound.
     * 
     * @param nbt : The NBT tag compound in question.
     * @return The name of <i>nbt</i>'s Train, or null.
     */
    public static final String getVehicleName(NBTTagCompound nbt) {
        /// Sanity check; is there some vehicle data?
        if (nbt.func_74764_b(Train.EDataKey.VEHICLE_DATA.key)) {
            /// Get first child compound; does it have a name?
            NBTTagList tagList = nbt.func_150295_c(Train.EDataKey.VEHICLE_DATA.key, NBT.TAG_COMPOUND);
            // Only the first entry of the list is consulted.
            nbt = tagList.func_150305_b(0);
            
            if (nbt.func_74764_b(VehicleData.EDataKey.NAME.key)) {
                return nbt.func_74779_i(VehicleData.EDataKey.NAME.key);
            }
        }
        
        return null;
    }


    /**
     * Returns the normalised representation of a given angular value.
     * 
     * @param val : The angular value in question, in degrees.
     * @return The normalised representation of <i>val</i>, in degrees.
     */
    public static float normalise(float val) {
        // Java's remainder keeps the sign, so -30 % 360 gives -30, and the loop then adds 360 to
        // give 330. The result lies in [0, 360).
        val %= 360.0F;
        while (val < 0.0F) {
            val += 360.0F;
        }
        return val;
    }

    /**
     * Normalises a given angle relative to another (<i>cmp</i>).
     * This causes the returned angle to always be no more than 90 degrees away from <i>cmp</i>.
     * 
     * @param val : The base angle in question.
     * @param cmp : The comparison angle in question.
     * @return <i>val</i> normalised relative to <i>cmp</i>.
     */
    public static float normalise(float val, float cmp) {
        cmp = normalise(cmp);
        val = normalise(val);
        // inv is the opposite direction of val and also lies in [0, 360), e.g. 270 gives 90.
        final float inv = (val >= 180.0F ? val - 180.0F : val + 180.0F);

        /// Calculate some trigonometrical values that will be used for the difference calculation.
        final float cmp_x = MathHelper.func_76134_b(cmp * VehicleHelper.RAD_FACTOR);
        final float cmp_z = -MathHelper.func_76126_a(cmp * VehicleHelper.RAD_FACTOR);
        final float val_x = MathHelper.func_76134_b(val * VehicleHelper.RAD_FACTOR);
        final float val_z = -MathHelper.func_76126_a(val * VehicleHelper.RAD_FACTOR);
        final float inv_x = MathHelper.func_76134_b(inv * VehicleHelper.RAD_FACTOR);
        final float inv_z = -MathHelper.func_76126_a(inv * VehicleHelper.RAD_FACTOR);

        /// Calculate the difference between <val> and <cmp>, as well as between <inv> and <cmp>.
        final double cmp_val = Math.acos(MathHelper.func_151237_a(cmp_x * val_x + cmp_z * val_z, -1.0D, 1.0D));
        final double cmp_inv = Math.acos(MathHelper.func_151237_a(cmp_x * inv_x + cmp_z * inv_z, -1.0D, 1.0D));

        // Whichever of val or its opposite lies closer to cmp is returned, e.g. val 270 with cmp
        // 80 gives 90. On a tie val is kept.
        if (cmp_inv < cmp_val) {
            return inv;
        }

        /// Return normalised yaw.
        return val;
    }
    
}
