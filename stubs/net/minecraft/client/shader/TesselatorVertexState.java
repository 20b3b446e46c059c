// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.client.shader;

public class TesselatorVertexState {
	private final int[] field_147577_a;
	private final int field_147575_b, field_147576_c;
	private final boolean field_147573_d, field_147574_e, field_147571_f, field_147572_g;

	public TesselatorVertexState(int[] rawBuffer, int rawBufferIndex, int vertexCount, boolean hasTexture, boolean hasBrightness, boolean hasNormals, boolean hasColor) {
		this.field_147577_a = rawBuffer;
		this.field_147575_b = rawBufferIndex;
		this.field_147576_c = vertexCount;
		this.field_147573_d = hasTexture;
		this.field_147574_e = hasBrightness;
		this.field_147571_f = hasNormals;
		this.field_147572_g = hasColor;
	}

	public int[] func_147572_a() {
		return field_147577_a;
	}

	public int func_147569_b() {
		return field_147575_b;
	}

	public int func_147568_c() {
		return field_147576_c;
	}

	public boolean func_147573_d() {
		return field_147573_d;
	}

	public boolean func_147571_e() {
		return field_147574_e;
	}

	public boolean func_147570_f() {
		return field_147571_f;
	}

	public boolean func_147574_g() {
		return field_147572_g;
	}
}
