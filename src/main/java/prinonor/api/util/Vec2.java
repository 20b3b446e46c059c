package prinonor.api.util;

/**
 * A pair of floats.
 */
public class Vec2 {

    /**
     * Public mutable fields with no equals or hashCode, so instances compare by identity.
     */
    public float x, y;

    public Vec2(float x, float y) {
        this.x = x;
        this.y = y;
    }

}
