package prinonor.trackpack.client;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import prinonor.api.vehicles.rendering.ObjModelSpeedy;

/**
 * A track model of the mod: its trackbed, fastening, rail and building-guide groups.
 */
@SideOnly(Side.CLIENT)
public class ObjTrackSpeedy extends ObjModelSpeedy
{
	public final ObjectList trackbed, fastening, rail, guide;
	
	
	/**
	 * Reads prinonor:path.obj.
	 */
	public ObjTrackSpeedy(String path)
	{
		// The model is read first, so the four groups below can then be taken from it by name.
		super("prinonor", path);
		trackbed = makeGroup("trackbed");
		fastening = makeGroup("fastening");
		rail = makeGroup("rail");
		guide = makeGroup("guide");
	}
}
