/*
 * Opens a signal's screen on the client and checks that typing and clicks there change the signal
 * object in the test world. The changes cover its ID, the oneWay property, one path's fields and
 * flags, and the copying and removal of that path. Every click is a fixed offset from the screen's
 * edges, so the test follows the screen's layout.
 */
package prinonor.client.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.BeforeClass;
import org.junit.Test;
import org.lwjgl.input.Keyboard;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.world.World;

import prinonor.TestGame;
import prinonor.api.structures.signals.ISignal;
import prinonor.api.structures.signals.SignalPath;
import prinonor.common.core.ModCenter;

public class SignalScreenTest {

	@BeforeClass
	public static void start() {
		TestGame.start();
	}

	private static void type(GUISignal screen, String keys) {
		for (char c : keys.toCharArray()) {
			// Backspace needs its key code, and every other character goes with code 0.
			// func_73876_c runs once after the whole string, not once per character.
			screen.func_73869_a(c, c == '\b' ? Keyboard.KEY_BACK : 0);
		}
		screen.func_73876_c();
	}

	@Test
	public void theSignalScreenRenamesTogglesAndEditsPathsOnTheServer() {
		World world = TestGame.world();
		EntityPlayerMP player = TestGame.player("Editor", null);
		player.func_70107_b(0.5D, 64D, 1.5D);
		ISignal signal = TestGame.signal(world, player, 0, 64, 0, null);
		SignalPath path = new SignalPath();
		path.destination = "CITY";
		signal.addPath(path);
		signal.markForUpdate();
		Minecraft mc = Minecraft.func_71410_x();
		assertTrue(ModCenter.BlockSignal.func_149727_a(mc.field_71441_e, 0, 64, 0, mc.field_71439_g, 1, 0.5F, 0.5F, 0.5F));
		GUISignal screen = (GUISignal) mc.field_71462_r;
		int left = screen.getLeft(), top = screen.getTop();

		screen.func_73864_a(left + 10, top + 26, 0);
		// Three backspaces and the name with spaces around it still give NEW1. No spaces remain
		// and the letters are upper case.
		type(screen, "\b\b\b new1 ");
		assertEquals("NEW1", signal.getID());

		// The oneWay row's place follows the key order of getAdditionalProperties, with rows 20
		// pixels apart. At index 1 the click goes to bottom - 132.
		int oneWay = new ArrayList<String>(signal.getAdditionalProperties().keySet()).indexOf("oneWay");
		screen.func_73864_a(screen.getRight() - 83, screen.getBottom() - 152 + oneWay * 20, 0);
		assertTrue(signal.isOneWay());

		screen.func_73864_a(left + 10, top + 191, 0);
		// Four backspaces clear the four letters of CITY before depot is typed.
		type(screen, "\b\b\b\bdepot");
		screen.func_73864_a(left + 136, top + 211, 0);
		type(screen, "60");
		screen.func_73864_a(left + 136, top + 231, 0);
		type(screen, "L");
		// These two clicks at x 58 set defaultChoice and shunting, as the assert below checks.
		screen.func_73864_a(left + 58, top + 210, 0);
		screen.func_73864_a(left + 58, top + 230, 0);
		path = signal.getPaths().get(0);
		assertEquals("DEPOT", path.destination);
		assertEquals(60, path.speed);
		assertEquals("L", path.indication);
		assertTrue(path.defaultChoice && path.shunting);

		screen.func_73864_a(left + 167, top + 210, 0);
		assertEquals(2, signal.getPaths().size());
		assertEquals("DEPOT", signal.getPaths().get(1).destination);
		// Renaming the copy on the server tells the two paths apart. The check then shows that the
		// button in row y 230 removed the copy and kept DEPOT.
		signal.getPaths().get(1).destination = "COPY";
		screen.func_73864_a(left + 167, top + 230, 0);
		assertEquals(1, signal.getPaths().size());
		assertEquals("DEPOT", signal.getPaths().get(0).destination);
	}
}
