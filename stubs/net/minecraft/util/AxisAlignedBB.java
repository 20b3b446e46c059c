// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.util;

public class AxisAlignedBB {
	public double field_72340_a, field_72338_b, field_72339_c;
	public double field_72336_d, field_72337_e, field_72334_f;

	protected AxisAlignedBB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
		this.field_72340_a = minX;
		this.field_72338_b = minY;
		this.field_72339_c = minZ;
		this.field_72336_d = maxX;
		this.field_72337_e = maxY;
		this.field_72334_f = maxZ;
	}

	/** getBoundingBox */
	public static AxisAlignedBB func_72330_a(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
		return new AxisAlignedBB(minX, minY, minZ, maxX, maxY, maxZ);
	}

	/** expand */
	public AxisAlignedBB func_72314_b(double x, double y, double z) {
		return func_72330_a(field_72340_a - x, field_72338_b - y, field_72339_c - z, field_72336_d + x, field_72337_e + y, field_72334_f + z);
	}

	/** setBB: takes the bounds of the other box. */
	public void func_72328_c(AxisAlignedBB other) {
		field_72340_a = other.field_72340_a;
		field_72338_b = other.field_72338_b;
		field_72339_c = other.field_72339_c;
		field_72336_d = other.field_72336_d;
		field_72337_e = other.field_72337_e;
		field_72334_f = other.field_72334_f;
	}

	/** copy */
	public AxisAlignedBB func_72329_c() {
		return func_72330_a(field_72340_a, field_72338_b, field_72339_c, field_72336_d, field_72337_e, field_72334_f);
	}

	/** offset: moves this box and returns it. */
	public AxisAlignedBB func_72317_d(double x, double y, double z) {
		field_72340_a += x;
		field_72338_b += y;
		field_72339_c += z;
		field_72336_d += x;
		field_72337_e += y;
		field_72334_f += z;
		return this;
	}

	/** func_111270_a: a new box around both boxes. */
	public AxisAlignedBB func_111270_a(AxisAlignedBB other) {
		return func_72330_a(Math.min(field_72340_a, other.field_72340_a), Math.min(field_72338_b, other.field_72338_b), Math.min(field_72339_c, other.field_72339_c),
				Math.max(field_72336_d, other.field_72336_d), Math.max(field_72337_e, other.field_72337_e), Math.max(field_72334_f, other.field_72334_f));
	}

	/** isVecInside */
	public boolean func_72318_a(Vec3 vec) {
		return vec.field_72450_a > field_72340_a && vec.field_72450_a < field_72336_d && vec.field_72448_b > field_72338_b && vec.field_72448_b < field_72337_e
				&& vec.field_72449_c > field_72339_c && vec.field_72449_c < field_72334_f;
	}

	/** calculateIntercept: where the segment from one point to the other first enters the box, or null. */
	public MovingObjectPosition func_72327_a(Vec3 from, Vec3 to) {
		double[] min = { field_72340_a, field_72338_b, field_72339_c }, max = { field_72336_d, field_72337_e, field_72334_f };
		double[] start = { from.field_72450_a, from.field_72448_b, from.field_72449_c }, delta = { to.field_72450_a - from.field_72450_a, to.field_72448_b - from.field_72448_b, to.field_72449_c - from.field_72449_c };
		double enter = 0.0D, exit = 1.0D;
		int side = -1;
		for (int axis = 0; axis < 3; axis++) {
			if (delta[axis] == 0.0D) {
				if (start[axis] < min[axis] || start[axis] > max[axis]) {
					return null;
				}
				continue;
			}
			double t1 = (min[axis] - start[axis]) / delta[axis], t2 = (max[axis] - start[axis]) / delta[axis];
			int near = t1 < t2 ? axis * 2 : axis * 2 + 1;
			if (Math.min(t1, t2) > enter) {
				enter = Math.min(t1, t2);
				side = near;
			}
			exit = Math.min(exit, Math.max(t1, t2));
			if (enter > exit) {
				return null;
			}
		}
		Vec3 hit = Vec3.func_72443_a(start[0] + delta[0] * enter, start[1] + delta[1] * enter, start[2] + delta[2] * enter);
		// When the start lies inside the box, this gives the start point with side 0; the game
		// instead returns where the segment crosses out of the box, or null if the segment ends
		// inside it.
		return new MovingObjectPosition(0, 0, 0, side < 0 ? 0 : new int[] { 4, 5, 0, 1, 2, 3 }[side], hit);
	}

	/** intersectsWith */
	public boolean func_72326_a(AxisAlignedBB other) {
		return other.field_72336_d > field_72340_a && other.field_72340_a < field_72336_d && other.field_72337_e > field_72338_b && other.field_72338_b < field_72337_e
				&& other.field_72334_f > field_72339_c && other.field_72339_c < field_72334_f;
	}
}
