/*
 * Keeps a track-bed's signal-magnet, linked-signal, station and speed settings as numbered fields
 * on its ITrackBase, and detects trains over the magnet. The getters read those fields with
 * defaults, and the setters write them. initializeTrack seeds each field, onWriteToNBT saves each
 * one as a "Field_i" value beside a "FieldDec_i" type tag, and onReadFromNBT uses those tags to
 * restore them. onUpdate works only on the server: it recomputes the train-detection flag from a
 * box search for Train entities and notifies nearby blocks when the flag changes.
 */
package prinonor.trackpack.common.section;

import java.util.List;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.world.World;

import prinonor.api.structures.signals.ISignal;
import prinonor.api.structures.signals.ISignalMagnet;
import prinonor.api.structures.tracks.ITrackBase;
import prinonor.api.structures.tracks.Path;
import prinonor.api.vehicles.Train;
import prinonor.common.blocks.tileEntity.TileEntitySignal;
import prinonor.common.blocks.tileEntity.TileEntityTrackBase;

public abstract class ARailwaySectionTrackPackSignalMagnet extends RailwaySectionTrackPack implements ISignalMagnet {

    // Field Indices
    // Magnet On Track Sensor Index
    public static final int INDEX_HASMAGNET = 2;
    // Linked signal Index
    public static final int INDEX_SIGNALX = 3;
    public static final int INDEX_SIGNALY = 4;
    public static final int INDEX_SIGNALZ = 5;
    // Dynamically changing value
    public static final int INDEX_DETECTTRAIN = 6;
    // Upgradable value of track-bed
    public static final int INDEX_TRACKSPEED = 7;
    // Is platform
    public static final int INDEX_IS_STATION = 8;
    // Is the end of the track
    public static final int INDEX_IS_TERMINATION = 9;
    // 0 - two sides, 1- right side, 2- left side
    public static final int INDEX_STATION_SIDE = 11;

    // Constructor
    public ARailwaySectionTrackPackSignalMagnet(int trackbeds, int fastenings,
            int rails, int plates, String name, int length, Path[] paths) {
        super(trackbeds, fastenings, rails, plates, name, length, paths);
    }

    // TileEntityTrackBase interaction

    // Return if track-bed is station
    @Override
    public boolean getIsStation(ITrackBase track) {
        // Tracks that are not TileEntityTrackBase get a neutral answer (false, 0 or null) rather
        // than a field lookup, here and in the next three getters.
        if (!(track instanceof TileEntityTrackBase)) {
            return false;
        }
        return track.getField(INDEX_IS_STATION, Boolean.FALSE, Boolean.class);
    }

    // Return the platform side of the track-bed
    @Override
    public int getPlatformSide(ITrackBase track) {
        if (!(track instanceof TileEntityTrackBase)) {
            return 0;
        }
        return track.getField(INDEX_STATION_SIDE, 0, Integer.class);
    }

    // Return if track-bed is the termination
    @Override
    public boolean getIsTermination(ITrackBase track) {
        if (!(track instanceof TileEntityTrackBase)) {
            return false;
        }
        return track.getField(INDEX_IS_TERMINATION, Boolean.FALSE, Boolean.class);
    }

    // Return attached signal
    @Override
    public ISignal getLinkedSignal(ITrackBase track) {
        if (!(track instanceof TileEntityTrackBase)) {
            return null;
        }
        TileEntityTrackBase myTrack = (TileEntityTrackBase) track;
        // On a client world the lookup is skipped and null is returned, the same flag that
        // onUpdate checks to stay server-only.
        if (myTrack.func_145831_w().field_72995_K) {
            return null;
        } else {
            // A coordinate that was never set defaults to -1, so the y >= 0 test fails and no
            // block is looked up.
            int x = track.getField(INDEX_SIGNALX, -1, Integer.class);
            int y = track.getField(INDEX_SIGNALY, -1, Integer.class);
            int z = track.getField(INDEX_SIGNALZ, -1, Integer.class);
            if (y >= 0) {
                // A signal is returned only if the block at the stored position holds a
                // TileEntitySignal; an empty or replaced block yields null.
                TileEntity tile = myTrack.func_145831_w().func_147438_o(x, y, z);
                if (tile instanceof TileEntitySignal) {
                    return ((TileEntitySignal) tile).getSignal();
                }
            }
            return null;
        }
    }

