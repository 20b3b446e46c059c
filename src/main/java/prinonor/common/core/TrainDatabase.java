/*
 * Per-world saved record that maps train entity IDs to the last world time each was noted as
 * autodriving, used to judge whether chunk-loading tickets are still current. getTrainDatabase
 * fetches the world's single instance from per-world storage, or creates and registers one.
 * updateAutodriveTrainTime stores a time and marks the data for saving, and the read and write
 * overrides persist the map as numbered key/value tag pairs. The nested command releases
 * forced-chunk tickets whose train is unknown or too old, using the same expiry as the
 * chunk-loading callback.
 */
package prinonor.common.core;

import com.google.common.collect.ImmutableSetMultimap;

import java.util.HashMap;
import java.util.List;

import javax.annotation.Nonnull;

import net.minecraft.command.ICommand;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.dedicated.DedicatedServer;
import net.minecraft.util.ChatComponentText;
import net.minecraft.world.ChunkCoordIntPair;
import net.minecraft.world.World;
import net.minecraft.world.WorldSavedData;
import net.minecraft.world.storage.MapStorage;
import net.minecraftforge.common.ForgeChunkManager;

import org.apache.logging.log4j.Level;

public class TrainDatabase extends WorldSavedData{
	private static final String DATABASE_NAME= "prinonor_TrainDatabase";
	
	/**
	 * Tag name prefixes: pair i is stored as the key prefix plus i (int ID) and the value prefix
	 * plus i (long time).
	 */
	private static final String AUTODRIVE_TRAINS_KEY= "autodriveTrainsK";
	private static final String AUTODRIVE_TRAINS_VALUE= "autodriveTrainsV";
	
	/**
	 * Entity ID to world time, rebuilt empty by initialiseDatabase on construction and before each
	 * read.
	 */
	private HashMap<Integer, Long> autodriveTrains;
	
	public TrainDatabase(){
		this(DATABASE_NAME);
	}
	
	public TrainDatabase(String databaseName){
		super(databaseName);
		
		initialiseDatabase();
	}
	
	public boolean getAutodriveTrainExists(int entityID){
		return autodriveTrains.containsKey(entityID);
	}
	
	/**
	 * Returns null for an unknown ID, so callers check getAutodriveTrainExists first; subtracting
	 * a null result would throw on unboxing.
	 */
	public Long getAutodriveTrainTime(int entityID){
		return autodriveTrains.get(entityID);
	}
	
	public static TrainDatabase getTrainDatabase(World world){
		MapStorage mapStorage= world.perWorldStorage;
		TrainDatabase instance= (TrainDatabase) mapStorage.func_75742_a(TrainDatabase.class, DATABASE_NAME);
		
		// No saved record yet; the new instance is registered under DATABASE_NAME so later calls
		// for this world return the same object.
		if(instance == null){
			instance= new TrainDatabase();
			mapStorage.func_75745_a(DATABASE_NAME, instance);
		}
		
		return instance;
	}
	
	private void initialiseDatabase(){
		autodriveTrains= new HashMap<Integer, Long>();
	}
	
	@Override
	public final void func_76184_a(NBTTagCompound nbt){
		// Clearing first makes a read replace the map rather than merge into it.
		initialiseDatabase();
		
		// Reads indices from 0 until the first missing key: with keys at 0 and 1 but not 2, two
		// entries load, and any gap ends loading.
		for(int index= 0; nbt.func_74764_b(AUTODRIVE_TRAINS_KEY + Integer.toString(index)); index++){
			autodriveTrains.put(nbt.func_74762_e(AUTODRIVE_TRAINS_KEY + Integer.toString(index)), nbt.func_74763_f(AUTODRIVE_TRAINS_VALUE + Integer.toString(index)));
		}
	}
	
	public void updateAutodriveTrainTime(int entityID, long time){
		autodriveTrains.put(entityID, time);
		
		// Marks the data dirty so storage writes it out.
		func_76185_a();
	}
	
	@Override
	public final void func_76187_b(NBTTagCompound nbt){
		// Indices are written contiguously from 0, which the reader needs because it stops at the
		// first missing index.
		int index= 0;
		for(Integer train : autodriveTrains.keySet()){
			nbt.func_74768_a(AUTODRIVE_TRAINS_KEY + Integer.toString(index), train);
			nbt.func_74772_a(AUTODRIVE_TRAINS_VALUE + Integer.toString(index), autodriveTrains.get(train));
			
			index++;
		}
	}
	
