package prinonor.api.structures.signals;

import java.util.ArrayList;

import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.MathHelper;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

import prinonor.api.items.IItemTrackPart.ETrackPart;
import prinonor.api.structures.tracks.RailwaySectionBase;
import prinonor.api.util.APILogger;
import prinonor.api.vehicles.Train;
import prinonor.common.blocks.BlockTrackBase;
import prinonor.common.blocks.tileEntity.TileEntityTrackBase;
import prinonor.trackpack.common.section.ARailwaySectionTrackPackSignalMagnet;

/**
 * A pulse that a signal sends from its magnet along the track, as a balise would: it follows the
 * track in small steps to the next signal for its direction, a buffer stop or the end of the
 * track, and reports what it found in that block.
 */
public class BalisePulse {

	/** Length of one step along the track. */
	private static final double STEP = 0.5D;
	/** The longest block that a pulse follows. */
	private static final double MAX_LENGTH = 1000D;

	private final Vec3 pos;
	private final Vec3 dir;


	/**
	 * @param pos Where the pulse starts: on the magnet's track.
	 * @param dir The direction it starts in, level.
	 */
	public BalisePulse(Vec3 pos, Vec3 dir) {
		// Both vectors are new, so later changes to the caller's vectors do not move the pulse.
		this.pos = Vec3.func_72443_a(pos.field_72450_a, pos.field_72448_b, pos.field_72449_c);
		// The height is dropped, so the pulse is level. follow() makes the heading a unit vector.
		this.dir = Vec3.func_72443_a(dir.field_72450_a, 0D, dir.field_72449_c);
	}

	/**
	 * @return the direction that a magnet's signal looks in: the way its track was laid, from the main block on.
	 */
	public static Vec3 getSignalMagnetDirection(TileEntityTrackBase magnet) {
		double[] xz = RailwaySectionBase.rotate(magnet.getOrientation(), 1D, 0D);
		// The orientation turns +x: 0 gives (1, 0, 0), 1 gives (0, 0, 1), 2 gives (-1, 0, 0).
		return Vec3.func_72443_a(xz[0], 0D, xz[1]);
	}

	/**
	 * Follows the track and reports the block ahead: its length, trains in it, the signal or buffer
	 * stop at its end and signals for the opposite direction on the way.
	 * 
	 * @param enableChunkDebug Logs each chunk that the pulse enters.
	 */
	public SignalBlockState getSignalBlockState(final World world, final boolean enableChunkDebug) {
		final SignalBlockState state = new SignalBlockState();
		state.pathDebug = new ArrayList<Double>();
		final int startX = MathHelper.func_76128_c(pos.field_72450_a), startZ = MathHelper.func_76128_c(pos.field_72449_c);
		// Arrays, so the visitor below can change them. ">> 4" gives the chunk of a block
		// coordinate: x 37 is in chunk 2.
		final int[] chunk = { startX >> 4, startZ >> 4 };
		// Stays "End of track" if the track runs out or MAX_LENGTH is reached.
		final String[] end = { "End of track" };
		addPoint(state, pos.field_72450_a, pos.field_72448_b, pos.field_72449_c);

		double length = follow(world, MAX_LENGTH, new IStepVisitor() {
			@Override
			public boolean onStep(TileEntityTrackBase track, boolean entered, double x, double y, double z, double dx, double dz, double length) {
				addPoint(state, x, y, z);
				int blockX = MathHelper.func_76128_c(x), blockZ = MathHelper.func_76128_c(z);
				if (enableChunkDebug && (blockX >> 4 != chunk[0] || blockZ >> 4 != chunk[1])) {
					chunk[0] = blockX >> 4;
					chunk[1] = blockZ >> 4;
					APILogger.info(BalisePulse.this, String.format("Pulse from (%d, %d, %d) enters chunk [%d, %d].", startX, MathHelper.func_76128_c(pos.field_72448_b), startZ, chunk[0], chunk[1]));
				}

				// Only a track just entered is checked, so the start track with the signal's own
				// magnet never ends the block.
				if (entered) {
					if (track.getInstanceOfShape() instanceof ISignalMagnet && track.getField(ARailwaySectionTrackPackSignalMagnet.INDEX_HASMAGNET, false, Boolean.class)) {
						ISignalMagnet magnet = (ISignalMagnet) track.getInstanceOfShape();
						ISignal signal = magnet.getLinkedSignal(track);
						if (signal != null) {
							// A signal facing the pulse ends the block. One facing back marks it
							// bidirectional, and the pulse goes on.
							if (getIsFacing(track, dx, dz)) {
								state.nextSignal = signal;
								end[0] = "Next signal " + signal.getID();
								return false;
							}
							state.bidirectionalSection = true;
						}
						if (magnet.getIsTermination(track)) {
							state.hasBuffer = true;
							end[0] = "Termination";
							return false;
						}
					}
					if (track.getInstanceOfShape().getPartsNeeded(ETrackPart.BUFFER) > 0) {
						state.hasBuffer = true;
						end[0] = "Buffer stop";
						return false;
					}
				}

				// A train standing on the signal's own magnet waits in front of the block, not in it.
				if (blockX != startX || blockZ != startZ) {
					// A box one block wide around the point, up to 2 above it, to catch a train
					// standing on the track.
					AxisAlignedBB box = AxisAlignedBB.func_72330_a(x - 0.5D, y - 0.5D, z - 0.5D, x + 0.5D, y + 2D, z + 0.5D);
					if (!world.func_72872_a(Train.class, box).isEmpty()) {
						state.hasTrain = true;
						// "|=" keeps it true once one train on an interlocked track has been seen.
						state.hasTrainInInterlocking |= track.isInterlocked(world);
					}
				}
				return true;
			}
		});

		// A multiple of STEP, at most MAX_LENGTH.
		state.blockLength = (float) length;
		// e.g. "Buffer stop after 43 m" for 42.5; Math.round rounds halves up.
		state.note = String.format("%s after %d m%s", end[0], Math.round(length), state.hasTrain ? ", train in block" : "");
		return state;
	}

