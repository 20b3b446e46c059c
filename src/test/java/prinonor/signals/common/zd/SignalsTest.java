/*
 * Covers tram signals on maintenance track in the running test game. The tests place and break the
 * signal item, count free blocks, set paths through the SignalDatabase, and try the redstone modes
 * and the /china toggle. line lays a row of straights toward +x, buffer ends one with a
 * termination, lit reads the lamps and shown reads the posted state. Most checks follow
 * TestGame.tick, because they read states that signals post while the world runs.
 */
package prinonor.signals.common.zd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import cpw.mods.fml.common.Loader;

import net.minecraft.block.Block;
import net.minecraft.block.material.Material;
import net.minecraft.entity.item.EntityItem;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.item.ItemStack;
import net.minecraft.world.IBlockAccess;
import net.minecraft.world.World;

import prinonor.TestGame;
import prinonor.api.structures.signals.ISignal;
import prinonor.api.structures.signals.ISignalMagnet;
import prinonor.api.structures.signals.SignalPath;
import prinonor.api.util.Vec4i;
import prinonor.common.blocks.tileEntity.TileEntitySignal;
import prinonor.common.blocks.tileEntity.TileEntityTrackBase;
import prinonor.common.core.ModCenter;
import prinonor.common.items.ItemSignal;
import prinonor.common.items.ItemSpeedSign;
import prinonor.signals.network.SignalDatabase;
import prinonor.signals.network.SignalState;

public class SignalsTest {

	private static final String MAINT = "ZnD_StraightMaint_0000_0000";

	@BeforeClass
	public static void start() {
		TestGame.start();
	}

	/** Lays maintenance straights from x to x + length - 1 at y 64, running towards +x: their tracks. */
	private static TileEntityTrackBase[] line(World world, EntityPlayerMP player, int x, int z, int length) {
		player.field_70177_z = 270F;
		TileEntityTrackBase[] tracks = new TileEntityTrackBase[length];
		for (int i = 0; i < length; i++) {
			tracks[i] = TestGame.track(world, player, MAINT, x + i, 64, z);
		}
		return tracks;
	}

	/** The player puts a magnet on the track and marks it as the end of the line. */
	private static void buffer(World world, EntityPlayerMP player, TileEntityTrackBase track) {
		// The damage 7 part is clicked onto the track before its shape is flagged as a
		// termination.
		player.field_71071_by.field_70462_a[0] = new ItemStack(ModCenter.ItemTrackPart, 1, 7);
		ModCenter.BlockTrackBase.func_149727_a(world, track.getX(), track.getY(), track.getZ(), player, 1, 0F, 0F, 0F);
		((ISignalMagnet) track.getInstanceOfShape()).setIsTermination(track, true);
	}

	/**
	 * Joins the names of the lit lamps A to D in order. So "red" means only lamp A is lit, and an
	 * empty string means none are.
	 */
	private static String lit(SignalZD_Tram signal) {
		return (signal.lampA.getState() ? "red" : "") + (signal.lampB.getState() ? "straight" : "") + (signal.lampC.getState() ? "left" : "")
				+ (signal.lampD.getState() ? "right" : "");
	}

	/** What the signal last posted: its free blocks and the destination of its path. */
	private static String shown(World world, ISignal signal) {
		// Reads the signal's latest state by its ID. Example: "1 CITY" is one free block with path
		// CITY, and "0 " is none free with no path.
		SignalState state = SignalDatabase.getSignalDatabase(world).querySignalStates(world, signal.getID());
		return state.blocksFree + " " + state.activePath;
	}

