package prinonor.api.vehicles.part.type;

import net.minecraft.entity.player.EntityPlayer;

import prinonor.api.util.ESyncDir;
import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.property.PropBoolean;

/**
 * A door: a right-click opens or shuts it.
 */
public class PartTypeDoor extends APartType implements APartType.IPartType_Activatable {
	
	public final PropBoolean isOpen;
	
	
	public PartTypeDoor(VehParBase parent) {
		super(parent, PartTypeDoor.class.getSimpleName());
		addProperty(isOpen = (PropBoolean) new PropBoolean(parent, "isOpen").setSyncDir(ESyncDir.CLIENT));
	}
	
	@Override
	public boolean onActivated(EntityPlayer player) {
		if (!parent.getIsFinished()) {
			return false;
		}
		return isOpen.set(!isOpen.get());
	}
	
}
