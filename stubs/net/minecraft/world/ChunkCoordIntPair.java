// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.world;

public class ChunkCoordIntPair {
	public final int field_77276_a;
	public final int field_77275_b;

	public ChunkCoordIntPair(int x, int z) {
		this.field_77276_a = x;
		this.field_77275_b = z;
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof ChunkCoordIntPair && ((ChunkCoordIntPair) other).field_77276_a == field_77276_a && ((ChunkCoordIntPair) other).field_77275_b == field_77275_b;
	}

	@Override
	public int hashCode() {
		// Not the game's hash formula.
		return 31 * field_77276_a + field_77275_b;
	}

	@Override
	public String toString() {
		return "[" + field_77276_a + ", " + field_77275_b + "]";
	}
}
