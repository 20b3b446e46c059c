/*
 * Checks the cab's MTMS against trackside equipment and under autodrive. The first test builds a
 * signal with one path, a line end and a speed sign along the track. It reads the MTMS landmarks
 * before and after the train's approach lets the signal set a path for the cab's destination. The
 * second test switches autodrive on and checks the driving state, the train database's time stamp
 * and the forced chunk ticket the train holds. It checks these again across a world reload and
 * after autodrive is switched off. A helper picks the first landmark in a location range that
 * carries a limit.
 */
package prinonor.api.vehicles.part.type.cab.mtms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import cpw.mods.fml.common.Loader;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.util.MathHelper;
import net.minecraft.world.ChunkCoordIntPair;
import net.minecraft.world.World;
import net.minecraftforge.common.ForgeChunkManager;

import prinonor.TestCabs;
import prinonor.TestGame;
import prinonor.api.structures.signals.ISignal;
import prinonor.api.structures.signals.ISignalMagnet;
import prinonor.api.structures.signals.SignalPath;
import prinonor.api.util.Vec4i;
import prinonor.api.vehicles.Train;
import prinonor.api.vehicles.part.type.PartTypeCab;
import prinonor.api.vehicles.part.type.PartTypeCab.ECabKey;
import prinonor.api.vehicles.part.type.cab.mrtms.Landmark;
import prinonor.common.blocks.tileEntity.TileEntitySpeedSign;
import prinonor.common.blocks.tileEntity.TileEntityTrackBase;
import prinonor.common.core.ModCenter;
import prinonor.common.core.TrainDatabase;
import prinonor.signals.network.SignalDatabase;

public class MTMSTest {

	@BeforeClass
	public static void start() {
		TestGame.start();
	}

	/** @return the limit of the landmark within the range of locations, or null. */
	private static Float limitBetween(PartTypeCab cab, float from, float to) {
		// Landmarks are scanned in list order and the first match wins. Negative limits are
		// skipped, so null means that no landmark in the range carries a limit.
		for (Landmark landmark : cab.mtms.getLandmarks()) {
			if (landmark.getLocation() >= from && landmark.getLocation() <= to && landmark.getSpeedLimit() >= 0F) {
				return landmark.getSpeedLimit();
			}
		}
		return null;
	}

	@Test
	public void anApproachingTrainPokesTheSignalWithItsDestinationAndReadsItAndTheSpeedSigns() {
		World world = TestGame.world();
		Train train = TestCabs.locomotive(world, "VehParCabLocomotive", 0, 40);
		PartTypeCab cab = TestCabs.cab(train);
		EntityPlayerMP builder = TestGame.player("Builder", null);
		// The builder's yaw is set before anything is placed, since every placement below is made
		// as this player.
		builder.field_70177_z = 270F;
		// A tram signal at x 15 whose one path leads to "CENTRAL" at 40 km/h; the line ends at x 39.
		ISignal signal = TestGame.signal(world, builder, 15, 64, 1, (TileEntityTrackBase) world.func_147438_o(15, 64, 0));
		SignalPath central = new SignalPath();
		central.destination = "CENTRAL";
		central.indication = "L";
		central.speed = 40;
		// The path's interlocking lists the position at x 20 on the track.
		central.interlocking.add(new Vec4i(20, 64, 0, 0));
		signal.addPath(central);
		TileEntityTrackBase end = (TileEntityTrackBase) world.func_147438_o(39, 64, 0);
		// A track-part item with damage 7 is put in the builder's first slot and used on the block
		// at x 39. The shape made there is then marked as a termination.
		builder.field_71071_by.field_70462_a[0] = new ItemStack(ModCenter.ItemTrackPart, 1, 7);
		ModCenter.BlockTrackBase.func_149727_a(world, 39, 64, 0, builder, 1, 0F, 0F, 0F);
		((ISignalMagnet) end.getInstanceOfShape()).setIsTermination(end, true);
		// A speed sign of 30 km/h beside the track at x 25, facing the train.
		world.func_147449_b(25, 63, -1, Blocks.field_150348_b);
		ItemStack sign = new ItemStack(ModCenter.ItemSpeedSign);
		sign.func_77982_d(new net.minecraft.nbt.NBTTagCompound());
		sign.func_77978_p().func_74778_a("name", "prinonor.speedSign.zd");
		// The sign item is used against the stone at y 63, and its tile entity is read one block
		// above at y 64, where its limit is set to 30.
		ModCenter.ItemSpeedSign.func_77648_a(sign, builder, world, 25, 63, -1, 1, 0.5F, 1F, 0.5F);
		((TileEntitySpeedSign) world.func_147438_o(25, 64, -1)).getSpeedSign().setSpeedLimit(30);

		// Without a train that pokes it, the signal holds at danger.
		TestCabs.driver(cab, "Approacher");
		// The destination is given in mixed case, while the path's destination is "CENTRAL". The
		// test later expects that path to be set.
		cab.setDestination("Central");
		TestGame.tick(world, 90);
		// With the reverser not yet set, 90 ticks leave the signal with zero free blocks.
		assertEquals(0, signal.getIndication().getBlocksFree());

		// The cab comes to life: its MTMS sees the signal at danger and nothing behind it.
		TestCabs.press(cab, ECabKey.REVERSER_FORWARD, 5);
		// Right after the reverser goes forward, the landmark between 9 and 12 carries 0 and
		// nothing with a limit lies beyond 12.
		assertEquals(Float.valueOf(0F), limitBetween(cab, 9F, 12F));
		assertEquals(null, limitBetween(cab, 12F, 100F));
		assertTrue(cab.mtms.speedLimit.get() < 20F);

		// Its pokes let the signal set the train's path; the signal's and the sign's limits come up.
		TestGame.tick(world, 90);
		assertTrue(signal.getIndication().getBlocksFree() > 0);
		// The signal's state names the active path, and its berth holds the train's entity id as a
		// string.
		assertEquals("CENTRAL", SignalDatabase.getSignalDatabase(world).querySignalStates(world, signal.getID()).activePath);
		assertEquals(String.valueOf(train.func_145782_y()), SignalDatabase.getSignalDatabase(world).querySignalStates(world, signal.getID()).berth);
		// Once the path is set, the signal's landmark carries the path's 40, the sign's 30 appears
		// between 19 and 23, and the line end between 33 and 36 carries 0.
		assertEquals(Float.valueOf(40F), limitBetween(cab, 9F, 12F));
		assertEquals(Float.valueOf(30F), limitBetween(cab, 19F, 23F));
		assertEquals(Float.valueOf(0F), limitBetween(cab, 33F, 36F));
		assertTrue(cab.mtms.speedLimit.get() > 20F);
	}

