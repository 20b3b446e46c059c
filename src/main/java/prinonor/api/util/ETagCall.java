package prinonor.api.util;

/**
 * What an NBT tag is read or written for.
 */
public enum ETagCall {
    /** World save, or a copy. */
    SAVE,
    /** A network packet. */
    PACKET,
    /** The model editor. */
    EDITOR,
    /** An item's NBT. */
    ITEM;
}
