/*
 * Reads six rendering settings from the "rendering" category: two detail levels defaulting to 1,
 * three switches, and a cab field-of-view multiplier defaulting to 1.0.
 */
package prinonor.common.core.cfg;

/**
 * Rendering config.
 */
public class Ctgy_Rendering extends AConfigCategory{
	
	
	public Ctgy_Rendering(){
		super("rendering");
	}
	
	
	@Override
	protected void loadCategory(){
		detailOther				= getInt("detailOther",				1);
		detailTracks			= getInt("detailTracks",			1);
		enableCabTooltips		= getBoolean("enableCabTooltips",		true);
		enableCameraAlignment	= getBoolean("enableCameraAlignment",	true);
		enableRealisticBlood	= getBoolean("enableRealisticBlood",	false);
		modifierCabFOV			= getFloat("modifierCabFOV",			1.0F);
	}
	
	public int detailOther, detailTracks;
	public boolean enableCabTooltips, enableCameraAlignment, enableRealisticBlood;
	/**
	 * Kept as a float; the config stores a double and getFloat narrows it.
	 */
	public float modifierCabFOV;
	
}
