// Stand-in for the Railcraft API (another mod, not served here): only what the mod calls, recording what is registered.
package mods.railcraft.api.fuel;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraftforge.fluids.Fluid;

public class FuelManager {
	public static final Map<Fluid, Integer> boilerFuel = new LinkedHashMap<Fluid, Integer>();

	public static void addBoilerFuel(Fluid fluid, int heatValuePerBucket) {
		boilerFuel.put(fluid, heatValuePerBucket);
	}
}
