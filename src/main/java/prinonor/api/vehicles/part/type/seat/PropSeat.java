package prinonor.api.vehicles.part.type.seat;

import net.minecraft.nbt.NBTTagCompound;

import prinonor.api.util.EValidTagCalls;
import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.property.APartProperty;

/**
 * The seat entity of a seat, or null. Entities live only while the world runs, so it is never
 * written.
 */
public class PropSeat extends APartProperty<EntitySeat> {
	
	public PropSeat(VehParBase parent, String name) {
		super(parent, EntitySeat.class, name);
		// Sent only in packets; never read from or written to NBT.
		setValidTagCalls(EValidTagCalls.PACKET);
	}
	
	@Override
	public boolean set(Object value) {
		// Clearing a held seat always succeeds and reports a change. Clearing an empty seat is
		// left to super.set.
		if (value == null && property != null) {
			property = null;
			return true;
		}
		return super.set(value);
	}
	
	@Override
	protected boolean readFromNBT(NBTTagCompound nbt, String key) {
		// Nothing is ever read, so this reports no value found.
		return false;
	}
	
	@Override
	protected void writeToNBT(NBTTagCompound nbt, String key) {
	}
	
}
