package prinonor.api.vehicles.event.train;

import cpw.mods.fml.common.eventhandler.Cancelable;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

import prinonor.api.vehicles.Train;

/**
 * A train is about to spawn at a block, placed on its track; canceling stops the spawn. The
 * player may be null.
 */
@Cancelable
public class TrainSpawnEvent extends ATrainEvent
{
	public final World world;
	/**
	 * The block the train spawns at. Its vehicles are laid along the track there, centred on the
	 * block.
	 */
	public final int x, y, z;
	public final EntityPlayer player;
	
	public TrainSpawnEvent(World world, int x, int y, int z, EntityPlayer player, Train train)
	{
		super(train);
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
		this.player = player;
	}
}
