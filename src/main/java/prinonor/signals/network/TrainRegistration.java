package prinonor.signals.network;

/**
 * Structure of a Train registration information entry, used in {@link SignalDatabase}.
 */
public class TrainRegistration
{

	private static final String	KEY_BASE	= "trainRegEntry_";

	// Info about the Train.
	private int					entityID;
	/**
	 * Entity ID and headcode of a registered train; not persisted.
	 */
	private String				headcode;

}
