package prinonor.api.vehicles.part.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import prinonor.api.vehicles.part.VehParBase;

/**
 * Parts of a vehicle ordered from its front to its back, i.e. by local x, largest first.
 */
public class OrderedPartsList extends ArrayList<VehParBase> {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Takes every part.
	 */
	public static final IPartsSelector SELECTOR_ANY = new IPartsSelector() {
		@Override
		public boolean addToList(VehParBase part) {
			return true;
		}
	};
	
	/**
	 * Takes only parts whose getIsFinished() is true.
	 */
	public static final IPartsSelector SELECTOR_FINISHED = new IPartsSelector() {
		@Override
		public boolean addToList(VehParBase part) {
			return part.getIsFinished();
		}
	};
	
	
	/** Sorts the list from front to back; parts at the same x keep their order. */
	public OrderedPartsList sortFrontToBack() {
		Collections.sort(this, new Comparator<VehParBase>() {
			@Override
			public int compare(VehParBase a, VehParBase b) {
				// b before a gives largest x first: x = 2.0 comes before x = -1.5.
				return Float.compare(b.getOffset()[0], a.getOffset()[0]);
			}
		});
		// Sorts in place and returns this list for chaining.
		return this;
	}
	
	
	/** Chooses the parts that a list takes. */
	public interface IPartsSelector {
		boolean addToList(VehParBase part);
	}
	
}
