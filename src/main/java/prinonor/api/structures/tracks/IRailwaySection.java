package prinonor.api.structures.tracks;

import java.util.Map;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

import prinonor.api.items.IItemTrackPart.ETrackPart;

/**
 * A kind of railway section: its shape, blocks, paths and the parts that build it. Per-track
 * state lives in the numbered fields of its {@link ITrackBase}.
 */
public interface IRailwaySection {

	/**
	 * @return the name this section is registered and saved under.
	 */
	public String getInstanceName();

	/**
	 * STRAIGHT or CURVE; EShape.toLabel gives its short label.
	 */
	public EShape getEShapeType();

	/**
	 * @return the offsets {dx, dy, dz} of the section's blocks, the main block first, before rotation.
	 */
	public int[][] getGagBlocks(EDirection direction);

	/**
	 * @return the paths that vehicles follow along this section.
	 */
	public Path[] getPaths();

	/**
	 * @return how many parts of the given kind build this section.
	 */
	public int getPartsNeeded(ETrackPart part);

	/**
	 * Sets up the fields of a new track of this section.
	 * 
	 * @return the track's tile entity.
	 */
	public TileEntity initializeTrack(ITrackBase track);

	/**
	 * Must read back what onWriteToNBT wrote for the same track. Per-track state belongs in the
	 * track's fields, not the section.
	 */
	public void onReadFromNBT(NBTTagCompound nbt, ITrackBase track);

	public void onWriteToNBT(NBTTagCompound nbt, ITrackBase track);

	/**
	 * Called each tick of a track of this section.
	 * 
	 * @return the track's fields after the update.
	 */
	public Map<Integer, Object> onUpdate(World world, int x, int y, int z, ITrackBase track, Map<Integer, Object> newFields);

}
