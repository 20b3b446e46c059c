/*
 * Restores forced chunks for train tickets when a world loads, using Forge's two-step callback.
 * The ordered ticketsLoaded runs first and keeps, up to maxTicketCount, only the tickets whose
 * "train" ID is in the world's TrainDatabase with a time less than CHUNKLOAD_EXPIRY_TIME ticks
 * old. The plain ticketsLoaded then forces the chunk stored in each kept ticket's
 * "chunkX"/"chunkZ" data.
 */
package prinonor.common.core;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.ChunkCoordIntPair;
import net.minecraft.world.World;
import net.minecraftforge.common.ForgeChunkManager;

import org.apache.logging.log4j.Level;

public class ModChunkloadCallback implements ForgeChunkManager.OrderedLoadingCallback{
	public ModChunkloadCallback(){}
	
	@Override
	public void ticketsLoaded(List<ForgeChunkManager.Ticket> tickets, World world){
		for(ForgeChunkManager.Ticket ticket : tickets){
			
			NBTTagCompound ticketData= ticket.getModData();
			int chunkPositionX= ticketData.func_74762_e("chunkX");
			int chunkPositionZ= ticketData.func_74762_e("chunkZ");
			ForgeChunkManager.forceChunk(ticket, new ChunkCoordIntPair(chunkPositionX, chunkPositionZ));
		}
	}
	
	@Override
	public List<ForgeChunkManager.Ticket> ticketsLoaded(List<ForgeChunkManager.Ticket> tickets, World world, int maxTicketCount){
		TrainDatabase trainDatabase= TrainDatabase.getTrainDatabase(world);
		ArrayList<ForgeChunkManager.Ticket> finalTickets= new ArrayList<ForgeChunkManager.Ticket>();
		
		int droppedTickets= 0;
		boolean goodTicket= false;
		for(ForgeChunkManager.Ticket ticket : tickets){
			goodTicket= false;
			int trainEntityID= ticket.getModData().func_74762_e("train");
			long worldTime= world.func_82737_E();
			
			if(trainDatabase.getAutodriveTrainExists(trainEntityID)){
				long trainTime= trainDatabase.getAutodriveTrainTime(trainEntityID);
				// Strict comparison: at world time 1000 a train noted at 985 (age 15) is kept, one
				// noted at 980 (age 20) is dropped.
				if(worldTime - trainTime < ModChunkloadCallback.CHUNKLOAD_EXPIRY_TIME){
					goodTicket= true;
				}
			}
			
			if(goodTicket){
				// Valid tickets beyond the allowed count are counted as dropped, the same as
				// expired or unknown ones.
				if(finalTickets.size() < maxTicketCount){
					finalTickets.add(ticket);
				}else{
					droppedTickets++;
				}
			}else{
				droppedTickets++;
			}
		}
		
		ModCenter.log.printf(Level.INFO, "%s is keeping %d chunks loaded (after discarding %d).", "Zora no Densha", finalTickets.size(), droppedTickets);
		return finalTickets;
	}
	
	/**
	 * Age limit in world ticks, also used by the purge command so both use the same cutoff.
	 */
	public static final int CHUNKLOAD_EXPIRY_TIME= 20;
}
