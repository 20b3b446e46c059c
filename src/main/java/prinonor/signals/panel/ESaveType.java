package prinonor.signals.panel;

/**
 * Copy / save type constants, for serialisation.
 *
 */
public enum ESaveType
{
	/** Packet type, includes all attributes **/
	PACKET,
	/** Save type, includes only the attributes needed to re-construct the diagram **/
	SAVE
}
