package prinonor.api.vehicles.part.util;

import java.util.ArrayList;

import prinonor.api.vehicles.part.type.APartType;
import prinonor.api.vehicles.part.type.APartTypeCoupling;
import prinonor.api.vehicles.part.type.APartTypeEngine;
import prinonor.api.vehicles.part.type.PartTypeBogie;
import prinonor.api.vehicles.part.type.PartTypeCab;
import prinonor.api.vehicles.part.type.PartTypeSeat;
import prinonor.api.vehicles.part.type.PartTypeTransportItem;
import prinonor.api.vehicles.part.type.PartTypeTransportTank;

/**
 * Part types of a vehicle, ordered from its front to its back by their parts' local x.
 */
public class OrderedTypesList<T extends APartType> extends ArrayList<T> {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * The class check runs first, so the cast only ever sees a PartTypeBogie. Dummy bogies are
	 * left out.
	 */
	public static final ITypesSelector<PartTypeBogie> SELECTOR_BOGIE_NODUMMY = new Selector<PartTypeBogie>(PartTypeBogie.class) {
		@Override
		public boolean addToList(APartType type) {
			return super.addToList(type) && !((PartTypeBogie) type).getIsDummy();
		}
	};
	/**
	 * isInstance also takes subclasses, so every type extending the class is chosen.
	 */
	public static final ITypesSelector<APartTypeCoupling> ASELECTOR_COUPLING = new Selector<APartTypeCoupling>(APartTypeCoupling.class);
	public static final ITypesSelector<APartTypeEngine> ASELECTOR_ENGINE = new Selector<APartTypeEngine>(APartTypeEngine.class);
	public static final ITypesSelector<PartTypeCab> SELECTOR_CAB = new Selector<PartTypeCab>(PartTypeCab.class);
	public static final ITypesSelector<PartTypeSeat> SELECTOR_SEAT = new Selector<PartTypeSeat>(PartTypeSeat.class);
	public static final ITypesSelector<PartTypeTransportItem> SELECTOR_TRANSPORT_ITEM = new Selector<PartTypeTransportItem>(PartTypeTransportItem.class);
	public static final ITypesSelector<PartTypeTransportTank> SELECTOR_TRANSPORT_TANK = new Selector<PartTypeTransportTank>(PartTypeTransportTank.class);
	
	
	/** @return the type whose part is nearest to the local x, or null if the list is empty. */
	public T getClosestPartType(float localX) {
		T closest = null;
		for (T type : this) {
			// Distance along local x only. With localX 1.0 and parts at 3.0 and -0.5, the
			// distances are 2.0 and 1.5, so the second wins. On a tie the earlier type stays.
			if (closest == null || Math.abs(type.getParent().getOffset()[0] - localX) < Math.abs(closest.getParent().getOffset()[0] - localX)) {
				closest = type;
			}
		}
		return closest;
	}
	
	
	/** Chooses the types that a list takes; a chosen type must be a T. */
	public interface ITypesSelector<T extends APartType> {
		/**
		 * Must return true only for instances of T, as lists holding T take the chosen types.
		 */
		boolean addToList(APartType type);
	}
	
	/** Takes the types of one class. */
	private static class Selector<T extends APartType> implements ITypesSelector<T> {
		private final Class<T> typeClass;
		
		Selector(Class<T> typeClass) {
			this.typeClass = typeClass;
		}
		
		@Override
		public boolean addToList(APartType type) {
			// False for null, so a null type is never taken.
			return typeClass.isInstance(type);
		}
	}
	
}
