/*
 * Cancelable, result-bearing event built from a part type and a player; handlers can set mod and
 * modGuiID, which start as null and zero.
 */
package prinonor.api.vehicles.event.partType;

import cpw.mods.fml.common.eventhandler.Cancelable;
import cpw.mods.fml.common.eventhandler.Event;

import net.minecraft.entity.player.EntityPlayer;

import prinonor.api.vehicles.part.type.APartType;

@Cancelable
@Event.HasResult
public class PartTypeGUIOpenEvent extends APartTypeEvent
{
	public final EntityPlayer player;
	public Object mod;
	public int modGuiID;
	
	public PartTypeGUIOpenEvent(APartType partType, EntityPlayer player)
	{
		super(partType);
		this.player = player;
	}
}
