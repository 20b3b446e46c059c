package prinonor.api.vehicles.part.type;

import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.property.PropEnum;

/**
 * Whether the freight of its part is loaded and unloaded at stations.
 */
public class PartTypeLoadable extends APartType {
	
	public final PropEnum<ELoadState> loadState;
	
	
	public PartTypeLoadable(VehParBase parent) {
		super(parent, PartTypeLoadable.class.getSimpleName());
		addProperty(loadState = new PropEnum<ELoadState>(parent, ELoadState.BOTH, "loadState"));
	}
	
	public ELoadState getLoadState() {
		return loadState.get();
	}
	
	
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