	@Test
	public void aSignalItemPlacesAFreshSignalFacingThePlayerAndComesBackWhenBroken() {
		World world = TestGame.world();
		EntityPlayerMP player = TestGame.player("Placer", null);
		List<ItemStack> creative = new ArrayList<ItemStack>();
		ModCenter.ItemSignal.func_150895_a(ModCenter.ItemSignal, null, creative);
		assertEquals(1, creative.size());
		assertEquals("prinonor.signal.zd.tram", ModCenter.ItemSignal.func_77667_c(creative.get(0)));

		player.field_70177_z = 90F;
		ItemStack item = creative.get(0);
		// Two items: placing uses one, and the other is placed again later with the player in
		// creative mode.
		item.field_77994_a = 2;
		TestGame.fill(world, 0, 62, 40, 1, net.minecraft.init.Blocks.field_150348_b);
		assertTrue(ModCenter.ItemSignal.func_77648_a(item, player, world, 0, 62, 40, 1, 0.5F, 1F, 0.5F));
		assertEquals(1, item.field_77994_a);
		assertEquals(12, world.func_72805_g(0, 63, 40));
		TileEntitySignal tile = (TileEntitySignal) world.func_147438_o(0, 63, 40);
		assertTrue(tile.getSignal() instanceof SignalZD_Tram);
		// A new signal gets an ID of three capital letters.
		assertTrue(tile.getSignal().getID().matches("[A-Z]{3}"));
		assertTrue(((TileEntitySignal) net.minecraft.client.Minecraft.func_71410_x().field_71441_e.func_147438_o(0, 63, 40)).getSignal() instanceof SignalZD_Tram);

		// The pick-block stack carries damage 0 and the signal name under "name", the same tag the
		// dropped item is later checked for.
		ItemStack picked = ModCenter.BlockSignal.getPickBlock(null, world, 0, 63, 40, player);
		assertSame(ModCenter.ItemSignal, picked.func_77973_b());
		assertEquals(0, picked.func_77960_j());
		assertEquals("prinonor.signal.zd.tram", picked.func_77978_p().func_74779_i("name"));

		assertTrue(ModCenter.BlockSignal.removedByPlayer(world, player, 0, 63, 40, true));
		assertTrue(world.func_147437_c(0, 63, 40));
		// The drop is taken to be the last entity added to the world's list.
		EntityItem drop = (EntityItem) world.field_72996_f.get(world.field_72996_f.size() - 1);
		assertEquals("prinonor.signal.zd.tram", drop.func_92059_d().func_77978_p().func_74779_i("name"));

		int entities = world.field_72996_f.size();
		// In creative mode, placing and breaking again leaves the entity count unchanged, so
		// nothing drops.
		player.field_71075_bZ.field_75098_d = true;
		assertTrue(ModCenter.ItemSignal.func_77648_a(item, player, world, 0, 62, 40, 1, 0.5F, 1F, 0.5F));
		assertTrue(ModCenter.BlockSignal.removedByPlayer(world, player, 0, 63, 40, true));
		assertEquals(entities, world.field_72996_f.size());
	}

	@Test
	public void signalsCountFreeBlocksAndSetThePathOfTheApproachingTrain() {
		World world = TestGame.world();
		EntityPlayerMP player = TestGame.player("Signaller", null);
		TileEntityTrackBase[] tracks = line(world, player, 0, 0, 20);
		SignalZD_Tram home = (SignalZD_Tram) TestGame.signal(world, player, 0, 64, 1, tracks[0]);
		SignalZD_Tram exit = (SignalZD_Tram) TestGame.signal(world, player, 10, 64, 1, tracks[10]);
		// Ninety ticks give both signals time to find their blocks and post their states.
		TestGame.tick(world, 90);
		// The exit signal's block runs into the end of the track; the home signal's ends at the exit signal.
		assertEquals("0 ", shown(world, exit));
		assertEquals("1 ", shown(world, home));
		assertEquals("red", lit(exit));
		assertEquals("straight", lit(home));
		assertTrue(home.note.startsWith("Next signal " + exit.getID()));

		// depot is built from city with the copy constructor. It then gets its own destination,
		// indication and default flag, and its first interlocking entry is set to x 6.
		SignalPath city = new SignalPath();
		city.destination = "CITY";
		city.indication = "L";
		city.interlocking.add(new Vec4i(5, 64, 0, 0));
		SignalPath depot = new SignalPath(city);
		depot.destination = "DEPOT";
		depot.indication = "R";
		depot.defaultChoice = true;
		depot.interlocking.set(0, new Vec4i(6, 64, 0, 0));
		home.addPath(city);
		home.addPath(depot);
		TestGame.tick(world, 41);
		// With paths added but no train asking for one, the home signal posts no free block and no
		// path.
		assertEquals("0 ", shown(world, home));

		// "city " with a trailing space still selects CITY. The berth T1 is recorded, the left
		// lamp lights and track 5 is interlocked by this signal.
		home.poke("city ", "T1");
		TestGame.tick(world, 85);
		assertEquals("1 CITY", shown(world, home));
		assertEquals("left", lit(home));
		assertTrue(tracks[5].isInterlockedBy(world, home));
		assertEquals("T1", SignalDatabase.getSignalDatabase(world).querySignalStates(world, home.getID()).berth);

		// An unknown destination falls back to the path flagged default, DEPOT, which interlocks
		// track 6.
		home.poke("nowhere");
		TestGame.tick(world, 85);
		assertEquals("1 DEPOT", shown(world, home));
		assertEquals("right", lit(home));
		assertTrue(tracks[6].isInterlockedBy(world, home));

		// After 120 more ticks with no new request, the signal is back at red and track 6 is
		// released.
		TestGame.tick(world, 120);
		assertEquals("red", lit(home));
		assertFalse(tracks[6].isInterlocked(world));
	}

