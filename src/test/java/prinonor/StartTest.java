/*
 * Starts the game once for the class and checks what the mod's start left in place: the mod
 * instance, client proxy, GUI handler, a server command and a resource reload listener. It also
 * checks that the signal models load and that the config file holds each setting and reads a
 * changed value back after a new start. The last checks are that the config screen lists one
 * element per category and that a server chat message reaches the client's chat in yellow with the
 * mod's prefix.
 */
package prinonor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import cpw.mods.fml.client.config.GuiConfig;
import cpw.mods.fml.client.config.IConfigElement;
import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.network.NetworkRegistry;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.resources.SimpleReloadableResourceManager;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.util.EnumChatFormatting;

import prinonor.client.ClientProxy;
import prinonor.client.ResourceManagerReloadListener;
import prinonor.client.gui.config.GuiFactory;
import prinonor.common.core.ModCenter;
import prinonor.common.core.cfg.ModConfig;
import prinonor.common.network.packet.PacketChatMessage;
import prinonor.signals.SignalResources;

public class StartTest {

	@BeforeClass
	public static void start() {
		// TestGame.start starts the game only on its first call, so every test class that calls it
		// shares one game folder and one loaded mod.
		TestGame.start();
	}

	@Test
	public void theLauncherLoadsTheModAndItsRegistrations() {
		assertSame(Loader.getMod(), ModCenter.instance);
		assertTrue(ModCenter.proxy instanceof ClientProxy);
		assertNotNull(NetworkRegistry.INSTANCE.getGuiHandler(ModCenter.instance));
		assertTrue(Loader.getServer().func_71187_D().func_71555_a().containsKey("purgetrainchunks"));
		assertTrue(((SimpleReloadableResourceManager) Minecraft.func_71410_x().func_110442_L()).getListeners().contains(ResourceManagerReloadListener.INSTANCE));
	}

	/** The start loads the renderers' models; the signal models load when a tram signal is first drawn. */
	@Test
	public void signalModelsLoadFromTheirFiles() {
		assertNotNull(SignalResources.model_zd_tram);
	}

	@Test
	public void configHoldsEveryCategoryAndReadsBackAChangedValue() throws Exception {
		File file = ModConfig.config.getConfigFile();
		String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		for (String setting : new String[] { "I:detailOther=1", "I:detailTracks=1", "B:enableCabTooltips=true", "B:enableCameraAlignment=true",
				"B:enableRealisticBlood=false", "D:modifierCabFOV=1.0", "I:multiBlockUpdate=20", "B:multiBlockDrop=true", "B:trainItemDrop=true",
				"B:enableInstantVehicles=false", "B:enableInvertMouseButtons=false", "B:enableInvertMouseX=false", "B:enableInvertMouseY=false",
				"B:enableBlueprintSpawnAnyTrack=false", "B:enableFreightKeepInventory=false", "I:generalSpeedLimit=0", "D:velocityScale=1.0",
				"B:christmas=true" }) {
			// Each setting is matched as its raw typed line, so a changed default or type letter
			// fails with that line as the message.
			assertTrue(setting, text.contains(setting));
		}

		// Rewriting the file and starting the loader again over the same folder shows the value is
		// read from the file, since 144 differs from the 0 checked above.
		Files.write(file.toPath(), text.replace("I:generalSpeedLimit=0", "I:generalSpeedLimit=144").getBytes(StandardCharsets.UTF_8));
		Loader.start(TestGame.dir);
		assertEquals(144, ModCenter.cfg.trains.generalSpeedLimit);
	}

	@Test
	public void configScreenHasOneElementPerCategoryAndShowsTheFile() throws Exception {
		GuiConfig screen = (GuiConfig) new GuiFactory().mainConfigGuiClass().getConstructor(GuiScreen.class).newInstance((GuiScreen) null);
		List<String> names = new ArrayList<String>();
		for (Object element : screen.configElements) {
			names.add(((IConfigElement<?>) element).getName());
		}
		assertEquals(new ArrayList<String>(ModConfig.config.getCategoryNames()), names);
		// The screen's elements must come in the config's own category order, and there must be
		// five of them.
		assertEquals(5, names.size());
		assertEquals(ModConfig.config.getConfigFile().getAbsolutePath(), screen.titleLine2);
	}

	@Test
	public void chatMessageFromTheServerShowsInTheClientsChat() {
		EntityPlayerMP player = Loader.joinPlayer("Alice");
		// Only the suffix is sent, and the client's line shows the mod's name in front of it. The
		// style of the first chat line is then checked for yellow.
		PacketChatMessage.sendMessageToPlayer(player, " - Linked");
		assertEquals("prinonor - Linked", TestGame.lastChat());
		assertEquals(EnumChatFormatting.YELLOW, Minecraft.func_71410_x().field_71456_v.func_146158_b().getLines().get(0).func_150256_b().func_150215_a());
	}
}
