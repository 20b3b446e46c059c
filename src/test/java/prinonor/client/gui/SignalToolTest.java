package prinonor.client.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.item.ItemStack;

import prinonor.TestGame;
import prinonor.common.core.ModCenter;
import prinonor.common.items.ItemSignalTool;

public class SignalToolTest {

	@BeforeClass
	public static void start() {
		TestGame.start();
	}

	private static void type(GUISignalTool screen, String keys) {
		for (char c : keys.toCharArray()) {
			screen.func_73869_a(c, 0);
		}
		screen.func_73876_c();
	}

	@Test
	public void theSettingsScreenWritesTheHeldTool() {
		ItemStack tool = new ItemStack(ModCenter.ItemSignalTool);
		TestGame.player("Engineer", tool);
		Minecraft mc = Minecraft.func_71410_x();
		mc.field_71439_g.field_71071_by.field_70462_a[0] = tool;
		ModCenter.ItemSignalTool.func_77659_a(tool, mc.field_71441_e, mc.field_71439_g);
		GUISignalTool screen = (GUISignalTool) mc.field_71462_r;

		screen.func_73864_a(screen.getLeft() + 90, screen.getTop() + 6, 0);
		assertEquals(1, ItemSignalTool.getToolMode(tool));
		screen.func_73876_c();
		type(screen, "city");
		assertEquals("CITY", ItemSignalTool.getPathDestination(tool));

		screen.func_73864_a(screen.getLeft() + 132, screen.getTop() + 6, 0);
		screen.func_73876_c();
		screen.func_73864_a(screen.getRight() - 27, screen.getTop() + 53, 0);
		screen.func_73864_a(screen.getRight() - 27, screen.getTop() + 63, 0);
		screen.func_73864_a(screen.getRight() - 27, screen.getTop() + 73, 0);
		screen.func_73864_a(screen.getLeft() + 91, screen.getTop() + 83, 0);
		type(screen, "80");
		assertTrue(ItemSignalTool.isMagnetStation(tool));
		assertEquals(1, ItemSignalTool.getMagnetPlatformSide(tool));
		assertTrue(ItemSignalTool.isMagnetTerminalLocation(tool));
		assertEquals(80, ItemSignalTool.getMagnetSpeedLimit(tool));

		screen.func_73864_a(screen.getLeft() + 6, screen.getBottom() - 24, 0);
		assertEquals("", ItemSignalTool.getPathDestination(tool));
		assertFalse(ItemSignalTool.isMagnetStation(tool));
	}
}
