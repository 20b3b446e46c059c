package prinonor.client.entityFX;

import net.minecraft.entity.Entity;
import net.minecraft.world.World;

/**
 * The particle effects of the mod, each made of vanilla particles spawned around an entity.
 */
public enum EParticles {
	/** Red dust over the height of a hit entity. */
	BLOOD("reddust", 0.8D, 0.0D, 0.0D);
	
	/**
	 * For "reddust", the three speed arguments of a particle are read as a colour, so these values
	 * are red, green and blue.
	 */
	private final String particle;
	private final double red, green, blue;
	
	EParticles(String particle, double red, double green, double blue) {
		this.particle = particle;
		this.red = red;
		this.green = green;
		this.blue = blue;
	}
	
	/** Spawns the given number of particles at random within the entity's width and height. */
	public void spawn(World world, Entity target, int count) {
		// A count of zero or less spawns nothing.
		for (int i = 0; i < count; ++i) {
			// x and z fall within half the width either side of the entity's position, e.g. width
			// 0.6 gives ±0.3. y runs from the entity's y up through its height.
			double x = target.field_70165_t + (world.field_73012_v.nextDouble() - 0.5D) * target.field_70130_N;
			double y = target.field_70163_u + world.field_73012_v.nextDouble() * target.field_70131_O;
			double z = target.field_70161_v + (world.field_73012_v.nextDouble() - 0.5D) * target.field_70130_N;
			world.func_72869_a(particle, x, y, z, red, green, blue);
		}
	}
}