	@Test
	public void redstoneClearsASignalInMode1AndHoldsItAtDangerInMode2() {
		World world = TestGame.world();
		EntityPlayerMP player = TestGame.player("Lever", null);
		TileEntityTrackBase[] tracks = line(world, player, 0, 20, 3);
		buffer(world, player, tracks[2]);
		SignalZD_Tram signal = (SignalZD_Tram) TestGame.signal(world, player, 0, 64, 21, tracks[0]);
		// In mode 1 with no power, the signal counts no free block.
		signal.getAdditionalProperties().get("redstoneOperation").set(1);
		TestGame.tick(world, 41);
		assertEquals(0, signal.getIndication().getBlocksFree());

		// The block placed beside the signal at z 22 reports power 15 on every side.
		world.func_147449_b(0, 64, 22, new Block(Material.field_151576_e) {
			@Override
			public int func_149709_b(IBlockAccess access, int x, int y, int z, int side) {
				return 15;
			}
		});
		TestGame.tick(world, 41);
		assertEquals("straight", lit(signal));
		// Switching to mode 2 with the power still present holds the signal at red.
		signal.getAdditionalProperties().get("redstoneOperation").set(2);
		TestGame.tick(world, 41);
		assertEquals("red", lit(signal));
	}

	@Test
	public void chinaTogglesTheBingBongPlacementSound() {
		EntityPlayerMP player = Loader.joinPlayer("Listener");
		// The starting value is read first, so the check holds either way; two calls must bring it
		// back.
		boolean before = ItemSignal.useBingBong;
		assertEquals(1, Loader.getServer().func_71187_D().func_71556_a(player, "/china"));
		assertEquals(!before, ItemSignal.useBingBong);
		assertEquals(!before, ItemSpeedSign.useBingBong);
		assertEquals(1, Loader.getServer().func_71187_D().func_71556_a(player, "/china"));
		assertEquals(before, ItemSignal.useBingBong);
	}

	@Test
	public void aBlockRunsPastSignalsForTheOtherDirectionToABufferStop() {
		World world = TestGame.world();
		EntityPlayerMP player = TestGame.player("Builder", null);
		TileEntityTrackBase[] tracks = line(world, player, 0, 60, 5);
		SignalZD_Tram home = (SignalZD_Tram) TestGame.signal(world, player, 0, 64, 61, tracks[0]);
		// The player turns to yaw 90, so the signal at x 5, z 59 faces the other way from home.
		player.field_70177_z = 90F;
		TestGame.signal(world, player, 5, 64, 59, TestGame.track(world, player, MAINT, 5, 64, 60));
		// Six more straights run from x 6 to 11, and the last, at x 11, gets the buffer.
		buffer(world, player, line(world, player, 6, 60, 6)[5]);
		TestGame.tick(world, 90);
		assertEquals(1, home.getIndication().getBlocksFree());
		// The home block runs past the opposite-facing signal and ends at the buffer, 11 m on.
		assertTrue(home.note, home.note.startsWith("Termination after 11 m"));
	}
}
