/*
 * Drives track building, cart motion and client sync for railway sections in the running test
 * game. layOut lays a section with a blueprint item whose NBT names the section, and
 * TestGame.track lays one already finished. use then hands the player part stacks of a given
 * damage and right-clicks the main track block, moving its shape state forward. Carts are spawned
 * on the server, sometimes with a client twin sharing the entity id, and ticked while their
 * positions are checked against the slope's one-in-ten rise. The last tests read gag tiles, item
 * renderers and the section registry on the client.
 */
package prinonor.common.blocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.item.EntityMinecart;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;
import net.minecraftforge.client.IItemRenderer;
import net.minecraftforge.client.MinecraftForgeClient;

import prinonor.TestGame;
import prinonor.api.structures.tracks.ITrackBase.EStateOfShape;
import prinonor.client.render.items.ItemBlueprintRenderer;
import prinonor.common.blocks.tileEntity.TileEntityTrackBase;
import prinonor.common.blocks.tileEntity.TileEntityTrackBaseGag;
import prinonor.common.core.ModCenter;
import prinonor.common.core.registry.ModTrackRegistry;
import prinonor.trackpack.client.RailwaySectionRenderer_StraightSlope_0000_0000;

public class TracksTest {

	@BeforeClass
	public static void start() {
		TestGame.start();
	}

	/**
	 * Builds a blueprint stack tagged with the section name under "Instance", which the item's
	 * placement reads.
	 */
	private static ItemStack blueprint(String section) {
		ItemStack blueprint = new ItemStack(ModCenter.ItemEngineersBlueprint);
		NBTTagCompound nbt = new NBTTagCompound();
		nbt.func_74778_a("Instance", section);
		blueprint.func_77982_d(nbt);
		return blueprint;
	}

	/** Lays out a section on a stone floor at x, 63, z, the player facing +x. */
	private static TileEntityTrackBase layOut(World world, EntityPlayerMP player, String section, int x, int z) {
		// Stone runs thirteen blocks, from x - 1 to x + 11, one layer below the track. A section
		// reaching x + 9 therefore lies wholly over it.
		for (int i = -1; i < 12; i++) {
			world.func_147449_b(x + i, 63, z, Blocks.field_150348_b);
		}
		// A yaw of 270 faces the player toward +x, which is the direction the section is laid out
		// in.
		player.field_70177_z = 270F;
		assertTrue(ModCenter.ItemEngineersBlueprint.func_77648_a(blueprint(section), player, world, x, 63, z, 1, 0F, 0F, 0F));
		// The main track tile sits one block above the clicked floor block at y 63.
		return (TileEntityTrackBase) world.func_147438_o(x, 64, z);
	}

	/**
	 * Right-clicks the track at x, 64, z count times, each time with a fresh one-item stack of the
	 * given damage. It returns true only if every click used up its item (stack size 0). Example:
	 * use(..., 1, 10) is true when all ten clicks are taken. One refused click makes it false,
	 * though the remaining clicks still run.
	 */
	private static boolean use(World world, EntityPlayerMP player, int x, int z, int damage, int count) {
		boolean all = true;
		for (int i = 0; i < count; i++) {
			// The slot is refilled each round, so a consumed item never leaves the next click
			// without a stack.
			player.field_71071_by.field_70462_a[0] = new ItemStack(ModCenter.ItemTrackPart, 1, damage);
			ModCenter.BlockTrackBase.func_149727_a(world, x, 64, z, player, 1, 0F, 0F, 0F);
			all &= player.field_71071_by.field_70462_a[0].field_77994_a == 0;
		}
		return all;
	}

