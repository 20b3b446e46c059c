package prinonor.api.util;

/**
 * The direction in which a value is synchronised.
 */
public enum ESyncDir {
    /** Not synchronised. */
    NOSYNC,
    /** From the server to the clients. */
    CLIENT,
    /** From a client to the server. */
    SERVER,
    /** Both ways. */
    BOTH;

    /** Returns whether values go from the server to the clients. */
    public boolean toClient() {
        // BOTH counts for either direction; NOSYNC counts for neither.
        return this == CLIENT || this == BOTH;
    }

    /** Returns whether values go from a client to the server. */
    public boolean toServer() {
        return this == SERVER || this == BOTH;
    }
}
