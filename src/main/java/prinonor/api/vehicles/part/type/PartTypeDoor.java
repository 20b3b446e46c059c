package prinonor.api.vehicles.part.type;

import net.minecraft.entity.player.EntityPlayer;

import prinonor.api.util.ESyncDir;
import prinonor.api.vehicles.Train;
import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.property.PropBoolean;

/**
 * A door: a right-click opens or shuts it.
 */
public class PartTypeDoor extends APartType implements APartType.IPartType_Activatable {
	
	public final PropBoolean isOpen;
	/** Set by the active cab while the train stands and the driver has released this side's doors. */
	public final PropBoolean isUnlocked;
	
	
	public PartTypeDoor(VehParBase parent) {
		super(parent, PartTypeDoor.class.getSimpleName());
		addProperty(isOpen = (PropBoolean) new PropBoolean(parent, "isOpen").setSyncDir(ESyncDir.CLIENT));
		addProperty(isUnlocked = (PropBoolean) new PropBoolean(parent, "isUnlocked").setSyncDir(ESyncDir.CLIENT));
	}
	
	@Override
	public boolean onActivated(EntityPlayer player) {
		// A click on an unfinished part toggles nothing and reports the click as not handled.
		if (!parent.getIsFinished()) {
			return false;
		}
		// Toggles the door and passes on whatever set reports as the activation result.
		return isOpen.set(!isOpen.get());
	}
	
	/** @return whether any door of the train is unlocked. */
	public static boolean getDoorsUnlocked(Train train) {
		return anyDoor(train, false);
	}
	
	/** @return whether any door of the train is open. */
	public static boolean getDoorsOpen(Train train) {
		return anyDoor(train, true);
	}
	
	/**
	 * With open true this checks isOpen, otherwise isUnlocked. It stops at the first match and
	 * gives false for a train without doors.
	 */
	private static boolean anyDoor(Train train, boolean open) {
		for (VehParBase part : train.getVehicleParts(p -> p.getPartType(PartTypeDoor.class) != null)) {
			PartTypeDoor door = part.getPartType(PartTypeDoor.class);
			if ((open ? door.isOpen : door.isUnlocked).get()) {
				return true;
			}
		}
		return false;
	}
	
}
