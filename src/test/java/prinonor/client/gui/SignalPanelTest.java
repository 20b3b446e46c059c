/*
 * Drives the signal panel screen from start to finish. The test builds a straight line of twelve
 * tracks with a signal at each end, places a panel block and opens it on the client. It then edits
 * the panel's diagram through clicks and keys on that screen. Diagram edits are checked on the
 * server's panel, and signal state is read back through shown() from the client world's copy once
 * the world has ticked. click, key and text all act on the static screen, so the test must open it
 * before calling any of them.
 */
package prinonor.client.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import org.junit.BeforeClass;
import org.junit.Test;
import org.lwjgl.input.Keyboard;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

import prinonor.TestGame;
import prinonor.api.structures.signals.ISignal;
import prinonor.api.structures.signals.SignalPath;
import prinonor.api.vehicles.part.util.BufferedTexture;
import prinonor.common.blocks.tileEntity.TileEntitySignalPanel;
import prinonor.common.blocks.tileEntity.TileEntityTrackBase;
import prinonor.common.core.ModCenter;
import prinonor.signals.panel.NodeLabel;
import prinonor.signals.panel.NodeSignal;
import prinonor.signals.panel.NodeTrack;
import prinonor.signals.panel.SignalPanel;

public class SignalPanelTest {

	/**
	 * Set once the panel block opens its screen on the client; every input helper below sends to
	 * it.
	 */
	private static GUISignalPanel screen;

	@BeforeClass
	public static void start() {
		TestGame.start();
	}

	/** A click on the node at column x, row y of the diagram, at GUI scale 2. */
	private static void click(int x, int y) {
		// A node is 64 pixels wide in the diagram, and 32 more reaches its centre; the sum is
		// halved for GUI scale 2. Column 1 gives (64 + 32) / 2 = 48, so the click lands 7 + 48
		// pixels in.
		screen.func_73864_a((screen.field_146294_l - 256) / 2 + 7 + (x * 64 + 32) / 2, (screen.field_146295_m - 256) / 2 + 7 + (y * 64 + 32) / 2, 0);
	}

	private static void key(char c, int keyCode) {
		screen.func_73869_a(c, keyCode);
		screen.func_73876_c();
	}

	/** Types into the node's text field, which then loses the focus again. */
	private static void text(String text) {
		screen.func_73876_c();
		// The text field is at a fixed point 6 pixels in and 220 down, not at a node. Characters
		// go in with key code 0.
		screen.func_73864_a((screen.field_146294_l - 256) / 2 + 6, (screen.field_146295_m - 256) / 2 + 220, 0);
		for (char c : text.toCharArray()) {
			screen.func_73869_a(c, 0);
		}
		screen.func_73876_c();
		screen.func_73864_a(0, 0, 0);
	}

	/** The signal node as the client's panel shows it. */
	private static NodeSignal shown() {
		// Node 3, 0 is read from the panel in the client world at 20, 64, 0, so the asserts see
		// what reached the client and not the server's panel.
		return (NodeSignal) ((TileEntitySignalPanel) Minecraft.func_71410_x().field_71441_e.func_147438_o(20, 64, 0)).getSignalPanel().getNode(3, 0);
	}

	@Test
	public void thePanelIsDrawnAndDispatchesFromItsScreen() throws ReflectiveOperationException {
		World world = TestGame.world();
		EntityPlayerMP player = TestGame.player("Dispatcher", null);
		player.field_70177_z = 270F;
		TileEntityTrackBase[] tracks = new TileEntityTrackBase[12];
		for (int x = 0; x < tracks.length; x++) {
			tracks[x] = TestGame.track(world, player, "ZnD_StraightMaint_0000_0000", x, 64, 0);
		}
		ISignal home = TestGame.signal(world, player, 0, 64, 1, tracks[0]);
		TestGame.signal(world, player, 11, 64, 1, tracks[11]);
		for (String route : new String[] { "L", "R" }) {
			SignalPath path = new SignalPath();
			path.destination = route;
			path.indication = route;
			home.addPath(path);
		}
		Item panelItem = Item.func_150898_a(ModCenter.BlockSignalPanel);
		world.func_147449_b(20, 63, 0, Blocks.field_150348_b);
		// Using the item on top of the stone at 20, 63, 0 (face 1) puts the panel at 20, 64, 0,
		// where the rest of the test looks for it.
		assertTrue(panelItem.func_77648_a(new ItemStack(panelItem), player, world, 20, 63, 0, 1, 0.5F, 1F, 0.5F));
		TestGame.tick(world, 1);
		player.func_70107_b(20.5D, 64D, 1.5D);

		Minecraft mc = Minecraft.func_71410_x();
		assertTrue(ModCenter.BlockSignalPanel.func_149727_a(mc.field_71441_e, 20, 64, 0, mc.field_71439_g, 1, 0.5F, 0.5F, 0.5F));
		screen = (GUISignalPanel) mc.field_71462_r;
		// The game draws the screen before the first click; here only the image it draws into is made.
		Field texture = GUISignalPanel.class.getDeclaredField("panelTexture");
		texture.setAccessible(true);
		texture.set(screen, new BufferedTexture(484, 416));
		SignalPanel panel = ((TileEntitySignalPanel) world.func_147438_o(20, 64, 0)).getSignalPanel();

		// As the asserts check, key 1 gives track style 0 and key 0 gives style 9. q then makes
		// the orientation of the node at 1, 0 equal to 3.
		click(0, 0);
		key('1', Keyboard.KEY_1);
		click(1, 0);
		key('0', Keyboard.KEY_0);
		key('q', Keyboard.KEY_Q);
		assertEquals(0, ((NodeTrack) panel.getNode(0, 0)).style);
		assertEquals(9, ((NodeTrack) panel.getNode(1, 0)).style);
		assertEquals(3, panel.getNode(1, 0).orientation);
		// Delete removes the node last clicked, the one at 1, 0.
		key('\0', Keyboard.KEY_DELETE);
		assertNull(panel.getNode(1, 0));
		key('\0', Keyboard.KEY_RIGHT);
		// After the right arrow, click(0, 1) reaches column 2, as the label's place at 2, 1 shows.
		// The left arrow undoes this before click(3, 0).
		click(0, 1);
		key('l', Keyboard.KEY_L);
		text("yard");
		assertEquals("YARD", ((NodeLabel) panel.getNode(2, 1)).getText());
		key('\0', Keyboard.KEY_LEFT);
		click(3, 0);
		key('s', Keyboard.KEY_S);
		// The signal's ID is typed in lower case, and the node ends up holding the ID exactly as
		// the signal gives it.
		text(home.getID().toLowerCase());
		assertEquals(home.getID(), panel.getNode(3, 0).getText());

		// After these ticks, the client's node for the home signal is alive, shows no free blocks
		// and is in mode 1.
		TestGame.tick(world, 81);
		NodeSignal node = shown();
		assertTrue(node.alive);
		assertEquals(0, node.displayedBlocksFree);
		assertEquals(1, node.operationMode);
		key('c', Keyboard.KEY_C);
		TestGame.tick(world, 61);
		assertEquals(2, shown().operationMode);
		// Key 2 sets the route to the home signal's second path, R, since paths were added L then
		// R. One block then shows free, and key 0 brings the count back to 0.
		key('2', Keyboard.KEY_2);
		TestGame.tick(world, 61);
		node = shown();
		assertEquals(1, node.displayedBlocksFree);
		assertEquals("R", node.activePath);
		key('0', Keyboard.KEY_0);
		TestGame.tick(world, 61);
		assertEquals(0, shown().displayedBlocksFree);
	}
}
