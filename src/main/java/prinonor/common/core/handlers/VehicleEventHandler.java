/*
 * Forge event subscribers for this mod's trains. They handle collision damage, routing part GUIs
 * to this mod, listing unfinished parts in chat, and filling vehicle-part properties from older
 * NBT keys. They also build blueprint items on middle click, cap train speed, limit where
 * blueprints may be spawned, turn a broken vehicle into dropped items, and keep a client-side map
 * of vehicles by ID. The handlers share no instance state: they read settings from ModCenter.cfg,
 * and only the property handler uses the static list of ignored keys.
 */
package prinonor.common.core.handlers;

import cpw.mods.fml.common.eventhandler.Event;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.ChatComponentTranslation;
import net.minecraft.util.ChatStyle;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.MathHelper;
import net.minecraftforge.common.util.ForgeDirection;
import net.minecraftforge.fluids.FluidTankInfo;

import prinonor.api.structures.tracks.ITrackBase;
import prinonor.api.util.APILogger;
import prinonor.api.util.ETagCall;
import prinonor.api.vehicles.Train;
import prinonor.api.vehicles.VehicleData;
import prinonor.api.vehicles.event.PlayerInteractTrainEvent;
import prinonor.api.vehicles.event.living.LivingHitByTrainEvent;
import prinonor.api.vehicles.event.living.LivingKilledByTrainEvent;
import prinonor.api.vehicles.event.partType.PartTypeGUIOpenEvent;
import prinonor.api.vehicles.event.property.PropertyMissingNBTEvent;
import prinonor.api.vehicles.event.train.TrainMiddleClickEvent;
import prinonor.api.vehicles.event.train.TrainSpawnEvent;
import prinonor.api.vehicles.event.train.TrainUpdateEvent;
import prinonor.api.vehicles.event.vehicle.VehicleDropEvent;
import prinonor.api.vehicles.event.vehicle.VehicleListChangedEvent;
import prinonor.api.vehicles.handlers.CouplingHandler;
import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.property.PropBoolean;
import prinonor.api.vehicles.part.property.PropColor;
import prinonor.api.vehicles.part.property.PropFloat;
import prinonor.api.vehicles.part.property.PropInteger;
import prinonor.api.vehicles.part.property.PropString;
import prinonor.api.vehicles.part.type.PartTypeBogie;
import prinonor.api.vehicles.part.type.PartTypeTransportItem;
import prinonor.api.vehicles.part.type.PartTypeTransportTank;
import prinonor.api.vehicles.part.util.AVehiclePartRegistry;
import prinonor.api.vehicles.part.util.OrderedPartsList;
import prinonor.api.vehicles.part.util.OrderedTypesList;
import prinonor.api.vehicles.part.util.PartHelper;
import prinonor.api.vehicles.util.TrackObj;
import prinonor.api.vehicles.util.VehicleHelper;
import prinonor.common.blocks.BlockTrackBase;
import prinonor.common.core.ModCenter;
import prinonor.common.core.registry.ModPartRegistry;
import prinonor.common.damageSource.DamageSourceVehicleCollision;
import prinonor.trackpack.common.section.ZnD_StraightMaint_0000_0000;
import prinonor.vehicleParts.common.parts.basic.AVehParBasic;
import prinonor.vehicleParts.common.parts.seat.VehParSeat;

public class VehicleEventHandler {

    /**
     * NBT key suffixes for which the property handler restores nothing. Matching is a
     * case-sensitive endsWith, so a key such as "part_color_arm_bot" or "rearLength" is skipped
     * only in the first case, since "Length" is not "length".
     */
    private static final String[] ignoredProps = new String[] {
            "color_arm_bot",
            "color_arm_top",
            "color_base_frame",
            "color_base_ins",
            "color_base_springs",
            "color_head_frame",
            "color_head_guides",
            "destination",
            "doorShutAt",
            "doorSpeed",
            "hasMotor",
            "length",
            "localY",
            "motorActivity",
            "mountedOffsetY",
            "pieces",
            "size",
            "textureURL",
            "tractiveEffort"
    };


