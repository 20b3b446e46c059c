package prinonor.common.core.handlers;

/**
 * The mod's GUI ids: a constant's ordinal is the id passed to openGui, and {@link GuiHandler} builds its screen.
 */
public enum EGui{
	/**
	 * Ids are ordinals: reordering or inserting a constant changes the id of every constant after
	 * it.
	 */
	BLAST_FURNACE,
	COKE_OVEN,
	REFINERY,
	RETORTER,
	SIGNAL,
	SIGNAL_TOOL,
	SPEED_SIGN,
	SIGNAL_PANEL,
	VEHPAR_TRANSPORT_ITEM,
	VEHPAR_TRANSPORT_TANK,
	ENGINEER_TABLE;
}