    // Return current track speed
    @Override
    public int getTrackSpeed(ITrackBase track) {
        // Unlike the getters above, this reads the field from any ITrackBase; it returns 0 when
        // the field is unset.
        return track.getField(INDEX_TRACKSPEED, 0, Integer.class);
    }

    // Initialize a new ITrackBase
    @Override
    public TileEntity initializeTrack(ITrackBase track) {
        // The superclass runs first, then this class writes its own fields. The track is returned
        // cast to TileEntity, so a track that is not a TileEntity throws ClassCastException.
        super.initializeTrack(track);
        track.setField(INDEX_HASMAGNET, Boolean.FALSE);
        track.setField(INDEX_SIGNALX, 0);
        track.setField(INDEX_SIGNALY, 0);
        track.setField(INDEX_SIGNALZ, 0);
        track.setField(INDEX_DETECTTRAIN, Boolean.FALSE);
        track.setField(INDEX_TRACKSPEED, 0);
        track.setField(INDEX_IS_STATION, Boolean.FALSE);
        track.setField(INDEX_IS_TERMINATION, Boolean.FALSE);
        track.setField(INDEX_STATION_SIDE, 0);
        return (TileEntity) track;
    }

    // Called to read special fields from NBT
    @Override
    public void onReadFromNBT(NBTTagCompound nbt, ITrackBase track) {
        super.onReadFromNBT(nbt, track);
        // Field 10 is not stored
        for (int i = 0; i <= 11; ++i) {
            if (i != TileEntityTrackBase.INDEX_VERTEX_STATE) {
                String dec = nbt.func_74779_i("FieldDec_" + i);
                if ("int".equals(dec)) {
                    track.setField(i, nbt.func_74762_e("Field_" + i));
                } else if ("boolean".equals(dec)) {
                    track.setField(i, nbt.func_74767_n("Field_" + i));
                }
            }
        }
    }

    // Called when the track updates
    @Override
    public Map<Integer, Object> onUpdate(World world, int x, int y, int z, ITrackBase track, Map<Integer, Object> newFields) {
        super.onUpdate(world, x, y, z, track, newFields);

        if (world.field_72995_K) {
            // Handle only on server
            return newFields;
        }
        // The previous flag is captured before the reset below so that a change can be detected
        // after the search. A missing old value (null) always differs from the new Boolean, so it
        // counts as a change.
        Object oldDetection = newFields.get(INDEX_DETECTTRAIN);
        newFields.put(INDEX_DETECTTRAIN, Boolean.FALSE);
        newFields.put(TileEntityTrackBase.INDEX_VERTEX_STATE, null);
        // A missing or non-Boolean magnet entry counts as no magnet, so no search is made and the
        // flag stays false.
        Object hasMagnetObj = newFields.get(INDEX_HASMAGNET);
        boolean hasMagnet = Boolean.FALSE;
        if (hasMagnetObj instanceof Boolean) {
            hasMagnet = (Boolean) hasMagnetObj;
        }
        if (hasMagnet) {
            // Try to detect a train on the magnet
            List<Object> entities = world.func_72872_a(Train.class,
                    AxisAlignedBB.func_72330_a(x, y, z, x + 1, y + 1, z + 3D / 2D));
            if (!entities.isEmpty()) {
                // New train was detected on TrackBed
                newFields.put(INDEX_DETECTTRAIN, Boolean.TRUE);
            }
        }

        // Check for change, update blocks around like for other sensors
        if (oldDetection != newFields.get(INDEX_DETECTTRAIN)) {
            Block block = world.func_147439_a(x, y, z);
            world.func_147459_d(x, y, z, block);
            world.func_147459_d(x - 1, y, z, block);
            world.func_147459_d(x + 1, y, z, block);
            world.func_147459_d(x, y, z - 1, block);
            world.func_147459_d(x, y, z + 1, block);
            world.func_147459_d(x, y - 1, z, block);
            world.func_147459_d(x, y + 1, z, block);
        }
        return newFields;
    }

