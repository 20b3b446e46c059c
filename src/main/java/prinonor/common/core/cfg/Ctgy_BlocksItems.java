/*
 * Reads four block and item settings from the "blocks_items" category into public fields.
 */
package prinonor.common.core.cfg;

/**
 * Blocks and items config.
 */
public class Ctgy_BlocksItems extends AConfigCategory{
	
	
	public Ctgy_BlocksItems(){
		super("blocks_items");
	}
	
	
	@Override
	protected void loadCategory(){
		multiBlockUpdate		= getInt("multiBlockUpdate",			20);
		multiBlockDrop			= getBoolean("multiBlockDrop",			true);
		trainItemDrop			= getBoolean("trainItemDrop",			true);
		enableInstantVehicles	= getBoolean("enableInstantVehicles",	false);
	}
	
	public int multiBlockUpdate;
	/**
	 * These fields hold zero or false until loadCategory has run.
	 */
	public boolean multiBlockDrop, trainItemDrop, enableInstantVehicles;
	
}
