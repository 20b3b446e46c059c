/*
 * Places a speed sign from its creative item and changes its limit and offset on the client
 * screen. It then checks that both the pick-block item and the item dropped when a player breaks
 * the sign carry the sign's name. Every screen action is checked on the sign object read from the
 * test world's tile entity.
 */
package prinonor.client.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.lwjgl.input.Keyboard;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiButton;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

import prinonor.TestGame;
import prinonor.common.blocks.tileEntity.TileEntitySpeedSign;
import prinonor.common.core.ModCenter;
import prinonor.signals.common.zd.SpeedSignZD;

public class SpeedSignTest {

	@BeforeClass
	public static void start() {
		TestGame.start();
	}

	@Test
	public void speedSignsArePlacedSetOnTheirScreenAndComeBackWhenBroken() {
		World world = TestGame.world();
		EntityPlayerMP player = TestGame.player("Ganger", null);
		player.func_70107_b(0.5D, 64D, 1.5D);
		List<ItemStack> creative = new ArrayList<ItemStack>();
		ModCenter.ItemSpeedSign.func_150895_a(ModCenter.ItemSpeedSign, null, creative);
		// Only one creative stack is listed. A bare stack is refused where that creative stack
		// places.
		assertEquals(1, creative.size());
		world.func_147449_b(0, 63, 0, Blocks.field_150348_b);
		assertFalse(ModCenter.ItemSpeedSign.func_77648_a(new ItemStack(ModCenter.ItemSpeedSign), player, world, 0, 63, 0, 1, 0.5F, 1F, 0.5F));
		assertTrue(ModCenter.ItemSpeedSign.func_77648_a(creative.get(0), player, world, 0, 63, 0, 1, 0.5F, 1F, 0.5F));
		assertEquals(8, world.func_72805_g(0, 64, 0));
		SpeedSignZD sign = (SpeedSignZD) ((TileEntitySpeedSign) world.func_147438_o(0, 64, 0)).getSpeedSign();
		assertEquals(40, sign.getSpeedLimit());

		Minecraft mc = Minecraft.func_71410_x();
		assertTrue(ModCenter.BlockSpeedSign.func_149727_a(mc.field_71441_e, 0, 64, 0, mc.field_71439_g, 1, 0.5F, 0.5F, 0.5F));
		GUISpeedSign screen = (GUISpeedSign) mc.field_71462_r;
		// Two backspaces clear the default 40, and the return key then saves 60 and closes the
		// screen.
		for (char c : "\b\b60\r".toCharArray()) {
			screen.func_73869_a(c, c == '\r' ? Keyboard.KEY_RETURN : c == '\b' ? Keyboard.KEY_BACK : 0);
		}
		screen.func_73876_c();
		assertEquals(60, sign.getSpeedLimit());
		assertNull(mc.field_71462_r);

		ModCenter.BlockSpeedSign.func_149727_a(mc.field_71441_e, 0, 64, 0, mc.field_71439_g, 1, 0.5F, 0.5F, 0.5F);
		screen = (GUISpeedSign) mc.field_71462_r;
		// A button with id 0 and the left label is handed to func_146284_a, and the sign's offset
		// becomes -1.
		screen.func_146284_a(new GuiButton(0, screen.getLeft(), screen.getBottom(), 23, 20, "prinonor.text.guiSpeedSign.left"));
		assertEquals(-1, sign.getOffset());
		ModCenter.BlockSpeedSign.func_149719_a(world, 0, 64, 0);
		// After func_149719_a, the box's lowest x for offset -1 is 0.65.
		assertEquals(0.65, ModCenter.BlockSpeedSign.func_149668_a(world, 0, 64, 0).field_72340_a, 1e-6);

		ItemStack picked = ModCenter.BlockSpeedSign.getPickBlock(null, world, 0, 64, 0, player);
		assertSame(ModCenter.ItemSpeedSign, picked.func_77973_b());
		assertEquals("prinonor.speedSign.zd", picked.func_77978_p().func_74779_i("name"));
		assertTrue(ModCenter.BlockSpeedSign.removedByPlayer(world, player, 0, 64, 0, true));
		// The drop is taken as the last entity in the world's loaded list, which is the one the
		// break added.
		EntityItem drop = (EntityItem) world.field_72996_f.get(world.field_72996_f.size() - 1);
		assertEquals("prinonor.speedSign.zd", drop.func_92059_d().func_77978_p().func_74779_i("name"));
	}
}
