/*
 * Abstract base for part-type events, holding the APartType that every subclass reads.
 */
package prinonor.api.vehicles.event.partType;

import cpw.mods.fml.common.eventhandler.Event;

import prinonor.api.vehicles.part.type.APartType;

public abstract class APartTypeEvent extends Event
{
	public final APartType partType;
	
	public APartTypeEvent(APartType partType)
	{
		this.partType = partType;
	}
}
