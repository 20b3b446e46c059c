package prinonor.vehicleParts.common.parts.seat;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;

import prinonor.api.util.ETagCall;
import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.type.PartTypeCab;
import prinonor.api.vehicles.part.type.cab.IVehiclePartCab_Tickable;
import prinonor.api.vehicles.part.type.cab.PropReverser;

/**
 * Base of the mod's driver's cabs: a part with a {@link PartTypeCab}, ticked by it on both sides.
 * On the server it turns its levers into the cab's controls each tick.
 */
public abstract class AVehParCabBase extends VehParBase implements IVehiclePartCab_Tickable {
	
	public final PartTypeCab type_cab;
	/** Set when the renderer must rebuild its cached geometry; the renderer clears it. */
	public boolean updateVertexState;
	/** True while the part reads its NBT, so that changes then make no sound. */
	protected boolean isReadingFromNBT;
	
	
	public AVehParCabBase(String name, float mass) {
		super(name, 1.0F, 1.0F, mass);
		type_cab = new PartTypeCab(this);
	}
	
	/** @return whether a player sits in the cab. */
	public boolean getEntityIsPlayer() {
		return type_cab.getPassenger() instanceof EntityPlayer;
	}
	
	/** Client: sets up the animated controls, gauges and their textures. */
	public void initControls() {
	}
	
	/** Server: sets the cab's controls from the part's levers. */
	protected abstract void updatePartTypeControls();
	
	/**
	 * Server: sets the reverser from its lever's notch: 1 forward, -1 backward. At 0 a direction
	 * becomes its neutral, and the cab locks once its driver has left.
	 */
	protected void setReverserFromNotch(int notch) {
		if (notch > 0) {
			type_cab.reverser.set(PropReverser.EReverser.FORWARD);
		} else if (notch < 0) {
			type_cab.reverser.set(PropReverser.EReverser.BACKWARD);
		} else if (type_cab.getPassenger() == null) {
			type_cab.reverser.set(PropReverser.EReverser.LOCKED);
		} else if (type_cab.getReverserState() == PropReverser.EReverser.FORWARD) {
			type_cab.reverser.set(PropReverser.EReverser.NEUTRAL_FORWARD);
		} else if (type_cab.getReverserState() == PropReverser.EReverser.BACKWARD) {
			type_cab.reverser.set(PropReverser.EReverser.NEUTRAL_BACKWARD);
		}
	}
	
	@Override
	public void tick() {
		// Controls are set only on the server. A part not on a train does nothing.
		if (getTrain() != null && !getTrain().field_70170_p.field_72995_K) {
			updatePartTypeControls();
		}
	}
	
	@Override
	public void readFromNBT(NBTTagCompound nbt, ETagCall callType) {
		// Cleared in finally, so an exception while reading cannot leave later changes silent.
		isReadingFromNBT = true;
		try {
			super.readFromNBT(nbt, callType);
		} finally {
			isReadingFromNBT = false;
		}
	}
	
}
