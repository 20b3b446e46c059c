/*
 * Covers the signal tool. Its settings screen writes the mode, path destination and magnet
 * settings into the held item stack. Clicks with the tool link a signal to a magnet track, collect
 * a track and a signal into a named path, and copy magnet settings onto that track. Results are
 * read from the stack through ItemSignalTool's getters, from the last chat line, and from the
 * signal and track objects.
 */
package prinonor.client.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

import prinonor.TestGame;
import prinonor.api.structures.signals.ISignal;
import prinonor.api.structures.signals.ISignalMagnet;
import prinonor.api.structures.signals.SignalPath;
import prinonor.common.blocks.tileEntity.TileEntityTrackBase;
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
		// The client player's slot 0 gets the very tool object that the asserts read, so the
		// screen's writes show on it.
		mc.field_71439_g.field_71071_by.field_70462_a[0] = tool;
		ModCenter.ItemSignalTool.func_77659_a(tool, mc.field_71441_e, mc.field_71439_g);
		GUISignalTool screen = (GUISignalTool) mc.field_71462_r;

		// The tab at x 90 sets mode 1, and the typed destination is stored upper-cased.
		screen.func_73864_a(screen.getLeft() + 90, screen.getTop() + 6, 0);
		assertEquals(1, ItemSignalTool.getToolMode(tool));
		screen.func_73876_c();
		type(screen, "city");
		assertEquals("CITY", ItemSignalTool.getPathDestination(tool));

		screen.func_73864_a(screen.getLeft() + 132, screen.getTop() + 6, 0);
		screen.func_73876_c();
		// In the next mode, three clicks at right - 27, ten pixels apart, give station, platform
		// side 1 and terminal. The field at x 91 then takes the speed 80.
		screen.func_73864_a(screen.getRight() - 27, screen.getTop() + 53, 0);
		screen.func_73864_a(screen.getRight() - 27, screen.getTop() + 63, 0);
		screen.func_73864_a(screen.getRight() - 27, screen.getTop() + 73, 0);
		screen.func_73864_a(screen.getLeft() + 91, screen.getTop() + 83, 0);
		type(screen, "80");
		assertTrue(ItemSignalTool.isMagnetStation(tool));
		assertEquals(1, ItemSignalTool.getMagnetPlatformSide(tool));
		assertTrue(ItemSignalTool.isMagnetTerminalLocation(tool));
		assertEquals(80, ItemSignalTool.getMagnetSpeedLimit(tool));

		// The button near the bottom left resets the tool: the destination goes back to empty and
		// station is off.
		screen.func_73864_a(screen.getLeft() + 6, screen.getBottom() - 24, 0);
		assertEquals("", ItemSignalTool.getPathDestination(tool));
		assertFalse(ItemSignalTool.isMagnetStation(tool));
	}

	@Test
	public void sneakClicksLinkMagnetsCollectPathsAndConfigureMagnets() {
		World world = TestGame.world();
		ItemStack tool = new ItemStack(ModCenter.ItemSignalTool);
		// The tool starts with an empty tag, so its terminal setting below is never set.
		tool.func_77982_d(new NBTTagCompound());
		EntityPlayerMP player = TestGame.player("Linker", null);
		player.field_70177_z = 270F;
		TileEntityTrackBase magnet = TestGame.track(world, player, "ZnD_StraightMaint_0000_0000", 0, 64, 10);
		TileEntityTrackBase point = TestGame.track(world, player, "ZnD_StraightMaint_0000_0000", 1, 64, 10);
		ISignal signal = TestGame.signal(world, player, 0, 64, 11, null);
		// Track part 7 is used on the track at 0, 64, 10 before the tool is held. Later that
		// track's shape is read as an ISignalMagnet.
		player.field_71071_by.field_70462_a[0] = new ItemStack(ModCenter.ItemTrackPart, 1, 7);
		ModCenter.BlockTrackBase.func_149727_a(world, 0, 64, 10, player, 1, 0F, 0F, 0F);
		player.field_71071_by.field_70462_a[0] = tool;
		player.func_70095_a(true);

		// Clicking the magnet first fails; the signal has to be picked before the magnet it links
		// to.
		assertFalse(ModCenter.ItemSignalTool.func_77648_a(tool, player, world, 0, 64, 10, 1, 0F, 0F, 0F));
		assertTrue(ModCenter.ItemSignalTool.func_77648_a(tool, player, world, 0, 64, 11, 1, 0F, 0F, 0F));
		assertEquals("prinonor - Linking signal...", TestGame.lastChat());
		assertTrue(ModCenter.ItemSignalTool.func_77648_a(tool, player, world, 0, 64, 10, 1, 0F, 0F, 0F));
		assertEquals("prinonor - Linked", TestGame.lastChat());
		ISignalMagnet shape = (ISignalMagnet) magnet.getInstanceOfShape();
		assertSame(signal, shape.getLinkedSignal(magnet));
		NBTTagCompound saved = new NBTTagCompound();
		signal.writeToNBT(saved);
		// The link is saved with the signal: magnetZ holds the magnet's z, 10.
		assertEquals(10, saved.func_74762_e("magnetZ"));

		ItemSignalTool.setToolMode(tool, 1);
		// In mode 1, a track click adds that track to the path being built. The signal then
		// refuses the path until the tool has a destination name.
		assertTrue(ModCenter.ItemSignalTool.func_77648_a(tool, player, world, 1, 64, 10, 1, 0F, 0F, 0F));
		assertEquals("prinonor - Added track to path", TestGame.lastChat());
		assertFalse(ModCenter.ItemSignalTool.func_77648_a(tool, player, world, 0, 64, 11, 1, 0F, 0F, 0F));
		assertEquals("prinonor - Path must have a name", TestGame.lastChat());
		ItemSignalTool.setPathDestination(tool, "CITY");
		assertTrue(ModCenter.ItemSignalTool.func_77648_a(tool, player, world, 0, 64, 11, 1, 0F, 0F, 0F));
		assertEquals("prinonor - Added path to signal", TestGame.lastChat());
		SignalPath path = signal.getPaths().get(0);
		assertEquals("CITY", path.destination);
		// The path's first interlocking entry is the point track, matched by its x.
		assertEquals(point.getX(), path.interlocking.get(0).x);

		ItemSignalTool.setToolMode(tool, 2);
		ItemSignalTool.setMagnetStation(tool, true);
		ItemSignalTool.setMagnetPlatformSide(tool, 2);
		ItemSignalTool.setMagnetSpeedLimit(tool, 60);
		// In mode 2 the point track, which never got track part 7, refuses the settings, while the
		// magnet takes them.
		assertFalse(ModCenter.ItemSignalTool.func_77648_a(tool, player, world, 1, 64, 10, 1, 0F, 0F, 0F));
		assertTrue(ModCenter.ItemSignalTool.func_77648_a(tool, player, world, 0, 64, 10, 1, 0F, 0F, 0F));
		assertEquals("prinonor - Applied settings to magnet.", TestGame.lastChat());
		assertTrue(shape.getIsStation(magnet));
		assertEquals(2, shape.getPlatformSide(magnet));
		// Termination stays false because the tool's terminal setting was never set in this test.
		assertFalse(shape.getIsTermination(magnet));
		assertEquals(60, shape.getTrackSpeed(magnet));
	}
}
