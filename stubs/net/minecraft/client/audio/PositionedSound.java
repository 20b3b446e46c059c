// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.client.audio;

import net.minecraft.util.ResourceLocation;

/** A sound at a place, with its volume and pitch. */
public abstract class PositionedSound implements ISound {
	protected final ResourceLocation field_147664_a;
	protected float field_147662_b = 1.0F;
	protected float field_147663_c = 1.0F;
	protected float field_147660_d, field_147661_e, field_147658_f;
	protected boolean field_147659_g;

	protected PositionedSound(ResourceLocation location) {
		this.field_147664_a = location;
	}

	@Override
	public boolean func_147657_c() {
		return field_147659_g;
	}

	@Override
	public float func_147653_e() {
		return field_147662_b;
	}

	@Override
	public float func_147655_f() {
		return field_147663_c;
	}
}
