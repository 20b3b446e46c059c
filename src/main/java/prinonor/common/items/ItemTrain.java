/*
 * Represents a stored vehicle or vehicle blueprint as an item whose tag holds train data. The
 * tooltip and display name read the creator, maximum speed, mass, name and an epic flag from that
 * tag, and the creative listing creates one stack per preset tag. Using the item on the server
 * rebuilds a Train from the tag through checkAndDoSpawnVehicle. The train spawns if the movement
 * handler and the spawn event allow it, and the stack is consumed unless it is a blueprint. On the
 * client, getVehicle caches one VehicleModel per tag hash code.
 */
package prinonor.common.items;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.creativetab.CreativeTabs;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.world.World;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.Constants.NBT;

import prinonor.api.util.ETagCall;
import prinonor.api.vehicles.Train;
import prinonor.api.vehicles.Train.EDataKey;
import prinonor.api.vehicles.VehicleData;
import prinonor.api.vehicles.event.train.TrainSpawnEvent;
import prinonor.api.vehicles.handlers.MovementHandler;
import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.util.OrderedPartsList;
import prinonor.api.vehicles.util.VehicleHelper;
import prinonor.client.gui.table.model.VehicleModel;
import prinonor.common.core.ModCenter;
import prinonor.common.core.ModCreativeTabs;
import prinonor.vehicleParts.presets.APreset;

public class ItemTrain extends Item
{
    /**
     * Client-only cache, created lazily on the first getVehicle call.
     */
    @SideOnly(Side.CLIENT)
    private static HashMap<Integer, VehicleModel> vehicleMap;


    public ItemTrain()
    {
        func_77637_a(ModCreativeTabs.presets);
        // Each stack holds a single vehicle.
        func_77625_d(1);
        func_77655_b("prinonor.items.itemTrain");
    }

    @Override
    public void func_77624_a(ItemStack is, EntityPlayer player, List list, boolean advanced)
    {
        NBTTagCompound nbt = is.func_77978_p();
        if (nbt != null)
        {
            /*
             * Creator
             */
            if (nbt.func_74764_b(EDataKey.VEHICLE_DATA.key))
            {
                // Only the first vehicle entry in the list supplies the creator line.
                NBTTagList tagList = nbt.func_150295_c(EDataKey.VEHICLE_DATA.key, NBT.TAG_COMPOUND);
                NBTTagCompound vehicleNbt = tagList.func_150305_b(0);


                if (vehicleNbt.func_74764_b(VehicleData.EDataKey.CREATOR.key))
                {
                    String creator = vehicleNbt.func_74779_i(VehicleData.EDataKey.CREATOR.key);
                    // An empty creator string adds no line.
                    if (!creator.isEmpty())
                    {
                        list.add(creator);
                    }
                }
            }

            /*
             * Max. Speed
             */
            if (nbt.func_74764_b(EDataKey.MAX_SPEED.key))
            {
                int maxSpeed = nbt.func_74762_e(EDataKey.MAX_SPEED.key);
                // Zero or negative values are left out; a stored 120 shows as "Max. 120km/h".
                if (maxSpeed > 0)
                {
                    list.add("Max. " + maxSpeed + "km/h");
                }
            }

            /*
             * Mass
             */
            if (nbt.func_74764_b(EDataKey.MASS.key))
            {
                int mass = nbt.func_74762_e(EDataKey.MASS.key);
                if (mass > 0)
                {
                    // A mass of 40 shows as "40t".
                    list.add(mass + "t");
                }
            }
        }
    }

    @Override
    public String func_77653_i(ItemStack is)
    {
        if (is.func_77942_o())
        {
            NBTTagCompound nbt = is.func_77978_p();
            // Falls back to the default display name when the tag yields no vehicle name.
            String s = VehicleHelper.getVehicleName(nbt);
            if (s != null)
            {
                if (nbt.func_74767_n(EDataKey.IS_EPIC.key))
                {
                    // Epic vehicles get a formatting code prefix that colours the name.
                    s = "\u00A7d" + s;
                }
                return s;
            }
        }
        return super.func_77653_i(is);
    }

    @Override
    public boolean func_77651_p()
    {
        // Makes the item render in full 3D when held.
        return true;
    }

    @Override
    public void func_150895_a(Item item, CreativeTabs creativeTab, List list)
    {
        // Creates one stack for each preset tag in the returned list.
        ArrayList<NBTTagCompound> defaults = APreset.getPresetList(true);
        for (NBTTagCompound nbt : defaults)
        {
            ItemStack itemStack = new ItemStack(ModCenter.ItemTrain);

            itemStack.func_77982_d(nbt);
            list.add(itemStack);
        }
    }

