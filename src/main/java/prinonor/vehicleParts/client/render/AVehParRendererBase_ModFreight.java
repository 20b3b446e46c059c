/*
 * Holds one client-only OBJ model for the modular freight part, built once at class initialisation
 * and shared by its renderers.
 */
package prinonor.vehicleParts.client.render;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import prinonor.api.vehicles.rendering.ObjModelSpeedy;

@SideOnly(Side.CLIENT)
public abstract class AVehParRendererBase_ModFreight {

	public static final ObjModelSpeedy model = new ObjModelSpeedy("prinonor", "models/vehicleParts/ModularFreight");

}
