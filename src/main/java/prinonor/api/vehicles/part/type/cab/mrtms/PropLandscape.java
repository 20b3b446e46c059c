/*
 * Turns an MTMS Landscape into NBT and back for a part property. Writing stores the total length
 * and one compound per landmark. Reading builds a fresh Landscape from these and sets it.
 */
package prinonor.api.vehicles.part.type.cab.mrtms;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraftforge.common.util.Constants.NBT;

import prinonor.api.util.EValidTagCalls;
import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.property.APartProperty;

/**
 * The last landscape that an MTMS saw ahead of its train, sent to the clients with its landmarks;
 * never saved.
 */
public class PropLandscape extends APartProperty<Landscape> {
	
	public PropLandscape(VehParBase parent, String name) {
		super(parent, Landscape.class, name);
		setValidTagCalls(EValidTagCalls.PACKET);
	}
	
	@Override
	protected boolean readFromNBT(NBTTagCompound nbt, String key) {
		if (!nbt.func_74764_b(key)) {
			return false;
		}
		NBTTagCompound tag = nbt.func_74775_l(key);
		// A new landscape is built on each read, so landmarks from an earlier scan never pile up
		// in the one already held.
		Landscape landscape = new Landscape(tag.func_74760_g("length"));
		// If the list is missing, it reads as empty, so a landscape without landmarks still
		// arrives with its length.
		NBTTagList list = tag.func_150295_c("landmarks", NBT.TAG_COMPOUND);
		for (int i = 0; i < list.func_74745_c(); ++i) {
			NBTTagCompound mark = list.func_150305_b(i);
			// These keys are the ones writeToNBT uses, read in the order of the six-argument
			// Landmark constructor.
			landscape.addLandmark(new Landmark(mark.func_74760_g("location"), mark.func_74767_n("station"), mark.func_74762_e("side"), mark.func_74767_n("termination"),
					mark.func_74760_g("length"), mark.func_74760_g("limit")));
		}
		set(landscape);
		return true;
	}
	
	@Override
	protected void writeToNBT(NBTTagCompound nbt, String key) {
		// With no landscape nothing is written. The reader then finds no key and keeps its old
		// value.
		if (property == null) {
			return;
		}
		NBTTagCompound tag = new NBTTagCompound();
		tag.func_74776_a("length", property.getTotalLength());
		NBTTagList list = new NBTTagList();
		for (Landmark landmark : property.getAllLandmarks()) {
			NBTTagCompound mark = new NBTTagCompound();
			mark.func_74776_a("location", landmark.getLocation());
			mark.func_74757_a("station", landmark.getIsStation());
			mark.func_74768_a("side", landmark.getPlatformSide());
			mark.func_74757_a("termination", landmark.getIsTermination());
			mark.func_74776_a("length", landmark.getLength());
			mark.func_74776_a("limit", landmark.getSpeedLimit());
			list.func_74742_a(mark);
		}
		tag.func_74782_a("landmarks", list);
		nbt.func_74782_a(key, tag);
	}
	
}
