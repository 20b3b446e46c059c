package prinonor.api.structures.tracks;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

/**
 * Draws the tracks of a railway section.
 */
@SideOnly(Side.CLIENT)
public interface IRailwaySectionRender {

	/**
	 * @param placeHolderType 0 for a real track, 1 for a blue and other values for a red placeholder.
	 */
	public void renderTrack(int renderPass, int placeHolderType, IRailwaySection structure, ITrackBase track, float dx, float dy, float dz, float timeFrac);

}
