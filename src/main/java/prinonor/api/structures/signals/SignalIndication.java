package prinonor.api.structures.signals;

/**
 * What a signal shows: the blocks free ahead of it, its speed limits, its route and whether a
 * train stands in its interlocking.
 */
public class SignalIndication {

	/**
	 * All fields are final: an indication never changes, and a new one replaces it.
	 */
	private final int blocksFree;
	private final float speedLimit;
	private final float nextSpeedLimit;
	private final String route;
	private final boolean hasTrainInInterlocking;


	/**
	 * Takes the values as given, unchecked: blocks free of 0 or less reads as danger.
	 */
	public SignalIndication(int blocksFree, float speedLimit, float nextSpeedLimit, String route, boolean hasTrainInInterlocking) {
		this.blocksFree = blocksFree;
		this.speedLimit = speedLimit;
		this.nextSpeedLimit = nextSpeedLimit;
		this.route = route;
		this.hasTrainInInterlocking = hasTrainInInterlocking;
	}

	/**
	 * @return the number of free blocks ahead; 0 or less is danger.
	 */
	public int getBlocksFree() {
		return blocksFree;
	}

	/**
	 * @return the speed limit past the signal, -1 for none, 0 at danger.
	 */
	public float getSpeedLimit() {
		return speedLimit;
	}

	public boolean getHasTrainInInterlocking() {
		return hasTrainInInterlocking;
	}

}
