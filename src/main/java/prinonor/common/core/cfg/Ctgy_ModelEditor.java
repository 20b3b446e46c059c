/*
 * Reads three mouse-inversion switches for the model editor from the "modelEditor" category; each
 * defaults to false.
 */
package prinonor.common.core.cfg;

/**
 * Model editor config.
 */
public class Ctgy_ModelEditor extends AConfigCategory{
	
	
	public Ctgy_ModelEditor(){
		super("modelEditor");
	}
	
	
	@Override
	protected void loadCategory(){
		enableInvertMouseButtons	= getBoolean("enableInvertMouseButtons",	false);
		enableInvertMouseX			= getBoolean("enableInvertMouseX",			false);
		enableInvertMouseY			= getBoolean("enableInvertMouseY",			false);
	}
	
	/**
	 * Set only by loadCategory, and false until it runs.
	 */
	public boolean enableInvertMouseButtons, enableInvertMouseX, enableInvertMouseY;
	
}