    // Called to write special fields to NBT
    @Override
    public void onWriteToNBT(NBTTagCompound nbt, ITrackBase track) {
        super.onWriteToNBT(nbt, track);
        // These tag names and type strings must match what onReadFromNBT tests for ("int" or
        // "boolean"); index 10 gets no tag, so the read loop never restores it.
        nbt.func_74778_a("FieldDec_2", "boolean");
        nbt.func_74778_a("FieldDec_3", "int");
        nbt.func_74778_a("FieldDec_4", "int");
        nbt.func_74778_a("FieldDec_5", "int");
        nbt.func_74778_a("FieldDec_6", "boolean");
        nbt.func_74778_a("FieldDec_7", "int");
        nbt.func_74778_a("FieldDec_8", "boolean");
        nbt.func_74778_a("FieldDec_9", "boolean");
        nbt.func_74778_a("FieldDec_11", "int");
        // Unset values are saved as false or 0, so a track with no linked signal is saved with
        // coordinates 0,0,0, not -1.
        nbt.func_74757_a("Field_2", track.getField(INDEX_HASMAGNET, Boolean.FALSE, Boolean.class));
        nbt.func_74768_a("Field_3", track.getField(INDEX_SIGNALX, 0, Integer.class));
        nbt.func_74768_a("Field_4", track.getField(INDEX_SIGNALY, 0, Integer.class));
        nbt.func_74768_a("Field_5", track.getField(INDEX_SIGNALZ, 0, Integer.class));
        nbt.func_74757_a("Field_6", track.getField(INDEX_DETECTTRAIN, Boolean.FALSE, Boolean.class));
        nbt.func_74768_a("Field_7", track.getField(INDEX_TRACKSPEED, 0, Integer.class));
        nbt.func_74757_a("Field_8", track.getField(INDEX_IS_STATION, Boolean.FALSE, Boolean.class));
        nbt.func_74757_a("Field_9", track.getField(INDEX_IS_TERMINATION, Boolean.FALSE, Boolean.class));
        nbt.func_74768_a("Field_11", track.getField(INDEX_STATION_SIDE, 0, Integer.class));
    }

    // Set station status
    @Override
    public void setIsStation(ITrackBase track, boolean isStation) {
        track.setField(INDEX_IS_STATION, isStation);
    }

    // Set station side 0 - both/ 1-right/ 2-left
    @Override
    public void setPlatformSide(ITrackBase track, int side) {
        // The side is stored without a range check; the comment above lists 0, 1 and 2 as the
        // meaningful values.
        track.setField(INDEX_STATION_SIDE, side);
    }

    // Set termination status
    @Override
    public void setIsTermination(ITrackBase track, boolean isTermination) {
        track.setField(INDEX_IS_TERMINATION, isTermination);
    }

    // Link global signal to track bed
    @Override
    public void setLinkedSignal(ISignal signal, ITrackBase track) {
        // A null signal, or one whose tile entity is not a TileEntitySignal, leaves any existing
        // link unchanged.
        if (signal == null || !(signal.getTileEntity() instanceof TileEntitySignal)) {
            return;
        } else {
            TileEntitySignal tile = (TileEntitySignal) signal.getTileEntity();
            // Only the signal block's coordinates are stored; getLinkedSignal finds the signal
            // again from this position.
            track.setField(INDEX_SIGNALX, tile.field_145851_c);
            track.setField(INDEX_SIGNALY, tile.field_145848_d);
            track.setField(INDEX_SIGNALZ, tile.field_145849_e);
        }
    }

    // Set track speed; negative values are stored as 0
    @Override
    public void setTrackSpeed(int newSpeed, ITrackBase track) {
        // For example, -5 is stored as 0, and 7 is stored as 7.
        if (newSpeed >= 0) {
            track.setField(INDEX_TRACKSPEED, newSpeed);
        } else {
            track.setField(INDEX_TRACKSPEED, 0);
        }
    }
}
