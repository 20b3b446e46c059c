package prinonor.api.vehicles.part.type;

import prinonor.api.util.ESyncDir;
import prinonor.api.util.EValidTagCalls;
import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.property.PropBoolean;
import prinonor.api.vehicles.part.property.PropFloat;

/**
 * Pantograph that moves towards up or down each tick according to doExtend.
 */
public class PartTypePantograph extends APartType implements APartType.IPartType_Tickable {

	public final PropBoolean doExtend;
	public final PropFloat.PropFloatBounded extension;

	public PartTypePantograph(VehParBase parent) {

		super(parent, PartTypePantograph.class.getSimpleName());

		/* Properties */
		addProperty(doExtend = (PropBoolean)new PropBoolean(parent, "doExtend").setValidTagCalls(EValidTagCalls.PACKET_SAVE).setSyncDir(ESyncDir.CLIENT));
		// The extension range runs from 0 (down) to 1 (up).
		addProperty(extension = (PropFloat.PropFloatBounded)new PropFloat.PropFloatBounded(parent, 0f, 1f, "extension").setValidTagCalls(EValidTagCalls.PACKET_SAVE).setSyncDir(ESyncDir.CLIENT));
	}

	public float getExtension() {

		return extension.get();
	}

	/**
	 * @return Whether the pantograph is down.
	 */
	public boolean getIsPantographDown() {

		// Between the end stops the pantograph counts as neither down nor up.
		return getExtension() <= 0f;
	}

	/**
	 * @return Whether the pantograph is up.
	 */
	public boolean getIsPantographUp() {

		return getExtension() >= 1f;
	}

	@Override
	public void onTick() {

		// A 40th per tick, so a full lift or drop takes 40 ticks; counted in whole steps so that
		// float sums do not stop just short of the end.
		extension.set(Math.round(getExtension() * 40f + (doExtend.get() ? 1f : -1f)) / 40f);
	}

	/**
	 * Extends the pantograph or pulls it down.
	 * @param doExtend conditional
	 */
	public void setDoExtend(boolean doExtend) {

		this.doExtend.set(doExtend);
	}

}
