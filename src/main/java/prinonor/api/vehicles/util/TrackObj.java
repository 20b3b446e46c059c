package prinonor.api.vehicles.util;

import net.minecraft.block.Block;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

import prinonor.api.structures.tracks.ITrackBase;
import prinonor.api.vehicles.part.type.PartTypeBogie;
import prinonor.common.blocks.tileEntity.TileEntityTrackBase;
import prinonor.common.blocks.tileEntity.TileEntityTrackBaseGag;

/**
 * A finished track found at a block: its main block's position and block, and the track itself.
 */
public class TrackObj {
	
	public final World world;
	/** The main block of the track's section. */
	public final int x, y, z;
	public final Block block;
	public final ITrackBase track;
	
	
	private TrackObj(World world, ITrackBase track) {
		this.world = world;
		this.track = track;
		this.x = track.getX();
		this.y = track.getY();
		this.z = track.getZ();
		// The block is read at the main block's position, which is not the queried block when that
		// was one of the further blocks.
		this.block = world.func_147439_a(x, y, z);
	}
	
	/**
	 * @return the finished track that the block belongs to, as its main block or one of its
	 *         further blocks, or null.
	 */
	public static TrackObj isTrack(World world, int x, int y, int z, PartTypeBogie bogie) {
		TileEntity tile = world.func_147438_o(x, y, z);
		// Stays null for any other tile entity, or when the further block's source gives none.
		ITrackBase track = null;
		if (tile instanceof TileEntityTrackBase) {
			track = (ITrackBase) tile;
		} else if (tile instanceof TileEntityTrackBaseGag) {
			track = ((TileEntityTrackBaseGag) tile).getSourceTile(world);
		}
		return track != null && track.getInstanceOfShape() != null && track.getStateOfShape().isFinished() ? new TrackObj(world, track) : null;
	}
	
	/**
	 * Moves the entry onto the track's path, at the path's nearest point, and turns it along the
	 * path. Yaw stays within 90 degrees of the entry's yaw (pitch flips with it), so a bogie keeps
	 * facing its way.
	 */
	public void clampToTrack(PartTypeBogie bogie, PositionStackEntry pse) {
		// A null bogie passes no train. onTrack[0] holds the position {x, y, z} and onTrack[1] the
		// yaw and pitch.
		double[][] onTrack = track.getPositionOnTrack(bogie != null ? bogie.getTrain() : null, pse.x, pse.y, pse.z, pse.yaw, pse.pitch);
		float trackYaw = VehicleHelper.normalise((float) onTrack[1][0]);
		float yaw = VehicleHelper.normalise(trackYaw, pse.yaw);
		pse.x = onTrack[0][0];
		pse.y = onTrack[0][1];
		pse.z = onTrack[0][2];
		pse.yaw = yaw;
		// When the yaw was turned around to keep the entry's way, the slope is met from the other
		// end, so the pitch changes sign.
		pse.pitch = (float) (yaw != trackYaw ? -onTrack[1][1] : onTrack[1][1]);
	}
	
}
