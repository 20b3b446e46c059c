/*
 * Runs the mod's startup twice, each time in a fresh temporary game folder under target. Without
 * Railcraft, no inter-mod messages, blast furnace recipes or boiler fuels appear. With Railcraft
 * marked loaded, both ballast blocks are announced in "Railcraft ballast name@0" messages. Blast
 * furnace and coke oven recipes are added as well, and creosote becomes a boiler fuel worth 4800.
 */
package prinonor.common.core.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.event.FMLInterModComms;
import cpw.mods.fml.common.registry.GameRegistry;

import mods.railcraft.api.crafting.RailcraftCraftingManager;
import mods.railcraft.api.fuel.FuelManager;

import prinonor.common.core.ModCenter;

public class RailcraftCompatTest {

	@Test
	public void withRailcraftLoadedBallastsRecipesAndFuelsReachItsApiAndNotOtherwise() throws Exception {
		Loader.start(Files.createTempDirectory(new File("target").toPath(), "game").toFile());
		assertTrue(FMLInterModComms.sent.isEmpty());
		assertTrue(RailcraftCraftingManager.blastFurnace.recipes.isEmpty());
		assertTrue(FuelManager.boilerFuel.isEmpty());

		Loader.addLoadedMod("Railcraft");
		Loader.start(Files.createTempDirectory(new File("target").toPath(), "game").toFile());
		assertEquals("Railcraft ballast prinonor:tile.prinonor.blocks.ballastGravel@0", FMLInterModComms.sent.get(0));
		assertSame(ModCenter.BlockBallastGravel, GameRegistry.blocks.get("prinonor:tile.prinonor.blocks.ballastGravel"));
		// The second message's block name is cut out of its "Railcraft ballast ...@0" text with a
		// regex and looked up in the block registry.
		assertSame(ModCenter.BlockBallastConcrete, GameRegistry.blocks.get(FMLInterModComms.sent.get(1).replaceAll("Railcraft ballast (.*)@0", "$1")));
		assertEquals(2, RailcraftCraftingManager.blastFurnace.recipes.size());
		assertSame(ModCenter.ItemCoalCoke, RailcraftCraftingManager.cokeOven.recipes.get(0).output.func_77973_b());
		assertEquals(900, RailcraftCraftingManager.cokeOven.recipes.get(1).fluidOutput.amount);
		assertEquals(Integer.valueOf(4800), FuelManager.boilerFuel.get(ModCenter.FluidOilCreosote));
	}
}
