package prinonor.signals.network;

/**
 * Structure of a Signaller entry, used in {@link SignalDatabase}.
 */
public class SignallerRegistration
{

	// Keys.
	private static final String	KEY_BASE			= "sigRegEntry_";


	// Info about the Block.
	private int					x;
	/**
	 * Block position and name of the signaller; no read or write logic is present.
	 */
	private int					y;
	private int					z;
	private String				name;
}
