/*
 * Checks which chunk-loading tickets survive for autodrive trains, using Forge's chunk manager and
 * the world's TrainDatabase of per-train timestamps. Each test first releases all tickets and
 * ticks the world to a set time. It then stamps trains and forces one chunk per train with a
 * ticket naming that train and chunk. On reload, with world time 100, only the train stamped at 95
 * keeps its chunk. The purge command drops the older of two stamps, and only when run by an
 * operator.
 */
package prinonor.common.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;

import cpw.mods.fml.common.Loader;

import net.minecraft.command.CommandHandler;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.world.ChunkCoordIntPair;
import net.minecraft.world.World;
import net.minecraftforge.common.ForgeChunkManager;

import prinonor.TestGame;

public class TrainChunksTest {

	@BeforeClass
	public static void start() {
		TestGame.start();
	}

	/** Runs the server's world to the given time, with no tickets left from another test. */
	private static World runTo(World world, long time) {
		// Releasing every ticket first keeps chunks forced by earlier tests out of the key sets
		// compared later.
		for (ForgeChunkManager.Ticket ticket : ForgeChunkManager.getPersistentChunksFor(world).values()) {
			ForgeChunkManager.releaseTicket(ticket);
		}
		// Ticking up to the target time puts stamps such as 95 and 80 a known number of ticks in
		// the past.
		while (world.func_82737_E() < time) {
			world.func_72835_b();
		}
		return world;
	}

	/**
	 * Requests a NORMAL ticket owned by ModCenter.instance, records train, chunkX and chunkZ in
	 * its mod data, then forces that one chunk.
	 */
	private static ForgeChunkManager.Ticket ticket(World world, int train, int chunkX, int chunkZ) {
		ForgeChunkManager.Ticket ticket = ForgeChunkManager.requestTicket(ModCenter.instance, world, ForgeChunkManager.Type.NORMAL);
		ticket.getModData().func_74768_a("train", train);
		ticket.getModData().func_74768_a("chunkX", chunkX);
		ticket.getModData().func_74768_a("chunkZ", chunkZ);
		ForgeChunkManager.forceChunk(ticket, new ChunkCoordIntPair(chunkX, chunkZ));
		return ticket;
	}

	@Test
	public void onWorldLoadOnlyRecentlyStampedTrainsKeepTheirChunks() {
		World world = runTo(Loader.getServer().func_71218_a(0), 100);
		TrainDatabase database = TrainDatabase.getTrainDatabase(world);
		database.updateAutodriveTrainTime(1, 95);
		database.updateAutodriveTrainTime(2, 80);
		ticket(world, 1, 3, 4);
		ticket(world, 2, 5, 6);
		// Train 3 has no stamp at all, and its chunk is not kept either.
		ticket(world, 3, 7, 8);

		World loaded = Loader.reloadWorld();

		assertEquals(Collections.singleton(new ChunkCoordIntPair(3, 4)), ForgeChunkManager.getPersistentChunksFor(loaded).keySet());
		assertEquals(Long.valueOf(95), TrainDatabase.getTrainDatabase(loaded).getAutodriveTrainTime(1));
	}

	@Test
	public void purgeCommandReleasesStaleTicketsForOpsOnly() {
		World world = runTo(Loader.getServer().func_71218_a(0), 300);
		TrainDatabase.getTrainDatabase(world).updateAutodriveTrainTime(11, 290);
		TrainDatabase.getTrainDatabase(world).updateAutodriveTrainTime(12, 200);
		ticket(world, 11, 1, 1);
		ticket(world, 12, 2, 2);
		EntityPlayerMP player = Loader.joinPlayer("Bob");
		CommandHandler commands = Loader.getServer().func_71187_D();

		assertEquals(0, commands.func_71556_a(player, "/purgetrainchunks"));
		assertEquals("commands.generic.permission", TestGame.lastChat());
		assertTrue(ForgeChunkManager.getPersistentChunksFor(world).containsKey(new ChunkCoordIntPair(2, 2)));

		// Once the player's profile is opped the same command succeeds. It discards train 12's
		// ticket, stamped 100 ticks back, while train 11's, 10 ticks back, stays.
		Loader.getServer().func_71203_ab().func_152605_a(player.func_146103_bH());
		assertEquals(1, commands.func_71556_a(player, "/purgetrainchunks"));
		assertEquals("Discarded 1 chunks out of 2.", TestGame.lastChat());
		assertEquals(Collections.singleton(new ChunkCoordIntPair(1, 1)), ForgeChunkManager.getPersistentChunksFor(world).keySet());
	}
}
