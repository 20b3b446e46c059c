package prinonor.api.util;

/**
 * The {@link ETagCall tag calls} that a value is read and written on.
 */
public enum EValidTagCalls {
    SAVE,
    PACKET,
    PACKET_SAVE;

    /** Returns whether a value with these valid calls is read and written on the given call. */
    public boolean isValid(ETagCall call) {
        // PACKET_SAVE passes every call; SAVE fails only packets, and PACKET passes only packets.
        switch (call) {
            case PACKET:
                return this != SAVE;
            default:
                // Every call that stores the value (save, copy, item, editor) counts as a save.
                return this != PACKET;
        }
    }
}
