package prinonor.api.vehicles.part.type;

import prinonor.api.util.ESyncDir;
import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.property.PropBoolean;
import prinonor.api.vehicles.part.property.PropFloat;
import prinonor.api.vehicles.part.type.cab.PropButton;
import prinonor.api.vehicles.part.type.cab.PropReverser;

/**
 * A driver's cab: a seat with the train's controls. The cab whose reverser is not locked is the
 * train's active cab.
 */
public class PartTypeCab extends PartTypeSeat {
	
	public final PropReverser reverser;
	/** Power and dynamic brake demand, from 0 to 1. */
	public final PropFloat.PropFloatBounded controlPower, controlBrakeDynamic;
	public final PropButton button_lights_cab;
	/** Whether the train may couple with another train that has an active cab too. */
	public final PropBoolean mayOverrideActive;
	
	
	public PartTypeCab(VehParBase parent) {
		super(parent, PartTypeCab.class.getSimpleName());
		addProperty(reverser = (PropReverser) new PropReverser(parent, "reverser").setSyncDir(ESyncDir.CLIENT));
		addProperty(controlPower = (PropFloat.PropFloatBounded) new PropFloat.PropFloatBounded(parent, 0F, 1F, "controlPower").setSyncDir(ESyncDir.CLIENT));
		addProperty(controlBrakeDynamic = (PropFloat.PropFloatBounded) new PropFloat.PropFloatBounded(parent, 0F, 1F, "controlBrakeDynamic").setSyncDir(ESyncDir.CLIENT));
		addProperty(button_lights_cab = (PropButton) new PropButton(parent, "button_lights_cab").setSyncDir(ESyncDir.CLIENT));
		addProperty(mayOverrideActive = (PropBoolean) new PropBoolean(parent, "mayOverrideActive").setConfigurable());
	}
	
	public boolean getIsActive() {
		return getReverserState() != PropReverser.EReverser.LOCKED;
	}
	
	public boolean getMayOverrideActive() {
		return mayOverrideActive.get();
	}
	
	public PropReverser.EReverser getReverserState() {
		return reverser.get();
	}
	
}
