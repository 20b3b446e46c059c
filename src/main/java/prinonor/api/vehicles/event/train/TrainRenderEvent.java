/*
 * Client-only train render events: Pre carries the partial tick and render pass, while Post
 * carries only the Train.
 */
package prinonor.api.vehicles.event.train;

import cpw.mods.fml.common.eventhandler.Cancelable;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import prinonor.api.vehicles.Train;

@SideOnly(Side.CLIENT)
public class TrainRenderEvent extends ATrainEvent
{
	public TrainRenderEvent(Train train)
	{
		super(train);
	}
	
	
	
	/**
	 * Only Pre is cancelable, because Post's class lacks the annotation, so cancelling can only
	 * skip the work that follows Pre.
	 */
	@Cancelable
	@SideOnly(Side.CLIENT)
	public static class Pre extends TrainRenderEvent
	{
		public final float partialTick;
		public final int pass;
		public Pre(Train train, float partialTick, int pass)
		{
			super(train);
			this.partialTick = partialTick;
			this.pass = pass;
		}
	}
	
	
	@SideOnly(Side.CLIENT)
	public static class Post extends TrainRenderEvent
	{
		public Post(Train train)
		{
			super(train);
		}
	}
	
}