    public VehicleEventHandler() {

    }


    /* Events. */

    @SubscribeEvent
    public void livingHitByTrainEvent(LivingHitByTrainEvent event) {
        // The hit is cancelled when damage is below 1 (e.g. 0.5) or the entity is invulnerable,
        // and also for a player in creative mode. Any other hit gets this mod's collision damage
        // source and is allowed.
        if (!(event.damage < 1.0F) && !event.entity.func_85032_ar()) {
            if ((event.entity instanceof EntityPlayer) && ((EntityPlayer)event.entity).field_71075_bZ.field_75098_d) {
                event.setCanceled(true);
            } else {
                event.damageSource = new DamageSourceVehicleCollision(event.vehicle);
                event.setResult(Event.Result.ALLOW);
            }
        } else {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public void livingKilledByTrainEvent(LivingKilledByTrainEvent event) {
        // Logs only on the server side, with coordinates formatted to two decimals.
        if (!event.train.field_70170_p.field_72995_K) {
            APILogger.info(this, String.format("[TRAIN (%s @ %.2fx %.2fy %.2fz)] Reported collision with entity: %s", event.train.func_70005_c_(),
                    event.train.field_70165_t, event.train.field_70163_u, event.train.field_70161_v, event.entityLiving.toString()));
        }
    }


    /* Events : Nested : Part. */

    @SubscribeEvent
    public void partTypeGUIOpenEvent(PartTypeGUIOpenEvent event) {
        // Skips the event only when it is already ALLOW with a mod set, so another handler's
        // complete claim is kept. Tank types are checked before item types, so a type that is both
        // gets the tank GUI.
        if (event.getResult() != Event.Result.ALLOW || event.mod == null) {

            if (event.partType instanceof PartTypeTransportTank) {
                // The GUI ID is the EGui ordinal, so reordering that enum changes which GUI each
                // ID opens.
                event.modGuiID = EGui.VEHPAR_TRANSPORT_TANK.ordinal();
            } else if (event.partType instanceof PartTypeTransportItem) {
                event.modGuiID = EGui.VEHPAR_TRANSPORT_ITEM.ordinal();
            } else {
                // Other part types leave the event untouched.
                return;
            }

            event.mod = ModCenter.instance;
            event.setResult(Event.Result.ALLOW);

        }
    }


    /* Events : Nested : Player. */

    @SubscribeEvent
    public void playerInteractTrainEvent(final PlayerInteractTrainEvent event) {
        // Runs only on the client and only while the player is sneaking.
        if (event.train.field_70170_p.field_72995_K && event.entityPlayer.func_70093_af()) {

            final HashMap<String, Integer> unfinishedParts = new HashMap<String, Integer>();

            // The selector is used as a visitor: it returns false so nothing is collected, and
            // counting happens through the captured map, which must be final for the anonymous
            // class.
            event.train.getVehicleParts(new OrderedPartsList.IPartsSelector() {

                @Override
                public boolean addToList(VehParBase part) {
                    if (!part.getIsFinished()) {
                        String unlName = part.getUnlocalizedName();
                        // Counts parts per unlocalized name: the first unfinished part of a name
                        // stores 1, and a second one makes it 2.
                        unfinishedParts.put(unlName, unfinishedParts.getOrDefault(unlName, 0) + 1);
                    }
                    return false;
                };

            });

            if (!unfinishedParts.isEmpty()) {
                // A header line is followed by one line per distinct name, such as an italic "2x "
                // plus the translated name. HashMap gives no fixed order for these lines.
                event.entityPlayer.func_145747_a(new ChatComponentTranslation("prinonor.text.train.unfinishedParts"));

                for (String key : unfinishedParts.keySet()) {
                    event.entityPlayer.func_145747_a(

                            new ChatComponentText(unfinishedParts.get(key) + "x ")
                            .func_150257_a(new ChatComponentTranslation(key))
                            .func_150255_a(new ChatStyle().func_150238_a(EnumChatFormatting.ITALIC)));
                }
            }

        }
    }


    /* Events : Nested : Property. */

    @SubscribeEvent
    public void propertyMissingNBTEvent(PropertyMissingNBTEvent event) {
        /* Only applies to ZnD vehicle parts. */
        if (event.property.getParent().getName().startsWith("prinonor")) {
            /* Exclude unnecessary properties. */
            for (String s : ignoredProps) {
                // Any ignored suffix ends handling before any lookup.
                if (event.nbtKey.endsWith(s)) {
                    return;
                }
            }
            // Any exception in the lookups below ends handling quietly and leaves the property as
            // it was.
            try {
                // Drops everything up to and including the first underscore, so "seat_speed"
                // becomes "speed". A key with no underscore gives indexOf -1, then 0, and stays
                // whole.
                String key = event.nbtKey.substring(event.nbtKey.indexOf("_") + 1);
                if (event.property instanceof PropBoolean) {

                    if (event.nbtKey.contains("hasUVID")) {
                        // This rewrites the full key, not the trimmed one, so "x_hasUVID" is
                        // looked up as "x_renderUVID".
                        key = event.nbtKey.replaceAll("hasUVID", "renderUVID");
                    }

                    if (event.nbtTag.func_74764_b(key)) {
                        Boolean b = event.nbtTag.func_74767_n(key);
                        // The property is set only when the stored value exists and differs from
                        // the current one, or the current one is null.
                        if (event.property.get() == null || !event.property.get().equals(b)) {
                            ((PropBoolean)event.property).set(b);
                        }
                    }

                } else if (event.property instanceof PropColor) {

                    if (event.property.getParent() instanceof VehParSeat) {
                        if (key.endsWith("padding")) {
                            // Seat padding colours are read from the class's simple name plus
                            // "color_padding" with no separator, e.g. "VehParSeatcolor_padding".
                            key = event.property.getParent().getClass().getSimpleName() + "color_padding";
                        }
                    }

                    if (event.nbtTag.func_74764_b(key)) {
                        // Unpacks 0xRRGGBB into 0..1 channels: 0xFF8000 gives 1.0, about 0.502,
                        // and 0.0.
                        int hex = event.nbtTag.func_74762_e(key);
                        ((PropColor)event.property).get().setColor(
                                ((hex >> 16) & 0xFF) / 255F,
                                ((hex >>  8) & 0xFF) / 255F,
                                ((hex >>  0) & 0xFF) / 255F);

                    } else if (event.nbtTag.func_74764_b(key + "_a")) {
                        // The "_a" variant also carries alpha in the top byte. The 0xFF mask drops
                        // the sign copied by >>, so 0x80FF0000 gives red 1, green 0, blue 0 and
                        // alpha 128/255.
                        int hex = event.nbtTag.func_74762_e(key + "_a");
                        ((PropColor)event.property).get().setColor(
                                ((hex >> 16) & 0xFF) / 255F,
                                ((hex >>  8) & 0xFF) / 255F,
                                ((hex >>  0) & 0xFF) / 255F,
                                ((hex >> 24) & 0xFF) / 255F);
                    }

                    if (event.property.getParent() instanceof AVehParBasic) {
                        // Basic parts may also have a separate float alpha under the class's
                        // simple name plus "_alpha". It is clamped to 0..1, so 1.5 becomes 1, and
                        // it overrides any alpha from the packed colour.
                        key = event.property.getParent().getClass().getSimpleName() + "_alpha";
                        if (event.nbtTag.func_74764_b(key)) {
                            ((PropColor)event.property).get().setAlpha(MathHelper.func_76131_a(event.nbtTag.func_74760_g(key), 0, 1F));
                        }
                    }

                } else if (event.property instanceof PropFloat) {

                    if (event.nbtTag.func_74764_b(key)) {
                        Float f = event.nbtTag.func_74760_g(key);
                        if (event.property.get() == null || !event.property.get().equals(f)) {
                            ((PropFloat)event.property).set(f);
                        }
                    }

                } else if (event.property instanceof PropInteger) {

                    // Underscores are removed only for rpmMaximum keys: "a_motor_rpmMaximum" is
                    // first trimmed to "motor_rpmMaximum", then looked up as "motorrpmMaximum".
                    if (key.endsWith("rpmMaximum")) {
                        key = key.replace("_", "");
                    }

                    if (event.nbtTag.func_74764_b(key)) {
                        Integer i = event.nbtTag.func_74762_e(key);
                        if (event.property.get() == null || !event.property.get().equals(i)) {
                            ((PropInteger)event.property).set(i);
                        }
                    }

                } else if (event.property instanceof PropString) {

                    if (event.nbtTag.func_74764_b(key)) {
                        String s = event.nbtTag.func_74779_i(key);
                        if (event.property.get() == null || !event.property.get().equals(s)) {
                            ((PropString)event.property).set(s);
                        }
                    }

                }
            } catch (Exception e) {
                return;
            }


        }
    }


    /* Events : Nested : Train. */

    @SubscribeEvent
    public void trainMiddleClickEvent(TrainMiddleClickEvent event) {
        // World coordinates of the hit point, used to pick the part nearest to where the player
        // clicked.
        double x = event.movObjPos.field_72307_f.field_72450_a;
        double y = event.movObjPos.field_72307_f.field_72448_b;
        double z = event.movObjPos.field_72307_f.field_72449_c;

        // Searches every part of the train; the closest part's vehicle is the one placed into the
        // new single-vehicle Train.
        VehParBase part = event.train.getVehicleParts(OrderedPartsList.SELECTOR_ANY).getClosestPart(x, y, z);

        /* Create train. */
        Train t = new Train(event.train.field_70170_p, part.getVehicle());
        NBTTagCompound nbt = new NBTTagCompound();
        // The blueprint flag is placed in the compound before the train writes its item-form data
        // into it, so the resulting stack carries both.
        nbt.func_74757_a(Train.EDataKey.IS_BLUEPRINT.key, true);
        t.writeEntityToNBT(nbt, ETagCall.ITEM);

        // One train item with damage value 0; the written compound becomes its tag.
        event.result = new ItemStack(ModCenter.ItemTrain, 1, 0);
        event.result.func_77982_d(nbt);
        event.setResult(Event.Result.ALLOW);
    }

    @SubscribeEvent
    public void trainUpdateSpeedEvent(TrainUpdateEvent.TrainUpdateSpeedEvent event) {
        if (!event.train.field_70170_p.field_72995_K && ModCenter.cfg.trains.generalSpeedLimit > 0) {
            // The configured limit is divided by 72 before it is compared. A limit of 144 caps the
            // result at 2.0, and copySign keeps the direction, so -3.0 becomes -2.0. A limit of 0
            // or less turns the cap off.
            float speed = ModCenter.cfg.trains.generalSpeedLimit / 72F;
            if (Math.abs(event.result) > speed) {
                event.result = Math.copySign(speed, event.result);
            }
        }
    }

    @SubscribeEvent
    public void trainSpawnEvent(TrainSpawnEvent event) {
        if (!event.train.field_70170_p.field_72995_K) {
            // The restriction applies only to a non-creative player whose held item is a
            // blueprint. Spawns with no player, by creative players, or from other items are never
            // cancelled here.
            if (event.player == null || event.player.field_71075_bZ.field_75098_d || !VehicleHelper.getIsBlueprint(event.player.func_70694_bm())) {
                return;
            }
            if (!ModCenter.cfg.trains.enableBlueprintSpawnAnyTrack) {
                // Each non-dummy bogie must sit above a BlockTrackBase whose tile entity is an
                // ITrackBase of the ZnD_StraightMaint_0000_0000 shape. The first bogie that fails
                // cancels the spawn, and a train with no such bogies is let through.
                for (PartTypeBogie bogie : event.train.getVehiclePartTypes(OrderedTypesList.SELECTOR_BOGIE_NODUMMY)) {
                    TrackObj track = PartHelper.getTrackBelow(bogie);
                    if (track == null || !(track.block instanceof BlockTrackBase)) {
                        event.setCanceled(true);
                        return;
                    } else {
                        TileEntity tile = track.world.func_147438_o(track.x, track.y, track.z);
                        if (tile instanceof ITrackBase) {
                            if (!(((ITrackBase)tile).getInstanceOfShape() instanceof ZnD_StraightMaint_0000_0000)) {
                                event.setCanceled(true);
                                return;
                            }
                        } else {
                            event.setCanceled(true);
                            return;
                        }
                    }
                }
            }
        }
    }

    @SubscribeEvent
    public void vehicleDropEvent(VehicleDropEvent event) {
        Train dropTrain = event.train;
        // Runs only on the server, for a train that is not yet dead, and only when train item
        // drops are enabled.
        if (!dropTrain.field_70170_p.field_72995_K && !dropTrain.field_70128_L && ModCenter.cfg.blocks_items.trainItemDrop) {

            NBTTagCompound eventTrainNBT = new NBTTagCompound();
            // Snapshot of the whole train, taken so that a failed split can read it back and undo
            // the change.
            dropTrain.func_70109_d(eventTrainNBT);

            if (dropTrain.getVehicleCount() > 1) {
                Train newTrainF = null;
                Train newTrainB = null;

                // Find new trains and spawn them. If that doesn't work, abort drop.

                if (event.vehicle.getCouplingFront() != null) {
                    newTrainF = CouplingHandler.INSTANCE.getSplitTrain(event.vehicle.getCouplingFront());
                    if (newTrainF != null) {
                        // The flag is set only for the duration of the spawn call, then reset so
                        // the split train does not keep it.
                        newTrainF.field_98038_p = true;
                        newTrainF.updatePosition();
                        boolean isSuccessful = dropTrain.field_70170_p.func_72838_d(newTrainF);
                        newTrainF.field_98038_p = false;
                        // If the front half cannot be spawned, the train is restored from the
                        // snapshot and the event stays unhandled, so nothing drops.
                        if (!isSuccessful) {
                            dropTrain.func_70020_e(eventTrainNBT);
                            return;
                        }
                    }
                }

                if (event.vehicle.getCouplingBack() != null) {
                    newTrainB = CouplingHandler.INSTANCE.getSplitTrain(event.vehicle.getCouplingBack());
                    if (newTrainB != null) {
                        newTrainB.field_98038_p = true;
                        newTrainB.updatePosition();
                        boolean isSuccessful = dropTrain.field_70170_p.func_72838_d(newTrainB);
                        newTrainB.field_98038_p = false;
                        if (!isSuccessful) {
                            // If the back half fails, the already spawned front half is set dead
                            // before restoring, so neither split train remains alongside the
                            // restored one.
                            if (newTrainF != null) {
                                newTrainF.func_70106_y();
                            }
                            dropTrain.func_70020_e(eventTrainNBT);
                            return;
                        }
                    }
                }
            }

            /* Continue vehicle breaking handler. */
            dropTrain = event.vehicle.getTrain();
            // Items are produced only if the vehicle's train now holds exactly one vehicle;
            // otherwise the event stays unhandled.
            if (dropTrain != null && dropTrain.getVehicleCount() == 1) {

                /* Re-add the remaining vehicle to the train. */
                VehicleData vehicle = dropTrain.getVehicleAt(0);
                // The last vehicle is taken out, its pending changes are handled with
                // popChanges(false), and it is added back. The train entity is then set dead, but
                // the object is still used below for contents and NBT.
                dropTrain.removeVehicle(vehicle);
                vehicle.popChanges(false);
                dropTrain.addVehicle(vehicle);
                dropTrain.func_70106_y();

                /* Drop contents. */
                if (!ModCenter.cfg.trains.enableFreightKeepInventory) {
                    ItemStack droppedStack;
                    for (PartTypeTransportItem part : dropTrain.getVehiclePartTypes(OrderedTypesList.SELECTOR_TRANSPORT_ITEM)) {
                        // Slots are walked from last to first, and each is emptied after its stack
                        // is dropped with a 0.3 offset. This keeps cargo out of any item NBT
                        // written below.
                        for (int i = part.func_70302_i_() - 1; i >= 0; --i) {
                            if ((droppedStack = part.func_70301_a(i)) != null && droppedStack.field_77994_a > 0) {
                                dropTrain.func_70099_a(droppedStack, 0.3F);
                            }
                            part.func_70299_a(i, null);
                        }
                    }

                    FluidTankInfo[] tankInfos;
                    for (PartTypeTransportTank part : dropTrain.getVehiclePartTypes(OrderedTypesList.SELECTOR_TRANSPORT_TANK)) {
                        if ((tankInfos = part.getTankInfo(ForgeDirection.UNKNOWN)) != null) {
                            for (FluidTankInfo tankInfo : tankInfos) {
                                // Each tank is drained by the amount it reports; the removed fluid
                                // is not turned into any item.
                                part.drain(ForgeDirection.UNKNOWN, tankInfo.fluid, true);
                            }
                        }
                    }
                }


                /* Decide between train blueprint and parts. */
                if (dropTrain.isFinished()) {
                    // A finished train drops as one train item carrying its own item-form NBT.
                    NBTTagCompound nbt = new NBTTagCompound();
                    dropTrain.writeEntityToNBT(nbt, ETagCall.ITEM);
                    ItemStack itemStack = new ItemStack(ModCenter.ItemTrain, 1);
                    itemStack.func_77982_d(nbt);
                    event.results.add(itemStack);
                    event.setResult(Event.Result.ALLOW);
                    return;
                } else {
                    /* Map with part names and item stacks. */
                    HashMap<String, ItemStack> itemMap = new HashMap<String, ItemStack>();

                    /* Existing part item stacks. */
                    ArrayList<ItemStack> items = ModPartRegistry.getPartItemStacks();

                    /* Compare parts to item stacks. */
                    String name;
                    ItemStack itemStack;
                    VehParBase itemPart;
                    // Only finished parts count. A name's first occurrence looks for a registry
                    // stack whose part has the same name, and each later occurrence adds 1 to that
                    // stack's size. Three finished "seat" parts thus give one stack three larger
                    // than the registry stack; a part with no matching stack adds nothing.
                    for (VehParBase part : dropTrain.getVehicleParts(OrderedPartsList.SELECTOR_FINISHED)) {
                        name = part.getName();

                        if ((itemStack = itemMap.get(name)) != null) {
                            itemStack.field_77994_a += 1;
                            itemMap.put(name, itemStack);
                            continue;
                        }

                        for (Iterator<ItemStack> iteraItems = items.iterator(); iteraItems.hasNext();) {
                            itemStack = iteraItems.next();
                            itemPart = AVehiclePartRegistry.getPartFromItemStack(itemStack);
                            if (itemPart != null && name.equals(itemPart.getName())) {
                                itemMap.put(name, itemStack);
                                break;
                            }
                        }
                    }
                    // One stack per distinct part name; HashMap order decides the order of the
                    // results.
                    event.results.addAll(itemMap.values());
                    event.setResult(Event.Result.ALLOW);
                    return;
                }
            }
        }
    }

    @SideOnly(Side.CLIENT)
    @SubscribeEvent
    public void vehicleListChangedEvent(VehicleListChangedEvent event) {
        // Client only. The global map is created on first use, and each vehicle of the train is
        // stored under its ID, so a vehicle with an ID already present replaces the earlier entry.
        if (event.train.field_70170_p.field_72995_K) {
            if (VehicleData.globalVehicleMap == null) {
                VehicleData.globalVehicleMap = new HashMap<>();
            }
            for (VehicleData vehicle : event.train) {
                VehicleData.globalVehicleMap.put(vehicle.getID(), vehicle);
            }
        }
    }

}
