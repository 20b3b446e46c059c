// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.client.renderer;

import java.util.Arrays;

import org.lwjgl.opengl.GL11;

import net.minecraft.client.shader.TesselatorVertexState;

/**
 * Collects vertices (eight ints each: x, y, z, u, v, colour, normal, brightness) until drawn;
 * drawing hands nothing to OpenGL here and only empties the buffer.
 */
public class Tessellator {
	public static final Tessellator field_78398_a = new Tessellator();

	private int[] field_78394_d = new int[2097152];
	private int field_147569_p;
	private int field_78406_i;
	private boolean field_78400_o, field_78414_p, field_78413_q, field_78399_n;
	private double field_78408_v, field_78407_w, field_78417_x;
	private double textureU, textureV;
	private int color, normal, brightness;
	private boolean field_78415_z;

	/** startDrawingQuads */
	public void func_78382_b() {
		func_78371_b(GL11.GL_QUADS);
	}

	/** startDrawing */
	public void func_78371_b(int mode) {
		// No already-drawing check, unlike the game.
		field_78415_z = true;
		field_147569_p = 0;
		field_78406_i = 0;
		field_78400_o = field_78414_p = field_78413_q = field_78399_n = false;
	}

	/** draw: returns the number of ints drawn. */
	public int func_78381_a() {
		int drawn = field_147569_p;
		field_78415_z = false;
		field_147569_p = 0;
		field_78406_i = 0;
		return drawn;
	}

	/** setTranslation */
	public void func_78373_b(double x, double y, double z) {
		field_78408_v = x;
		field_78407_w = y;
		field_78417_x = z;
	}

	/** addTranslation */
	public void func_78372_c(float x, float y, float z) {
		field_78408_v += x;
		field_78407_w += y;
		field_78417_x += z;
	}

	/** setNormal */
	public void func_78375_b(float x, float y, float z) {
		field_78413_q = true;
		normal = ((byte) (x * 127F) & 255) | ((byte) (y * 127F) & 255) << 8 | ((byte) (z * 127F) & 255) << 16;
	}

	/** setBrightness */
	public void func_78380_c(int value) {
		field_78414_p = true;
		brightness = value;
	}

	/** setColorOpaque_F */
	public void func_78386_a(float r, float g, float b) {
		func_78369_a(r, g, b, 1.0F);
	}

	/** setColorRGBA_F */
	public void func_78369_a(float r, float g, float b, float a) {
		field_78399_n = true;
		// Unlike the game, channels are not clamped: 1.2 gives 306, spilling into the next byte.
		color = (int) (a * 255) << 24 | (int) (b * 255) << 16 | (int) (g * 255) << 8 | (int) (r * 255);
	}

	/** setTextureUV */
	public void func_78385_a(double u, double v) {
		field_78400_o = true;
		textureU = u;
		textureV = v;
	}

	/** addVertexWithUV */
	public void func_78374_a(double x, double y, double z, double u, double v) {
		func_78385_a(u, v);
		func_78377_a(x, y, z);
	}

	/** addVertex */
	public void func_78377_a(double x, double y, double z) {
		int[] buffer = field_78394_d;
		buffer[field_147569_p] = Float.floatToRawIntBits((float) (x + field_78408_v));
		buffer[field_147569_p + 1] = Float.floatToRawIntBits((float) (y + field_78407_w));
		buffer[field_147569_p + 2] = Float.floatToRawIntBits((float) (z + field_78417_x));
		buffer[field_147569_p + 3] = Float.floatToRawIntBits((float) textureU);
		buffer[field_147569_p + 4] = Float.floatToRawIntBits((float) textureV);
		buffer[field_147569_p + 5] = color;
		buffer[field_147569_p + 6] = normal;
		buffer[field_147569_p + 7] = brightness;
		field_147569_p += 8;
		field_78406_i++;
	}

	/** getVertexState: the vertices so far, as quads. */
	public TesselatorVertexState func_147564_a(float x, float y, float z) {
		// The game sorts the quads by distance from this point; here it is ignored.
		return new TesselatorVertexState(Arrays.copyOf(field_78394_d, field_147569_p), field_147569_p, field_78406_i, field_78400_o, field_78414_p, field_78413_q, field_78399_n);
	}

	/** setVertexState: continues from stored vertices. */
	public void func_147565_a(TesselatorVertexState state) {
		System.arraycopy(state.func_147572_a(), 0, field_78394_d, 0, state.func_147569_b());
		field_147569_p = state.func_147569_b();
		field_78406_i = state.func_147568_c();
		field_78400_o = state.func_147573_d();
		field_78414_p = state.func_147571_e();
		field_78413_q = state.func_147570_f();
		field_78399_n = state.func_147574_g();
	}
}
