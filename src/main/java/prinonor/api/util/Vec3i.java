package prinonor.api.util;

/**
 * Three integers, e.g. a block position.
 */
public class Vec3i {

    /**
     * Public mutable fields with no equals or hashCode, so instances compare by identity.
     */
    public int x, y, z;

    public Vec3i(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

}
