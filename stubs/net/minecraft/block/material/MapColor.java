// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.block.material;

public class MapColor {
	public static final MapColor field_151660_b = new MapColor(0, 0);
	public static final MapColor field_151661_c = new MapColor(1, 0x7FB238);
	public static final MapColor field_151668_h = new MapColor(6, 0xA7A7A7);
	public static final MapColor field_151665_m = new MapColor(11, 0x707070);
	public static final MapColor field_151663_o = new MapColor(13, 0x685332);
	public static final MapColor field_151646_E = new MapColor(29, 0x191919);
	public final int field_76291_p;
	public final int field_76290_q;

	private MapColor(int index, int color) {
		this.field_76291_p = index;
		this.field_76290_q = color;
	}
}
