package prinonor.api.vehicles.part.type;

import prinonor.api.util.ESyncDir;
import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.property.PropBoolean;
import prinonor.api.vehicles.part.property.PropFloat;

/**
 * An engine: it gives its train a force along the train's front, computed each tick.
 */
public abstract class APartTypeEngine extends APartType implements APartType.IPartType_Tickable {
	
	public final PropBoolean enabled;
	/** Power in kW. */
	public final PropFloat outputKW;
	/** Force in kN, positive towards the train's front. */
	public final PropFloat producedForce;
	
	
	public APartTypeEngine(VehParBase parent, String name) {
		super(parent, name);
		// On by default. Sent to the client only.
		addProperty(enabled = (PropBoolean) new PropBoolean(parent, true, "enabled").setSyncDir(ESyncDir.CLIENT));
		addProperty(outputKW = (PropFloat) new PropFloat(parent, "outputKW").setConfigurable());
		// Not configurable: it holds the force computed for the tick.
		addProperty(producedForce = new PropFloat(parent, "producedForce"));
	}
	
	/** @return the force in kN that the engine gives now. */
	public abstract float getProducedForce();
	
}
