package prinonor.api.util;

import java.util.ArrayDeque;
import java.util.Deque;

import net.minecraft.client.renderer.Tessellator;

import org.lwjgl.opengl.GL11;

/**
 * A colour with red, green, blue and alpha components from 0 to 1.
 */
public class ColorRGBA {

    public static final ColorRGBA WHITE = new ColorRGBA(1.0F, 1.0F, 1.0F);

    /** Multipliers applied to every colour drawn; the top one counts. */
    private static final Deque<float[]> multipliers = new ArrayDeque<float[]>();

    private float r, g, b, a;

    /** From a colour packed as 0xRRGGBBAA. */
    public ColorRGBA(int hex) {
        // "& 0xFF" drops the sign bits that ">>" carries in from the top byte. e.g. 0xFF8000FF
        // gives r 1, g 128/255, b 0, a 1.
        this(((hex >> 24) & 0xFF) / 255F, ((hex >> 16) & 0xFF) / 255F, ((hex >> 8) & 0xFF) / 255F, (hex & 0xFF) / 255F);
    }

    public ColorRGBA(float r, float g, float b) {
        this(r, g, b, 1.0F);
    }

    public ColorRGBA(float r, float g, float b, float a) {
        setColor(r, g, b, a);
    }

    public float getR() {
        return r;
    }

    public float getG() {
        return g;
    }

    public float getB() {
        return b;
    }

    public float getA() {
        return a;
    }

    public void setColor(float r, float g, float b) {
        // Keeps the current alpha.
        setColor(r, g, b, a);
    }

    public void setColor(float r, float g, float b, float a) {
        this.r = r;
        this.g = g;
        this.b = b;
        this.a = a;
    }

    public void setAlpha(float a) {
        this.a = a;
    }

    /** Returns a new colour whose red, green and blue are scaled by the given factor. */
    public ColorRGBA multiply(float factor) {
        // Alpha is kept, and the result is not clamped; toHex clamps.
        return new ColorRGBA(r * factor, g * factor, b * factor, a);
    }

    /** Returns this colour scaled by the current multiplier, as {r, g, b, a}. */
    private float[] getMultiplied() {
        // With nothing pushed, colours are used as they are. peek() gives the latest push.
        float[] m = multipliers.isEmpty() ? new float[] { 1F, 1F, 1F, 1F } : multipliers.peek();
        return new float[] { r * m[0], g * m[1], b * m[2], a * m[3] };
    }

    /** Sets this colour, scaled by the current multiplier, as the OpenGL colour. */
    public void apply() {
        float[] c = getMultiplied();
        GL11.glColor4f(c[0], c[1], c[2], c[3]);
    }

    /** Sets this colour, scaled by the current multiplier, as the tessellator's colour. */
    public void apply(Tessellator tessellator) {
        float[] c = getMultiplied();
        tessellator.func_78369_a(c[0], c[1], c[2], c[3]);
    }

    /** Makes every colour applied until the matching {@link #multiplierPop()} be scaled by the given factors. */
    public static void multiplierPush(float r, float g, float b, float a) {
        // Every push needs one pop. Multipliers do not stack: only the top one counts. Popping an
        // empty stack throws.
        multipliers.push(new float[] { r, g, b, a });
    }

    public static void multiplierPop() {
        multipliers.pop();
    }

    /** This colour packed as 0xRRGGBBAA. */
    public int toHex() {
        // Ignores the multiplier. Each component is clamped first, so none spills into the next
        // byte.
        return toByte(r) << 24 | toByte(g) << 16 | toByte(b) << 8 | toByte(a);
    }

    /** This colour as 0xRRGGBBAA in hex, e.g. {@code #FF8000FF}. */
    @Override
    public String toString() {
        // "%08X" keeps leading zeros: blue is "#0000FFFF".
        return String.format("#%08X", toHex());
    }

    private static int toByte(float value) {
        // Clamped to 0..1, then rounded: 0.5 gives 128, 1.5 gives 255.
        return Math.round(Math.max(0F, Math.min(1F, value)) * 255F);
    }
}
