/*
 * Reads four train settings from the "trains" category: two switches defaulting to false, a speed
 * limit defaulting to 0 and a velocity scale defaulting to 1.0.
 */
package prinonor.common.core.cfg;

/**
 * Trains config.
 */
public class Ctgy_Trains extends AConfigCategory{
	
	
	public Ctgy_Trains(){
		super("trains");
	}
	
	
	@Override
	protected void loadCategory(){
		enableBlueprintSpawnAnyTrack	= getBoolean("enableBlueprintSpawnAnyTrack",	false);
		enableFreightKeepInventory		= getBoolean("enableFreightKeepInventory",		false);
		generalSpeedLimit				= getInt("generalSpeedLimit",					0);
		velocityScale					= getFloat("velocityScale",						1.0F);
	}
	
	public boolean enableBlueprintSpawnAnyTrack, enableFreightKeepInventory;
	/** In km/h; 0 means no limit. */
	public int generalSpeedLimit;
	/**
	 * Narrowed to float from the double that the config stores.
	 */
	public float velocityScale;
	
}
