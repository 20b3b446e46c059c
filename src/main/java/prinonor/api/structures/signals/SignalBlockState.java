package prinonor.api.structures.signals;

import java.util.ArrayList;

/**
 * What a {@link BalisePulse} found in the block ahead of a signal.
 */
public class SignalBlockState {

	/** A line on what was found, for the signal's screen. */
	public String note = "";
	/** Whether a train stands in the block. */
	public boolean hasTrain = false;
	/** Whether a train stands on an interlocked track of the block. */
	public boolean hasTrainInInterlocking = false;
	/** The signal at the end of the block, or null. */
	public ISignal nextSignal = null;
	/** Whether a signal for the opposite direction stands in the block. */
	public boolean bidirectionalSection = false;
	/** Whether the block ends at a buffer stop. */
	public boolean hasBuffer = false;
	/** Length of the block in blocks (metres). */
	public float blockLength = 0.0F;
	/** The way taken, as x, y, z triples in world coordinates; null if none. */
	public ArrayList<Double> pathDebug = null;

}
