/*
 * Renders a right-anchored side window that lists the model's parts and rebuilds that list from
 * scratch on every tick. Each tick, the window gathers all parts from the model, then the
 * currently selected parts. It creates a list element for each, with a flag marking selection
 * entries, and hides elements whose localised name does not contain the search term. Both groups
 * are then sorted together by part offset. No list content survives between ticks except when the
 * editor or model is missing.
 */
package prinonor.client.gui.table.windows;

import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Comparator;

import net.minecraft.util.StatCollector;

import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.util.ConcatenatedPartsList;
import prinonor.api.vehicles.part.util.OrderedPartsList;
import prinonor.client.gui.table.GUIEditor;
import prinonor.client.gui.table.components.ComponentLabel;
import prinonor.client.gui.table.components.ComponentTextField;
import prinonor.client.gui.table.components.EAnchor;
import prinonor.client.gui.table.components.EInputType;
import prinonor.client.gui.table.components.list.ComponentListPartsList;
import prinonor.client.gui.table.components.list.ListElementModelPart;

public class WindowPartsList extends AComponentWindow {

	/*
	 * Variables
	 */
	final private ArrayList<VehParBase> parts = new ArrayList<VehParBase>();
	final private ArrayList<VehParBase> selection = new ArrayList<VehParBase>();
	final private ArrayList<VehParBase> combined = new ArrayList<VehParBase>();
	
	private final ComponentTextField search;
	private final ComponentListPartsList listParts;
	
	// -----
	
	/*
	 * Constructor
	 */
	public WindowPartsList(GUIEditor parent) {
		super(parent);
		setTitle(/* localise */ "Parts");
		anchor(EAnchor.RIGHT);
		
		// The window hugs the right edge at full width 400; for a 1920x1080 editor it starts at x
		// 1520 and is 830 tall.
		setDimensions(new Rectangle(parent.currentDimension.width - 400, 0, 400, parent.currentDimension.height - 250));
		
		// Search
		ComponentLabel searchLabel = new ComponentLabel(parent, this, new Rectangle(10, 38, 120, 30), /* localise */ "Search:");
		searchLabel.setJustification(ComponentLabel.ELabelJustification.CENTRE_JUSTIFIED);
		children.add(searchLabel);

		this.search = new ComponentTextField(parent, this, new Rectangle(130, 38, dimensions.width - 140, 30), EInputType.TEXT);
		children.add(this.search);
		
		// The list fills the window below the search row with 5-pixel margins; for an 830-tall
		// window it is 752 tall.
		this.listParts = new ComponentListPartsList(parent, this, new Rectangle(5, 73, dimensions.width - 10, dimensions.height - 78));
		this.listParts.anchor(EAnchor.ALL);
		children.add(this.listParts);
	}
	
	// -----
	
	/*
	 * Methods
	 */
	@Override
	public void buttonPressed(int buttonID) {
	}
	
	@Override
	public void tick() {
		super.tick();
		
		parts.clear();
		selection.clear();
		combined.clear();
		
		// Returning here skips the later clear of listParts, so the list keeps showing the
		// previous tick's elements.
		if (editor.editor == null || editor.editor.model == null) {
			return;
		}
		
		final ConcatenatedPartsList retrievedParts = this.editor.editor.model.getVehicleParts(OrderedPartsList.SELECTOR_ANY);
		this.parts.addAll(retrievedParts);
		// Selected parts are added as a second group, so a selected part appears both here and in
		// the parts group.
		if (!this.editor.editor.model.selection.isEmpty())
			this.selection.addAll(this.editor.editor.model.selection);
		this.combined.addAll(this.parts);
		this.combined.addAll(this.selection);
		this.combined.sort(VEHICLE_PART_LIST_COMPARATOR);
		
		// Elements are recreated every tick, so visibility and other per-element state is
		// recomputed rather than carried over.
		this.listParts.elements.clear();
		
		final String term = this.search.getText().trim().toUpperCase();
		
		for (VehParBase part : this.parts) {	// For each element...
			// The third argument is false for model entries and true for the selection entries
			// built below.
			final ListElementModelPart newListElement = new ListElementModelPart(this.listParts, part, false);
			
			// With an empty term the element keeps whatever visibility its constructor gives it.
			if (!term.isEmpty()) {	// Set visibility based on search term
				final String partLocalisedName = StatCollector.func_74838_a(part.getUnlocalizedName()).trim().toUpperCase();
				newListElement.visible = partLocalisedName.contains(term);
			}
			
			this.listParts.elements.add(newListElement);
		}
		
		for (VehParBase part : this.selection) {
			final ListElementModelPart newListElement = new ListElementModelPart(this.listParts, part, true);
			
			if (!term.isEmpty()) {	// Set visibility based on search term
				final String partLocalisedName = StatCollector.func_74838_a(part.getUnlocalizedName()).trim().toUpperCase();
				newListElement.visible = partLocalisedName.contains(term);
			}
			
			this.listParts.elements.add(newListElement);
		}
		
		// Sorting by offset interleaves the model entries and selection entries, so a part's two
		// entries end up adjacent when its offset is unique.
		this.listParts.elements.sort(VEHICLE_PART_LIST_COMPARATOR);
		
		// The filter here is applied again on every tick anyway, so this only clears the changed
		// state.
		if (this.search.changed()) { this.search.resetInitialText(); }
	}
	
	// ---------
	
	/**
	 * Sorts {@link ListElementModelPart}s by their parts' offsets (X, then Y, then Z), falling back to the parts' UUIDs
	 * if the offsets are equal; any other pair of elements compares as equal.
	 */
	private static final Comparator<Object> VEHICLE_PART_LIST_COMPARATOR = new Comparator<Object>() {
		
		// Scratch fields are overwritten on every compare call and hold no meaning between calls.
		private ListElementModelPart a, b;
		private float[] offsetA, offsetB;

		@Override
		public int compare(Object o1, Object o2) {
			// Check that both objects are of type {@link ListElementModelPart}
			if(o1 instanceof ListElementModelPart && o2 instanceof ListElementModelPart) {
				this.a = (ListElementModelPart) o1;
				this.b = (ListElementModelPart) o2;
				
				this.offsetA = this.a.part.getOffset();
				this.offsetB = this.b.part.getOffset();
				
				// Compares X, then Y, then Z, then UUID as a tiebreak. For offsets (1,2,3) and
				// (1,5,0), X matches but Y differs, so Float.compare(2,5) puts the first element
				// before the second.
				if (this.offsetA[0] == this.offsetB[0] && this.offsetA[1] == this.offsetB[1] && this.offsetA[2] == this.offsetB[2])
					return this.a.part.getUUID().compareTo(this.b.part.getUUID());
				else if (this.offsetA[0] == this.offsetB[0] && this.offsetA[1] == this.offsetB[1])
					return Float.compare(this.offsetA[2], this.offsetB[2]);
				else if (this.offsetA[0] == this.offsetB[0])
					return Float.compare(this.offsetA[1], this.offsetB[1]);
				else
					return Float.compare(this.offsetA[0], this.offsetB[0]);
			} else {
				// Non-part elements compare as equal, leaving their relative order to the sort.
				return 0;
			}
		}
		
	};
}
