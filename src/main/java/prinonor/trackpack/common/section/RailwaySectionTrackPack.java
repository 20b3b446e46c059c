/*
 * Describes one buildable section of track: how many of each track part it needs, a straight
 * shape, and two integer fields kept on the track tile. initializeTrack zeroes both fields, and
 * the NBT methods copy them to and from the keys Field_0 and Field_1, writing a FieldDec type tag
 * beside each. onUpdate hands the proposed field values back unchanged.
 */
package prinonor.trackpack.common.section;

import java.util.Map;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

import prinonor.api.items.IItemTrackPart.ETrackPart;
import prinonor.api.structures.tracks.EShape;
import prinonor.api.structures.tracks.ITrackBase;
import prinonor.api.structures.tracks.Path;
import prinonor.api.structures.tracks.RailwaySectionBase;

/**
 * A section built from the track parts: its trackbeds, fastenings, rails and plates, in that order.
 * Field 0 is the damage of the trackbed used (even for wood, odd for concrete), field 1 the number
 * of parts added in the current build stage.
 */
public class RailwaySectionTrackPack extends RailwaySectionBase
{
	public static final int INDEX_TRACKBED = 0;
	public static final int INDEX_PARTS_ADDED = 1;
	
	/**
	 * Part counts fixed at construction; getPartsNeeded hands them out by part kind.
	 */
	private final int trackbeds, fastenings, rails, plates;
	
	
	public RailwaySectionTrackPack(int trackbeds, int fastenings, int rails, int plates, String name, int length, Path[] paths)
	{
		super(name, length, paths);
		this.trackbeds = trackbeds;
		this.fastenings = fastenings;
		this.rails = rails;
		this.plates = plates;
	}
	
	
	@Override
	public EShape getEShapeType()
	{
		return EShape.STRAIGHT;
	}
	
	@Override
	public int getPartsNeeded(ETrackPart part)
	{
		switch (part)
		{
			case TRACKBED:
				return trackbeds;
			case FASTENING:
				return fastenings;
			case RAIL:
				return rails;
			case PLATE:
				return plates;
			// Any part kind other than the four listed needs none, so it gets 0.
			default:
				return 0;
		}
	}
	
	@Override
	public TileEntity initializeTrack(ITrackBase track)
	{
		// Both fields start at 0, so a new track has trackbed damage 0 and no parts added yet.
		track.setField(INDEX_TRACKBED, 0);
		track.setField(INDEX_PARTS_ADDED, 0);
		return (TileEntity) track;
	}
	
	@Override
	public void onReadFromNBT(NBTTagCompound nbt, ITrackBase track)
	{
		// A key that is missing reads as 0, the same as a fresh track.
		track.setField(INDEX_TRACKBED, nbt.func_74762_e("Field_0"));
		track.setField(INDEX_PARTS_ADDED, nbt.func_74762_e("Field_1"));
	}
	
	@Override
	public void onWriteToNBT(NBTTagCompound nbt, ITrackBase track)
	{
		nbt.func_74778_a("FieldDec_0", "int");
		nbt.func_74778_a("FieldDec_1", "int");
		// Written under the same keys that onReadFromNBT reads back.
		nbt.func_74768_a("Field_0", track.getField(INDEX_TRACKBED, 0, Integer.class));
		nbt.func_74768_a("Field_1", track.getField(INDEX_PARTS_ADDED, 0, Integer.class));
	}
	
	@Override
	public Map<Integer, Object> onUpdate(World world, int x, int y, int z, ITrackBase track, Map<Integer, Object> newFields)
	{
		// Accepts every proposed field change as it is.
		return newFields;
	}
}