    @SideOnly(Side.CLIENT)
    public VehicleModel getVehicle(NBTTagCompound nbt)
    {
        if (nbt == null)
        {
            return null;
        }
        if (vehicleMap == null)
        {
            vehicleMap = new HashMap<Integer, VehicleModel>();
        }
        // Keyed by the compound's hash code, so a tag is turned into a model once and later
        // lookups with an equal hash reuse it. Entries are never removed.
        VehicleModel model = vehicleMap.get(nbt.hashCode());
        if (model == null)
        {
            // Builds the model in the client's current world and loads it from the tag.
            model = new VehicleModel(Minecraft.func_71410_x().field_71441_e);
            model.func_70020_e(nbt);
            vehicleMap.put(nbt.hashCode(), model);
        }
        return model;
    }

    @Override
    public boolean func_77648_a(ItemStack itemStack, EntityPlayer player, World world, int x, int y, int z, int side, float px, float py, float pz)
    {
        if (itemStack == null || itemStack.field_77994_a == 0 || !itemStack.func_77942_o())
        {
            return false;
        }


        /*
         * Spawn Vehicle
         */
        boolean isBlueprint = VehicleHelper.getIsBlueprint(itemStack);
        // Only the server spawns, and the && skips the spawn attempt on the client. A blueprint
        // stack is never used up.
        if (!world.field_72995_K && checkAndDoSpawnVehicle(itemStack, isBlueprint, player, world, x, y, z))
        {
            if (!world.field_72995_K && !isBlueprint)
            {
                --itemStack.field_77994_a;
            }
        }
        // Returns true once the stack passes the first checks, on both sides and whether or not a
        // vehicle spawned.
        return true;
    }

    @SideOnly(Side.CLIENT)
    @Override
    public void func_94581_a(IIconRegister iconReg)
    {
        // Every train item uses the single blueprint icon.
        this.field_77791_bV = iconReg.func_94245_a("prinonor:itemEngineersBlueprint");
    }

    /**
     * Creates a Train entity based on the given parameters and checks if it can be spawned.<br>
     * If so, spawns it within the given world.
     * <p>
     * @param  itemStack   Item stack whose NBT Tag Compound stores all vehicle data.
     * @param  isBlueprint Flag to check whether the given vehicle data is the blueprint of a vehicle.
     * @param  player      The player spawning the vehicle.
     * @param  world       World the train will start in.
     * @param  x           X-Coordinate of the train.
     * @param  y           Y-Coordinate of the train.
     * @param  z           Z-Coordinate of the train.
     * @return             Result of the operation.
     */
    public static boolean checkAndDoSpawnVehicle(ItemStack itemStack, boolean isBlueprint, EntityPlayer player, World world, int x, int y, int z)
    {
        NBTTagCompound nbt = itemStack.func_77978_p();
        // Stacks without vehicle data cannot spawn.
        if (nbt == null || !nbt.func_74764_b(EDataKey.VEHICLE_DATA.key))
        {
            return false;
        }

        Train train = new Train(world);

        train.readEntityFromNBT(nbt, ETagCall.ITEM);
        // The tag must describe exactly one vehicle; zero or several reject the spawn.
        if (train.getVehicleCount() != 1)
        {
            return false;
        }

        /* Set finished state */
        if (isBlueprint)
        {
            // Blueprint parts are finished at once only when instant vehicles are enabled in the
            // config and the player is in creative mode; otherwise every part starts unfinished.
            boolean instant = (ModCenter.cfg.blocks_items.enableInstantVehicles && player.field_71075_bZ.field_75098_d);
            for (VehParBase part : train.getVehicleParts(OrderedPartsList.SELECTOR_ANY))
            {
                part.setIsFinished(instant);
            }
        }

        /*
         * Spawn the train within the world.
         */
        if (!MovementHandler.INSTANCE.canSpawnVehicle(world, x, y, z, player, train) || MinecraftForge.EVENT_BUS.post(new TrainSpawnEvent(world, x, y, z, player, train)) || !world.func_72838_d(train))
        {
            // Reached when the movement handler refuses, a listener cancels the spawn event, or
            // the world does not add the entity. Each check runs only if the previous one passed.
            return false;
        }
        return true;
    }


}