	@Test
	public void underAutodriveATrainDrivesItselfStampsTheDatabaseAndKeepsItsChunkLoaded() {
		World world = TestGame.world();
		Train train = TestCabs.locomotive(world, "VehParCabLocomotive", 40, 200);
		PartTypeCab cab = TestCabs.cab(train);
		TestCabs.driver(cab, "Autodriver");
		TestCabs.press(cab, ECabKey.REVERSER_FORWARD, 5);
		cab.mtms.autodriveEnable.set(true);
		TestGame.tick(world, 60);
		// After 60 ticks autodrive must be in the DRIVING state with the train moving.
		assertEquals(EAutodriveState.DRIVING, cab.mtms.autodriveState.get());
		assertTrue(train.getSpeed() > 0);
		// The stamp for this train equals the current world time, so it was written on the latest
		// tick.
		assertEquals(Long.valueOf(world.func_82737_E()), TrainDatabase.getTrainDatabase(world).getAutodriveTrainTime(train.func_145782_y()));
		// The chunk is found by rounding the train's coordinates down and shifting them right by
		// 4, that is, dividing by 16.
		ChunkCoordIntPair chunk = new ChunkCoordIntPair(MathHelper.func_76128_c(train.field_70165_t) >> 4, MathHelper.func_76128_c(train.field_70161_v) >> 4);
		List<ForgeChunkManager.Ticket> tickets = ForgeChunkManager.getPersistentChunksFor(world).get(chunk).asList();
		// Exactly one ticket forces that chunk, and its mod data stores the train's id under
		// "train".
		assertEquals(1, tickets.size());
		assertEquals(train.func_145782_y(), tickets.get(0).getModData().func_74762_e("train"));

		// A reloaded world keeps the chunk for the recently stamped train.
		World loaded = Loader.reloadWorld();
		// The reloaded world still forces the chunk and still has a stamp for the train.
		assertTrue(ForgeChunkManager.getPersistentChunksFor(loaded).containsKey(chunk));
		assertNotNull(TrainDatabase.getTrainDatabase(loaded).getAutodriveTrainTime(train.func_145782_y()));

		// Autodrive off, the ticket goes.
		cab.mtms.autodriveEnable.set(false);
		// One tick after autodrive is switched off, the train is no longer autodriving and the
		// original world no longer forces the chunk.
		TestGame.tick(world, 1);
		assertFalse(cab.mtms.getIsAutodriving());
		assertFalse(ForgeChunkManager.getPersistentChunksFor(world).containsKey(chunk));
	}
}
