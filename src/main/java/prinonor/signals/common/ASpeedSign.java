package prinonor.signals.common;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;

import prinonor.api.structures.signals.ISpeedSign;
import prinonor.common.blocks.tileEntity.TileEntitySpeedSign;

/**
 * This abstract class implements the basic functionality of a speed sign. Extend
 * this class to create a new speed sign.
 *
 */
public abstract class ASpeedSign implements ISpeedSign {

    protected static final String NBTKEY_SPEEDLIMIT = "speedLimit";
    protected static final String NBTKEY_OFFSET = "offset";
    protected TileEntitySpeedSign speedSignTile;

    protected int speedLimit;

    /** Offset between a restriction and the sign. */
    protected int offset;
    protected String name;

    /**
     * Creates a new instance of a speed sign with the specified name.
     *
     * @param name
     *            The name of the speed sign.
     */
    public ASpeedSign(String name) {
        this.name = name;
        // Both fields start at 0, so these calls always apply, while markForUpdate does nothing
        // yet because no tile is attached.
        this.setSpeedLimit(40); // Default speed limit set at creation of speed sign
        this.setOffset(1); // Default offset set at creation of the speed sign
    }

    /** Returns the metadata of the current {@link TileEntitySpeedSign}. */
    @Override
    public int getMetaData() {
        // Without an attached tile this returns 0 rather than failing.
        return speedSignTile != null ? speedSignTile.func_145832_p() : 0;
    }

    /** Returns the name of this speed sign. */
    @Override
    public String getName() {
        return name;
    }

    /** Returns the offset of this speed sign */
    public int getOffset() {
        return offset;
    }

    /** Returns the speed limit of this speed sign; is >= 0. */
    @Override
    public int getSpeedLimit() {
        return speedLimit;
    }

    /** Returns the tile entity of this speed sign. */
    @Override
    public TileEntity getTileEntity() {
        return speedSignTile;
    }

    /** Returns the x position of this speed sign. */
    @Override
    public int getX() {
        // These position getters need an attached tile.
        return speedSignTile.field_145851_c;
    }

    /** Returns the y position of this speed sign. */
    @Override
    public int getY() {
        return speedSignTile.field_145848_d;
    }

    /** Returns the z position of this speed sign. */
    @Override
    public int getZ() {
        return speedSignTile.field_145849_e;
    }

    /**
     * Marks this speed sign's TileEntity for NBT update.
     */
    @Override
    public void markForUpdate() {
        // Setters may run before a tile is attached, as in the constructor, so this is skipped
        // then.
        if (speedSignTile != null) {
            speedSignTile.func_70296_d();
            if (speedSignTile.func_145830_o()) {
                speedSignTile.func_145831_w().func_147471_g(getX(), getY(), getZ());
            }
        }
    }

    /**
     * This method is called when speed sign's {@link TileEntitySpeedSign} is changed.
     */
    @Override
    public void onTileEntityChange(TileEntity tile) {
        // Other tile types are ignored and the previously attached tile is kept.
        if (tile instanceof TileEntitySpeedSign) {
            speedSignTile = (TileEntitySpeedSign) tile;
            markForUpdate();
        }
    }

    @Override
    public void onUpdate() {}

    /** Reads this speed sign's data from the given compound tag. */
    @Override
    public void readFromNBT(NBTTagCompound nbt) {
        // Going through the setters clamps a negative stored limit to 0 and marks the tile only
        // when a value changes.
        setSpeedLimit(nbt.func_74762_e(NBTKEY_SPEEDLIMIT));
        setOffset(nbt.func_74762_e(NBTKEY_OFFSET));
    }

    /**
     * Updates the offset of the speed sign. If the value is equal to the current offset,
     * the tile entity will not be updated.
     */
    public void setOffset(int newOffset) {
        // No range check here, so zero or negative offsets are stored as given.
        if (newOffset == offset) {
            return;
        }
        offset = newOffset;
        markForUpdate();
    }

    /**
     * Updates the speed limit of the speed sign. If the given value is < 0, 0 will be used
     * instead. If this value is equal to the current speed limit, the tile entity will not
     * be updated.
     */
    @Override
    public void setSpeedLimit(int newSpeedLimit) {
        if (newSpeedLimit < 0) {
            newSpeedLimit = 0;
        }

        if (newSpeedLimit == speedLimit) {
            return;
        }

        this.speedLimit = newSpeedLimit;
        this.markForUpdate();
    }

    /**
     * Writes this speed sign's data to the given NBT compound tag.
     */
    @Override
    public void writeToNBT(NBTTagCompound nbt) {
        // Nothing is written unless the tile passes func_145830_o, the same check that gates the
        // block update in markForUpdate.
        if (!speedSignTile.func_145830_o()) {
            return;
        }

        nbt.func_74768_a(NBTKEY_SPEEDLIMIT, getSpeedLimit());
        nbt.func_74768_a(NBTKEY_OFFSET, offset);
    }

}