	@Test
	public void aBlueprintLaysOutASectionThatTrackPartsBuildStageByStage() {
		World world = TestGame.world();
		EntityPlayerMP player = TestGame.player("Builder", null);
		TileEntityTrackBase track = layOut(world, player, "ZnD_StraightSlope_0000_0000", 0, 0);
		assertEquals(EStateOfShape.BUILDINGGUIDE, track.getStateOfShape());
		assertSame(ModCenter.BlockTrackBase, world.func_147439_a(9, 64, 0));
		assertTrue(world.func_147437_c(10, 64, 0));

		// In BUILDINGGUIDE a damage 2 part is refused, while ten of damage 1 are taken and reach
		// TRACKBED. Later stages follow the same pattern, and once the section is finished one
		// more damage 3 part is refused.
		assertFalse(use(world, player, 5, 0, 2, 1));
		assertTrue(use(world, player, 5, 0, 1, 10));
		assertEquals(EStateOfShape.TRACKBED, track.getStateOfShape());
		assertTrue(use(world, player, 3, 0, 4, 20));
		assertTrue(use(world, player, 3, 0, 2, 4));
		assertEquals(EStateOfShape.PLATED, track.getStateOfShape());
		assertTrue(use(world, player, 0, 0, 3, 20));
		assertFalse(use(world, player, 0, 0, 3, 1));
		assertTrue(track.getStateOfShape().isFinished());
		assertEquals(Integer.valueOf(1), track.getField(0, 0, Integer.class));

		// The client copy, read without any tick, and a copy rebuilt from NBT must both report
		// FINISHED and share the server's shape instance.
		TileEntityTrackBase client = (TileEntityTrackBase) Minecraft.func_71410_x().field_71441_e.func_147438_o(0, 64, 0);
		assertEquals(EStateOfShape.FINISHED, client.getStateOfShape());
		NBTTagCompound nbt = new NBTTagCompound();
		track.func_145841_b(nbt);
		TileEntityTrackBase loaded = (TileEntityTrackBase) TileEntity.func_145827_c(nbt);
		assertEquals(EStateOfShape.FINISHED, loaded.getStateOfShape());
		assertSame(track.getInstanceOfShape(), loaded.getInstanceOfShape());
		assertEquals(Integer.valueOf(1), loaded.getField(0, 0, Integer.class));

		// Removing one block in the middle of the section clears every block from x 0 to 9.
		world.func_147468_f(4, 64, 0);
		for (int i = 0; i < 10; i++) {
			assertTrue(world.func_147437_c(i, 64, 0));
		}
	}

	@Test
	public void minecartsRunAlongFinishedTrackAndReachTheClient() {
		World world = TestGame.world();
		EntityPlayerMP player = TestGame.player("Driver", null);
		player.func_70107_b(20, 64, 20);
		TileEntityTrackBase track = layOut(world, player, "ZnD_StraightSlope_0000_0000", 20, 20);
		// The anonymous subclass is needed because EntityMinecart is abstract.
		EntityMinecart cart = new EntityMinecart(world) {};
		cart.func_70107_b(22.5, 64.3, 20.4);
		cart.field_70159_w = 0.3;
		world.func_72838_d(cart);
		// The client cart takes the server cart's entity id, so the server's position and motion
		// updates land on it.
		EntityMinecart clientCart = new EntityMinecart(Minecraft.func_71410_x().field_71441_e) {};
		clientCart.func_145769_d(cart.func_145782_y());
		Minecraft.func_71410_x().field_71441_e.func_72838_d(clientCart);

		// While the section is still only a guide, the cart stays at x 22.5 through five ticks.
		TestGame.tick(world, 5);
		assertEquals(22.5, cart.field_70165_t, 1e-9);

		// These counts finish the section under the cart, using damage 0 for the first stage where
		// the building test used 1.
		use(world, player, 20, 20, 0, 10);
		use(world, player, 20, 20, 4, 20);
		use(world, player, 20, 20, 2, 4);
		use(world, player, 20, 20, 3, 20);
		TestGame.tick(world, 5);
		// Only once the section is finished does the cart get past 23.5, and it stays centred at z
		// 20.5.
		assertTrue(cart.field_70165_t > 23.5);
		assertEquals(20.5, cart.field_70161_v, 1e-9);
		// The slope rises one block over ten: about a tenth of a block per block along it.
		assertEquals(64 + (cart.field_70165_t - 20) / 10 + cart.func_70033_W() + 0.125, cart.field_70163_u, 1e-6);
		assertEquals(cart.field_70165_t, clientCart.field_70165_t, 1e-9);
		assertEquals(cart.field_70159_w, clientCart.field_70159_w, 1e-9);
	}

	/** A finished slope from x, 64, z up along +x, and a cart on it at x + s climbing at 0.3 a tick. */
	private static EntityMinecart cartOnSlope(World world, int x, int z, double s) {
		EntityMinecart cart = new EntityMinecart(world) {};
		// Height follows the slope: 64 plus s / 10, plus func_70033_W() and 0.125. Example: at s
		// 9.2 that is 64.92 plus the offset and 0.125.
		cart.func_70107_b(x + s, 64 + s / 10 + cart.func_70033_W() + 0.125, z + 0.5);
		cart.field_70159_w = 0.3;
		EntityPlayerMP player = TestGame.player("Slope", null);
		player.field_70177_z = 270F;
		// The track is laid before the cart joins the world, so its first tick already finds
		// rails.
		TestGame.track(world, player, "ZnD_StraightSlope_0000_0000", x, 64, z);
		world.func_72838_d(cart);
		return cart;
	}

