// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.block.material;

public class Material {
	private final MapColor field_76234_F;
	private boolean field_76241_J;

	public Material(MapColor color) {
		this.field_76234_F = color;
	}

	/** Makes a tool necessary to harvest blocks of this material. */
	protected Material func_76221_f() {
		field_76241_J = true;
		return this;
	}

	public boolean func_76229_l() {
		return !field_76241_J;
	}

	public boolean func_76224_d() {
		return false;
	}
}
