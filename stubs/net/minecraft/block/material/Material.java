// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.block.material;

public class Material {
	public static final Material field_151579_a = new Material(MapColor.field_151660_b).func_76219_n();
	public static final Material field_151576_e = new Material(MapColor.field_151665_m).func_76221_f();
	public static final Material field_151573_f = new Material(MapColor.field_151668_h).func_76221_f();
	public static final Material field_151577_b = new Material(MapColor.field_151661_c);
	public static final Material field_151575_d = new Material(MapColor.field_151663_o);
	public static final Material field_151594_q = new Material(MapColor.field_151660_b).func_76219_n();

	private final MapColor field_76234_F;
	private boolean field_76241_J;
	private boolean field_76239_H;

	public Material(MapColor color) {
		this.field_76234_F = color;
	}

	/** Makes a tool necessary to harvest blocks of this material. */
	protected Material func_76221_f() {
		field_76241_J = true;
		return this;
	}

	/** Makes blocks of this material replaceable by placing another block. */
	protected Material func_76219_n() {
		field_76239_H = true;
		return this;
	}

	public boolean func_76222_j() {
		return field_76239_H;
	}

	public boolean func_76224_d() {
		return false;
	}
}