	/** Ticks the cart, moving from x or z at the given speed, until it is past the limit; each tick it takes one step of its motion. */
	private static void runOut(World world, EntityMinecart cart, boolean alongX, double motion, double limit) {
		// Only the chosen axis gets motion and the other is zeroed, so each tick's check sees a
		// single-axis step.
		cart.field_70159_w = alongX ? motion : 0;
		cart.field_70179_y = alongX ? 0 : motion;
		// The loop runs while (position - limit) * motion is negative, that is, until the cart
		// reaches or passes limit. Example: from x 121.8 at -0.3 toward 119, ten steps pass 119.1
		// and stop at 118.8.
		for (int tick = 0; ((alongX ? cart.field_70165_t : cart.field_70161_v) - limit) * motion < 0; tick++) {
			// Twenty ticks is the cap, so a stalled cart fails here instead of looping forever.
			assertTrue(tick < 20);
			double before = alongX ? cart.field_70165_t : cart.field_70161_v, step = alongX ? cart.field_70159_w : cart.field_70179_y;
			TestGame.tick(world, 1);
			// Each tick must move the cart by exactly its motion at the start of that tick, within
			// 1e-9, including across section joins.
			assertEquals(before + step, alongX ? cart.field_70165_t : cart.field_70161_v, 1e-9);
		}
	}

	@Test
	public void aCartRunsThroughSectionsInARowOneStepATickEitherWay() {
		World world = TestGame.world();
		EntityPlayerMP player = TestGame.player("Row", null);
		player.field_70177_z = 90F;
		// The sections go down at x 120, then 119, then 121, so the row is joined from neighbours
		// laid on both sides of the first.
		for (int x : new int[] { 120, 119, 121 }) {
			TestGame.track(world, player, "ZnD_StraightMaint_0000_0000", x, 64, 130);
		}
		EntityMinecart cart = new EntityMinecart(world) {};
		cart.func_70107_b(121.8, 64 + cart.func_70033_W() + 0.125, 130.5);
		world.func_72838_d(cart);
		runOut(world, cart, true, -0.3, 119);
		// The cart is put back at 119.2 to run the other way, out past x 122 across all three
		// sections.
		cart.func_70107_b(119.2, cart.field_70163_u, 130.5);
		runOut(world, cart, true, 0.3, 122);
	}

	@Test
	public void aCartLeavesASlopeAtItsLowerEnd() {
		World world = TestGame.world();
		EntityPlayerMP player = TestGame.player("Downhill", null);
		player.field_70177_z = 0F;
		TestGame.track(world, player, "ZnD_StraightSlope_0000_0000", 60, 64, 140);
		EntityMinecart cart = new EntityMinecart(world) {};
		// The cart starts two tenths up the rise at z 142 and runs toward z 140. There it must end
		// at flat height: 64 plus the offset and 0.125.
		cart.func_70107_b(60.5, 64.2 + cart.func_70033_W() + 0.125, 142);
		world.func_72838_d(cart);
		runOut(world, cart, false, -0.3, 140);
		assertEquals(64 + cart.func_70033_W() + 0.125, cart.field_70163_u, 1e-9);
	}

	@Test
	public void aCartNearTheTopOfTheSlopeIsCarried() {
		World world = TestGame.world();
		// The cart starts at x 49.2, and one tick at 0.3 must give exactly 49.5, so it is still
		// carried this close to the top.
		EntityMinecart cart = cartOnSlope(world, 40, 110, 9.2);
		TestGame.tick(world, 1);
		assertEquals(49.5, cart.field_70165_t, 1e-6);
	}

	@Test
	public void aGagOnTheClientNamesItsMainBlock() {
		layOut(TestGame.world(), TestGame.player("Gags", null), "ZnD_StraightSlope_0000_0000", 40, 120);
		World client = Minecraft.func_71410_x().field_71441_e;
		// x 45 lies inside the section laid from x 40, so its client tile is a gag whose source
		// must be the very tile object at x 40.
		assertSame(client.func_147438_o(40, 64, 120), ((TileEntityTrackBaseGag) client.func_147438_o(45, 64, 120)).getSourceTile());
	}

	@Test
	public void theClientDrawsSectionsAndLabelsBlueprintsByShape() {
		IItemRenderer renderer = MinecraftForgeClient.customItemRenderers.get(ModCenter.ItemEngineersBlueprint);
		assertTrue(renderer instanceof ItemBlueprintRenderer);
		// The blueprint renderer answers true for the inventory render type and false for the
		// equipped one.
		assertTrue(renderer.handleRenderType(blueprint("ZnD_StraightMaint_0000_0000"), IItemRenderer.ItemRenderType.INVENTORY));
		assertFalse(renderer.handleRenderType(blueprint("ZnD_StraightMaint_0000_0000"), IItemRenderer.ItemRenderType.EQUIPPED));
		assertEquals("S", ModTrackRegistry.getSection("ZnD_StraightMaint_0000_0000").getEShapeType().toLabel());
		assertTrue(ModTrackRegistry.getRenderer("ZnD_StraightSlope_0000_0000") instanceof RailwaySectionRenderer_StraightSlope_0000_0000);
		assertNull(ModTrackRegistry.getSection("unknown"));
	}
}
