package prinonor.api.util;

/**
 * Four integers, e.g. a block position and a value belonging to it.
 */
public class Vec4i {

    /**
     * Public mutable fields with no equals or hashCode, so instances compare by identity.
     */
    public int x, y, z, w;

    public Vec4i(int x, int y, int z, int w) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
    }

}
