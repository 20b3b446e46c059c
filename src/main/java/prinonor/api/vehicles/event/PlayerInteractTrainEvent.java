/*
 * Event that carries the Train a player interacts with, beside the player held by the PlayerEvent
 * superclass.
 */
package prinonor.api.vehicles.event;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;

import prinonor.api.vehicles.Train;

public class PlayerInteractTrainEvent extends PlayerEvent
{
	public final Train train;
	
	public PlayerInteractTrainEvent(Train train, EntityPlayer player)
	{
		super(player);
		this.train = train;
	}
}
