// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.common.collect.ImmutableSetMultimap;

import cpw.mods.fml.common.Mod;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.world.ChunkCoordIntPair;
import net.minecraft.world.World;
import net.minecraftforge.common.util.Constants;

/**
 * Chunk-loading tickets: a mod asks for tickets and forces chunks with them. Tickets are saved
 * with their world and handed back to the mod's callback when the world loads again; only the
 * chunks that the callback forces again stay loaded.
 */
public class ForgeChunkManager {
	private static final int MAX_TICKETS = 200;
	private static final Map<String, LoadingCallback> callbacks = new LinkedHashMap<String, LoadingCallback>();
	private static final Map<World, List<Ticket>> tickets = new LinkedHashMap<World, List<Ticket>>();

	public interface LoadingCallback {
		void ticketsLoaded(List<Ticket> tickets, World world);
	}

	public interface OrderedLoadingCallback extends LoadingCallback {
		List<Ticket> ticketsLoaded(List<Ticket> tickets, World world, int maxTicketCount);
	}

	public enum Type {
		NORMAL, ENTITY
	}

	public static class Ticket {
		private final String modId;
		public final World world;
		private final Type ticketType;
		private final NBTTagCompound modData = new NBTTagCompound();
		private final Set<ChunkCoordIntPair> requestedChunks = new LinkedHashSet<ChunkCoordIntPair>();

		Ticket(String modId, World world, Type type) {
			this.modId = modId;
			this.world = world;
			this.ticketType = type;
		}

		public NBTTagCompound getModData() {
			return modData;
		}

	}

	private static String modId(Object mod) {
		return mod.getClass().getAnnotation(Mod.class).modid();
	}

	public static void setForcedChunkLoadingCallback(Object mod, LoadingCallback callback) {
		callbacks.put(modId(mod), callback);
	}

	public static Map<String, LoadingCallback> getCallbacks() {
		return callbacks;
	}

	/** A new ticket, or null if the mod has no callback or no tickets left in that world. */
	public static Ticket requestTicket(Object mod, World world, Type type) {
		String id = modId(mod);
		if (!callbacks.containsKey(id) || ticketsOf(id, world).size() >= MAX_TICKETS) {
			return null;
		}
		Ticket ticket = new Ticket(id, world, type);
		worldTickets(world).add(ticket);
		return ticket;
	}

	public static void releaseTicket(Ticket ticket) {
		if (ticket != null) {
			worldTickets(ticket.world).remove(ticket);
		}
	}

	/**
	 * Only records the chunk: unlike Forge, this stub neither loads it nor caps chunks per ticket,
	 * where Forge drops the oldest past that cap.
	 */
	public static void forceChunk(Ticket ticket, ChunkCoordIntPair chunk) {
		if (ticket != null && worldTickets(ticket.world).contains(ticket)) {
			ticket.requestedChunks.add(chunk);
		}
	}

	/** Every forced chunk of the world with the tickets that force it. */
	public static ImmutableSetMultimap<ChunkCoordIntPair, Ticket> getPersistentChunksFor(World world) {
		ImmutableSetMultimap.Builder<ChunkCoordIntPair, Ticket> chunks = ImmutableSetMultimap.builder();
		for (Ticket ticket : worldTickets(world)) {
			for (ChunkCoordIntPair chunk : ticket.requestedChunks) {
				chunks.put(chunk, ticket);
			}
		}
		return chunks.build();
	}

	/** Writes the world's tickets, with their mod data, to its save. */
	public static void saveWorld(World world) {
		NBTTagList list = new NBTTagList();
		for (Ticket ticket : worldTickets(world)) {
			NBTTagCompound tag = new NBTTagCompound();
			tag.func_74778_a("Owner", ticket.modId);
			tag.func_74778_a("Type", ticket.ticketType.name());
			tag.func_74782_a("ModData", ticket.modData.func_74737_b());
			list.func_74742_a(tag);
		}
		NBTTagCompound file = new NBTTagCompound();
		file.func_74782_a("TicketList", list);
		world.field_73019_z.writeData("forcedchunks", file);
	}

	/** Reads the tickets saved with a world that has just loaded and hands each mod's to its callback. */
	public static void loadWorld(World world) {
		NBTTagCompound file = world.field_73019_z.readData("forcedchunks");
		if (file == null) {
			return;
		}
		Map<String, List<Ticket>> loaded = new LinkedHashMap<String, List<Ticket>>();
		NBTTagList list = file.func_150295_c("TicketList", Constants.NBT.TAG_COMPOUND);
		for (int i = 0; i < list.func_74745_c(); i++) {
			NBTTagCompound tag = list.func_150305_b(i);
			Ticket ticket = new Ticket(tag.func_74779_i("Owner"), world, Type.valueOf(tag.func_74779_i("Type")));
			NBTTagCompound modData = tag.func_74775_l("ModData");
			for (String key : modData.func_150296_c()) {
				ticket.modData.func_74782_a(key, modData.func_74781_a(key).func_74737_b());
			}
			if (!loaded.containsKey(ticket.modId)) {
				loaded.put(ticket.modId, new ArrayList<Ticket>());
			}
			loaded.get(ticket.modId).add(ticket);
		}
		for (Map.Entry<String, List<Ticket>> entry : loaded.entrySet()) {
			LoadingCallback callback = callbacks.get(entry.getKey());
			if (callback == null) {
				continue;
			}
			List<Ticket> kept = entry.getValue();
			if (callback instanceof OrderedLoadingCallback) {
				kept = ((OrderedLoadingCallback) callback).ticketsLoaded(new ArrayList<Ticket>(kept), world, MAX_TICKETS);
			}
			worldTickets(world).addAll(kept);
			callback.ticketsLoaded(new ArrayList<Ticket>(kept), world);
		}
	}

	private static List<Ticket> worldTickets(World world) {
		if (!tickets.containsKey(world)) {
			tickets.put(world, new ArrayList<Ticket>());
		}
		return tickets.get(world);
	}

	private static List<Ticket> ticketsOf(String modId, World world) {
		List<Ticket> found = new ArrayList<Ticket>();
		for (Ticket ticket : worldTickets(world)) {
			if (ticket.modId.equals(modId)) {
				found.add(ticket);
			}
		}
		return found;
	}
}
