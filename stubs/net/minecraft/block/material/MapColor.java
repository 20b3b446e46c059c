// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.block.material;

public class MapColor {
	public static final MapColor field_151665_m = new MapColor(11, 0x979797);
	public static final MapColor field_151668_h = new MapColor(6, 0xA7A7A7);
	public static final MapColor field_151646_E = new MapColor(29, 0x191919);
	public final int field_76290_q;
	public final int field_76291_p;

	private MapColor(int index, int color) {
		this.field_76290_q = color;
		this.field_76291_p = index;
	}
}
