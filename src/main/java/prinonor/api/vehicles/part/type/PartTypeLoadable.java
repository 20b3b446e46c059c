package prinonor.api.vehicles.part.type;

import prinonor.api.util.ESyncDir;
import prinonor.api.vehicles.Train;
import prinonor.api.vehicles.packet.TrainMessage_Property;
import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.property.PropEnum;
import prinonor.common.core.ModCenter;

/**
 * Whether the freight of its part is loaded and unloaded at stations. A player changes the state
 * in the freight screen on the client; the server takes it over and tells the other clients.
 */
public class PartTypeLoadable extends APartType {
	
	public final PropEnum<ELoadState> loadState;
	
	
	public PartTypeLoadable(VehParBase parent) {
		super(parent, PartTypeLoadable.class.getSimpleName());
		// Starts at BOTH and syncs both ways, so a client's change reaches the server.
		addProperty(loadState = (PropEnum<ELoadState>) new PropEnum<ELoadState>(parent, ELoadState.BOTH, "loadState").setSyncDir(ESyncDir.BOTH));
	}
	
	public ELoadState getLoadState() {
		return loadState.get();
	}
	
	/** Goes on to the next load state, after the last back to the first; a client sends it to the server. */
	public void nextLoadState() {
		ELoadState[] states = ELoadState.values();
		// Wraps round in declaration order: BOTH, LOAD, UNLOAD, NONE, then BOTH again.
		loadState.set(states[(getLoadState().ordinal() + 1) % states.length]);
		Train train = getTrain();
		// Only a client with a train sends the change. On the server, or without a train, the set
		// alone stands.
		if (train != null && train.field_70170_p.field_72995_K) {
			ModCenter.snw.sendToServer(new TrainMessage_Property(loadState));
		}
	}
	
	
	/**
	 * The declaration order is the cycle order of nextLoadState, so reordering changes what each
	 * click does.
	 */
	public enum ELoadState {
		BOTH(true, true),
		LOAD(true, false),
		UNLOAD(false, true),
		NONE(false, false);
		
		private final boolean load, unload;
		
		ELoadState(boolean load, boolean unload) {
			this.load = load;
			this.unload = unload;
		}
		
		public boolean doLoad() {
			return load;
		}
		
		public boolean doUnload() {
			return unload;
		}
	}
	
}
