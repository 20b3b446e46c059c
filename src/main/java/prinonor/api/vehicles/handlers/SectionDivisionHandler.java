package prinonor.api.vehicles.handlers;

import java.util.ArrayList;
import java.util.Iterator;

import prinonor.api.vehicles.VehicleData;
import prinonor.api.vehicles.VehicleSection;
import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.type.PartTypeBogie;
import prinonor.api.vehicles.part.util.OrderedPartsList;
import prinonor.api.vehicles.part.util.OrderedTypesList;

public class SectionDivisionHandler {
	
	public static SectionDivisionHandler INSTANCE = new SectionDivisionHandler();
	
	/**
	 * Accepts every part except bogies that SELECTOR_BOGIE_NODUMMY accepts, so dummy bogies stay
	 * in the parts list as ordinary parts.
	 */
	public static final OrderedPartsList.IPartsSelector SELECTOR_ANY_BUT_BOGIE = new OrderedPartsList.IPartsSelector() {
		@Override
		public boolean addToList(VehParBase part) {
			PartTypeBogie bogie = part.getPartType(PartTypeBogie.class);
			return bogie == null || !OrderedTypesList.SELECTOR_BOGIE_NODUMMY.addToList(bogie);
		}
	};
	
	
	/**
	 * Moves, not copies: matching parts are removed from the given list, so later calls only see
	 * parts that are left over.
	 */
	protected OrderedPartsList getSubList(OrderedPartsList parts, float minLocalX) {
		OrderedPartsList res = new OrderedPartsList();
		if (!parts.isEmpty()) {
			Iterator<VehParBase> itera = parts.iterator();
			while (itera.hasNext()) {
				VehParBase part = itera.next();
				if (part.getOffset()[0] >= minLocalX) {
					res.add(part);
					itera.remove();
				}
			}
		}
		return res;
	}
	
	/**
	 * Splits the vehicle into a chain of sections between consecutive bogies. Returns null if the
	 * vehicle has no non-dummy bogie.
	 */
	public VehicleSection getSectionedVehicle(VehicleData vehicle) {
		// Create utility variables.
		OrderedTypesList<PartTypeBogie> vehicleBogies = vehicle.getTypes(OrderedTypesList.SELECTOR_BOGIE_NODUMMY);
		OrderedPartsList vehicleParts = vehicle.getParts(SELECTOR_ANY_BUT_BOGIE);
		
		VehicleSection frontSection = null;
		while (!vehicleBogies.isEmpty()) {
			// Get a bogie pair and their respective parent PartTypeBogie instances.
			PartTypeBogie bogieF = vehicleBogies.remove(0);
			PartTypeBogie bogieB = null;
			// Get the next bogie if there are more bogies left.
			if (!vehicleBogies.isEmpty()) {
				// bogieB stays in the list, so it also serves as bogieF of the next section and
				// neighbouring sections share a bogie.
				bogieB = vehicleBogies.get(0);
			}
			
			// Get the minimum x-value of the parts to sort out of the main list.
			float minPartX;
			// The x-threshold is used only while at least two bogies remain after bogieB. The last
			// pair, or a lone bogie, takes every leftover part and ends the loop.
			if (bogieB != null && vehicleBogies.size() > 1) {
				minPartX = bogieB.getParent().getOffset()[0];
			}
			else {
				// If there are no more bogies, set x-value to minimum. This means all left over 
				// parts will be added to the sublist.
				minPartX = -Float.MAX_VALUE;
				// Also clear the list, so the next loop will break.
				vehicleBogies.clear();
			}
			
			// Now that a pair of bogies has been found and the minimum x-coordinate of all 
			// parts to add to it, pick them from the main list into a new sublist.
			OrderedPartsList sectionParts = getSubList(vehicleParts, minPartX);
			VehicleSection section = new VehicleSection(vehicle, sectionParts, bogieF, bogieB);
			if (frontSection == null) {
				frontSection = section;
			}
			else {
				// Each new section is appended behind the current last section, keeping
				// front-to-back order.
				frontSection.getFinalBack().setBackSection(section);
			}
		}
		
		return frontSection;
	}
	
	public ArrayList<VehicleSection> getSectionsOf(PartTypeBogie bogie) {
		ArrayList<VehicleSection> sections = new ArrayList<>();
		
		// A shared bogie can appear in two sections, one where it is bogieF and one where it is
		// bogieB, so the list holds up to two entries.
		for (VehicleSection section : bogie.getVehicle()) {
			if (section.bogieB == bogie || section.bogieF == bogie) {
				sections.add(section);
			}
		}
		
		return sections;
	}
	
	
	/* ********************************************************************************** *
	 *  STATIC OVERRIDE METHOD
	 * ********************************************************************************** */
	
	/* ********************************************************************************** *
	 *  
	 •   This method is meant to override the INSTANCE done by this class only. This may
	 •   have unexpected effects, and will generally be much less functional than subclass-
	 •   ing some other method stuff.
	 •   
	 * ********************************************************************************** */
	public static final void overrideHandler(SectionDivisionHandler handler) {
		INSTANCE = handler;
	}
	
}
