// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.util;

public class MathHelper {
	/**
	 * Exact here; the game reads sine and cosine from a lookup table.
	 */
	public static float func_76126_a(float value) {
		return (float) Math.sin(value);
	}

	public static float func_76134_b(float value) {
		return (float) Math.cos(value);
	}

	/** floor of a float */
	public static int func_76141_d(float value) {
		return (int) Math.floor(value);
	}

	/** floor of a double */
	public static int func_76128_c(double value) {
		return (int) Math.floor(value);
	}

	/** wrapAngleTo180 of a float */
	public static float func_76142_g(float angle) {
		angle %= 360.0F;
		if (angle >= 180.0F) {
			angle -= 360.0F;
		}
		if (angle < -180.0F) {
			angle += 360.0F;
		}
		return angle;
	}

	/** ceiling of a float */
	public static int func_76123_f(float value) {
		int i = (int) value;
		return value > i ? i + 1 : i;
	}

	/** clamp of an int */
	public static int func_76125_a(int value, int min, int max) {
		return value < min ? min : value > max ? max : value;
	}

	/** clamp of a float */
	public static float func_76131_a(float value, float min, float max) {
		return value < min ? min : value > max ? max : value;
	}

	/** clamp of a double */
	public static double func_151237_a(double value, double min, double max) {
		return value < min ? min : value > max ? max : value;
	}
}
