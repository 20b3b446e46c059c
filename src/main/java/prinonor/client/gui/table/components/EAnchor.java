package prinonor.client.gui.table.components;

/**
 * Enum used to describe which edge (or which interior) of the parent component to anchor a child component to.
 */
public enum EAnchor
{
	ALL,
	TOP_LEFT,
	TOP_RIGHT,
	RIGHT,
	BOTTOM_LEFT,
	BOTTOM_RIGHT,
	CENTRED_HORIZONTALLY,
	CENTRED_VERTICALLY,
	CENTRED
}
