// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.util;

public class Vec3 {
	public double field_72450_a, field_72448_b, field_72449_c;

	protected Vec3(double x, double y, double z) {
		this.field_72450_a = x;
		this.field_72448_b = y;
		this.field_72449_c = z;
	}

	/** createVectorHelper */
	public static Vec3 func_72443_a(double x, double y, double z) {
		return new Vec3(x, y, z);
	}

	/** dotProduct */
	public double func_72430_b(Vec3 other) {
		return field_72450_a * other.field_72450_a + field_72448_b * other.field_72448_b + field_72449_c * other.field_72449_c;
	}

	/** subtract: the vector from this point to the other. */
	public Vec3 func_72444_a(Vec3 other) {
		return func_72443_a(other.field_72450_a - field_72450_a, other.field_72448_b - field_72448_b, other.field_72449_c - field_72449_c);
	}

	/** normalize: the unit vector, or zero for a too short vector. */
	public Vec3 func_72432_b() {
		double length = func_72433_c();
		return length < 1.0E-4D ? func_72443_a(0, 0, 0) : func_72443_a(field_72450_a / length, field_72448_b / length, field_72449_c / length);
	}

	/** addVector */
	public Vec3 func_72441_c(double x, double y, double z) {
		return func_72443_a(field_72450_a + x, field_72448_b + y, field_72449_c + z);
	}

	/** distanceTo */
	public double func_72438_d(Vec3 other) {
		return Math.sqrt(func_72436_e(other));
	}

	/** squareDistanceTo */
	public double func_72436_e(Vec3 other) {
		return func_72445_d(other.field_72450_a, other.field_72448_b, other.field_72449_c);
	}

	/** squareDistanceTo */
	public double func_72445_d(double x, double y, double z) {
		double dx = x - field_72450_a, dy = y - field_72448_b, dz = z - field_72449_c;
		return dx * dx + dy * dy + dz * dz;
	}

	/** rotateAroundX: turns this vector by the angle in radians. */
	public void func_72440_a(float angle) {
		// Exact here; the game's rotations use float values from its sine table.
		double cos = Math.cos(angle), sin = Math.sin(angle), y = field_72448_b * cos + field_72449_c * sin, z = field_72449_c * cos - field_72448_b * sin;
		field_72448_b = y;
		field_72449_c = z;
	}

	/** rotateAroundY: turns this vector by the angle in radians. */
	public void func_72442_b(float angle) {
		double cos = Math.cos(angle), sin = Math.sin(angle), x = field_72450_a * cos + field_72449_c * sin, z = field_72449_c * cos - field_72450_a * sin;
		field_72450_a = x;
		field_72449_c = z;
	}

	/** rotateAroundZ: turns this vector by the angle in radians. */
	public void func_72446_c(float angle) {
		double cos = Math.cos(angle), sin = Math.sin(angle), x = field_72450_a * cos + field_72448_b * sin, y = field_72448_b * cos - field_72450_a * sin;
		field_72450_a = x;
		field_72448_b = y;
	}

	/** lengthVector */
	public double func_72433_c() {
		return Math.sqrt(func_72430_b(this));
	}

	@Override
	public String toString() {
		return "(" + field_72450_a + ", " + field_72448_b + ", " + field_72449_c + ")";
	}
}