	/**
	 * Follows the track from the pulse's start in steps, telling the visitor of each, until the
	 * visitor stops it, the track ends or the length is reached.
	 * 
	 * @return the length followed.
	 */
	public double follow(World world, double maxLength, IStepVisitor visitor) {
		double x = pos.field_72450_a, y = pos.field_72448_b, z = pos.field_72449_c;
		double norm = Math.sqrt(dir.field_72450_a * dir.field_72450_a + dir.field_72449_c * dir.field_72449_c);
		// A zero heading falls back to +x.
		double dx = norm == 0D ? 1D : dir.field_72450_a / norm, dz = norm == 0D ? 0D : dir.field_72449_c / norm;
		TileEntityTrackBase current = getTrack(world, x, y, z);
		double length = 0D;
		while (length < maxLength) {
			// Probes half a block ahead. No finished track there ends the pulse.
			TileEntityTrackBase track = getTrack(world, x + dx * STEP, y, z + dz * STEP);
			if (track == null) {
				break;
			}
			// Snaps the probe onto the track's path, so y follows slopes and x, z follow curves.
			double[][] onTrack = track.getPositionOnTrack(null, x + dx * STEP, y, z + dz * STEP, 0F, 0F);
			x = onTrack[0][0];
			y = onTrack[0][1];
			z = onTrack[0][2];
			// The pulse keeps going the way it went, along the path's heading there.
			double yaw = Math.toRadians(onTrack[1][0]), ndx = -Math.sin(yaw), ndz = Math.cos(yaw);
			// The path's yaw gives a line, not a way along it. The sign keeps the way closest to
			// the old heading, so the pulse never turns back. Yaw 0 is +z and yaw 90 is -x.
			double sign = ndx * dx + ndz * dz < 0D ? -1D : 1D;
			dx = ndx * sign;
			dz = ndz * sign;
			// Counts STEP per step, not the distance moved after snapping.
			length += STEP;
			boolean entered = track != current;
			current = track;
			if (!visitor.onStep(track, entered, x, y, z, dx, dz, length)) {
				break;
			}
		}
		return length;
	}

	/**
	 * @return whether the signal of the magnet's track faces a pulse or train heading dx, dz: then it
	 *         is that way's signal.
	 */
	public static boolean getIsFacing(TileEntityTrackBase magnet, double dx, double dz) {
		Vec3 facing = getSignalMagnetDirection(magnet);
		// Only a heading within 90° of the signal's direction counts; a square angle does not.
		return facing.field_72450_a * dx + facing.field_72449_c * dz > 0D;
	}

	/** Told of each step that a pulse takes along the track. */
	public interface IStepVisitor {
		/**
		 * @param track The track now under the pulse.
		 * @param entered Whether it is another track than at the step before.
		 * @param dx The heading, with dz a unit vector.
		 * @param length The length followed so far.
		 * @return whether to go on.
		 */
		boolean onStep(TileEntityTrackBase track, boolean entered, double x, double y, double z, double dx, double dz, double length);
	}

	private static void addPoint(SignalBlockState state, double x, double y, double z) {
		state.pathDebug.add(x);
		state.pathDebug.add(y);
		state.pathDebug.add(z);
	}

	/**
	 * @return the finished track at the position, or at a block above or below it, as on slopes.
	 */
	private static TileEntityTrackBase getTrack(World world, double x, double y, double z) {
		int blockX = MathHelper.func_76128_c(x), blockY = MathHelper.func_76128_c(y), blockZ = MathHelper.func_76128_c(z);
		// The same level is tried first, then above, then below, so a track at the same level
		// wins.
		for (int dy : new int[] { 0, 1, -1 }) {
			TileEntityTrackBase track = BlockTrackBase.getTrack(world, blockX, blockY + dy, blockZ);
			if (track != null && track.getInstanceOfShape() != null && track.getStateOfShape().isFinished()) {
				return track;
			}
		}
		return null;
	}

}
