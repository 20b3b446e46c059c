/*
 * Holds one OBJ model, built once at class initialisation, which every renderer of this part draws
 * from.
 */
package prinonor.vehicleParts.client.render;

import prinonor.api.vehicles.rendering.ObjModelSpeedy;

public abstract class AVehParRendererBase_SWF {
    
    public static final ObjModelSpeedy model = new ObjModelSpeedy("prinonor", "models/vehicleParts/SlidingWallFreight");
    
}