	/**
	 * Purges all unused train-based chunks.
	 */
	public static class CommandChunkPurge implements ICommand{
		@Override
		public String func_71517_b(){
			return "purgetrainchunks";
		}
		
		@Override
		public String func_71518_a(ICommandSender sender){
			return String.format("%s.usage", this.getClass().getName().toLowerCase());
		}
		
		@Override
		public List<?> func_71514_a(){
			// No aliases.
			return null;
		}
		
		@Override
		public void func_71515_b(ICommandSender sender, String[] args){
			EntityPlayer player= null;
			if(sender instanceof EntityPlayer){
				player= (EntityPlayer) sender;
			}
			
			
			// values() yields one entry per forced chunk, so the counts below are of chunks rather
			// than tickets.
			ImmutableSetMultimap<ChunkCoordIntPair, ForgeChunkManager.Ticket> currentForcedChunks= ForgeChunkManager.getPersistentChunksFor(sender.func_130014_f_());
			if(currentForcedChunks.isEmpty()){
				ModCenter.log.printf(Level.INFO, "There are no forced chunks right now.");
				if(player != null)player.func_146105_b(new ChatComponentText("There are no forced chunks right now."));
				return;
			}
			
			int totalChunks= 0, purgedChunks= 0;
			for(ForgeChunkManager.Ticket ticket : currentForcedChunks.values()){
				NBTTagCompound ticketTag= ticket.getModData();
				
				// Tickets without a "train" tag are neither counted nor released.
				if(ticketTag.func_74764_b("train")){
					totalChunks++;
					
					int trainID= ticketTag.func_74762_e("train");
					
					// Opposite of the callback's keep test: at world time 1000 a train noted at
					// 980 (age 20 ≥ 20) is released, as is any ID not in the database.
					if(!TrainDatabase.getTrainDatabase(sender.func_130014_f_()).getAutodriveTrainExists(trainID) || sender.func_130014_f_().func_82737_E() - TrainDatabase.getTrainDatabase(sender.func_130014_f_()).getAutodriveTrainTime(trainID) >= ModChunkloadCallback.CHUNKLOAD_EXPIRY_TIME){
						ForgeChunkManager.releaseTicket(ticket);
						purgedChunks++;
					}
				}
			}
			
			if(purgedChunks == 0){
				ModCenter.log.printf(Level.INFO, "All %d forced chunks are valid.", totalChunks);
				if(player != null)player.func_146105_b(new ChatComponentText(String.format("All %d forced chunks are valid.", totalChunks)));
			}else{
				ModCenter.log.printf(Level.INFO, "Discarded %d chunks out of %d.", purgedChunks, totalChunks);
				if(player != null)player.func_146105_b(new ChatComponentText(String.format("Discarded %d chunks out of %d.", purgedChunks, totalChunks)));
			}
		}
		
		@Override
		public boolean func_71519_b(ICommandSender sender){
			// The console of a dedicated server may always run it.
			if(MinecraftServer.func_71276_C().func_71262_S() && sender instanceof DedicatedServer){
				return true;
			}
			
			// Other senders that are not players are refused.
			if(!(sender instanceof EntityPlayer)){
				return false;
			}
			
			if(MinecraftServer.func_71276_C() == null){
				return true;
			}else{
				// For a player, the server's configuration manager decides from the player's
				// profile.
				return MinecraftServer.func_71276_C().func_71203_ab().func_152596_g(((EntityPlayer) sender).func_146103_bH());
			}
		}
		
		@Override
		public List<?> func_71516_a(ICommandSender sender, String[] strings){
			return null;
		}
		
		@Override
		public boolean func_82358_a(String[] strings, int index){
			// No argument position is a username.
			return false;
		}
		
		@Override
		public int compareTo(@Nonnull Object object){
			// Orders commands by name; anything that is not a command compares equal.
			if(object instanceof ICommand){
				return func_71517_b().compareTo(((ICommand) object).func_71517_b());
			}
			return 0;
		}
	}
}
