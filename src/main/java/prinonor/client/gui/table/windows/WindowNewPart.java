package prinonor.client.gui.table.windows;

import java.awt.Rectangle;
import java.util.Comparator;

import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.util.AVehiclePartRegistry;
import prinonor.api.vehicles.part.util.OrderedPartsList;
import prinonor.client.gui.table.GUIEditor;
import prinonor.client.gui.table.components.ComponentButton;
import prinonor.client.gui.table.components.ComponentCheckbox;
import prinonor.client.gui.table.components.ComponentLabel;
import prinonor.client.gui.table.components.ComponentTextField;
import prinonor.client.gui.table.components.EAnchor;
import prinonor.client.gui.table.components.EInputType;
import prinonor.client.gui.table.components.IButtonListenerComponent;
import prinonor.client.gui.table.components.list.AListElement;
import prinonor.client.gui.table.components.list.ComponentList;
import prinonor.client.gui.table.components.list.ListElementVehiclePart;

/**
 * The window that pops up when you want to add a new VehicleTable part to the model.
 */
public class WindowNewPart extends AComponentWindow implements IButtonListenerComponent {
	/*
	 * Variables
	 */
	private static final int BUTTON_ADD = 1;
	/**
	 * Button IDs start at 1 because ID 0 is the close button handled in buttonPressed().
	 */
	private static final int BUTTON_SELECT_SAME = 2;
	private static final int BUTTON_DESELECT_SAME = 3;

	private final ComponentTextField search;

	private final ComponentList partsList;

	private final ComponentCheckbox checkboxAddMultiple;

	private final ComponentButton buttonAdd;
	private final ComponentButton buttonSelectSame;
	private final ComponentButton buttonDeselectSame;

	// -----

	/*
	 * Constructor
	 */
	public WindowNewPart(GUIEditor parent) {
		super(parent);
		setTitle(/* localise */ "Add Vehicle Part");
		anchor(EAnchor.CENTRED);

		Rectangle size = new Rectangle();
		size.width = 500;
		size.height = 700;
		size.x = (parent.currentDimension.width - size.width) / 2;
		size.y = (parent.currentDimension.height - size.height) / 2;
		setDimensions(size);

		enableCloseButton();

		// Search
		ComponentLabel searchLabel = new ComponentLabel(parent, this, new Rectangle(10, 38, 120, 30), /* localise */ "Search:");
		searchLabel.setJustification(ComponentLabel.ELabelJustification.CENTRE_JUSTIFIED);
		children.add(searchLabel);

		search = new ComponentTextField(parent, this, new Rectangle(130, 38, dimensions.width - 140, 30), EInputType.TEXT);
		children.add(search);

		// Part list
		partsList = new ComponentList(parent, this, new Rectangle(10, 78, dimensions.width - 20, dimensions.height - 28 - 125));
		for (String partName : AVehiclePartRegistry.getRegisteredPartNames()) {
			partsList.elements.add(new ListElementVehiclePart(partsList, partName));
		}
		// Entries are sorted once here, and the search only hides entries, so the order never
		// changes afterwards.
		partsList.elements.sort(NEW_PART_LIST_COMPARATOR);
		partsList.multipleSelectable = false;
		children.add(partsList);

		// `Select Same` button
		buttonSelectSame = new ComponentButton(parent, this, this, BUTTON_SELECT_SAME, new Rectangle(10, dimensions.height - 65, 150, 25), /* localise */ "Select Same");
		buttonSelectSame.setEnabled(false);

		// `Deselect Same` button
		buttonDeselectSame = new ComponentButton(parent, this, this, BUTTON_DESELECT_SAME, new Rectangle(10, dimensions.height - 35, 150, 25), /* localise */ "Deselect Same");
		buttonDeselectSame.setEnabled(false);

		children.add(buttonSelectSame);
		children.add(buttonDeselectSame);

		// Add multiple checkbox
		checkboxAddMultiple = new ComponentCheckbox(parent, this, new Rectangle(dimensions.width - 160, dimensions.height - 65, 150, 25), /* localise */ "Add Multiple");

		children.add(checkboxAddMultiple);

		// `Add` button
		buttonAdd = new ComponentButton(parent, this, this, BUTTON_ADD, new Rectangle(dimensions.width - 160, dimensions.height - 35, 150, 25), /* localise */ "Add");
		buttonAdd.setEnabled(false);

		children.add(buttonAdd);

	}

	// -----

	/*
	 * Methods
	 */
	@Override
	public void buttonPressed(int buttonID) {
		switch (buttonID) {
			case BUTTON_ADD: {
				// Find the selected element
				for (AListElement e : partsList.elements) {
					if (e.selected && e instanceof ListElementVehiclePart) {
						// A copy of the registry's part is added, so every add creates a separate
						// part instance.
						VehParBase toAdd = ((ListElementVehiclePart) e).getPart().copy();

						// Add a new element of the selected type to the table
						editor.editor.model.addPart(toAdd);
						editor.editor.markChanged();

						// Close the window (unless it should stay open, for multi-add)
						if (!checkboxAddMultiple.checked) {
							dispose();
						}

						break;
					}
				}
				break;
			}

			case BUTTON_SELECT_SAME: {
				String targetName = "";
				{	// Get the target selected part type from the parts list
					AListElement e = partsList.getSelectedElement();
					if (e instanceof ListElementVehiclePart) {
						targetName = ((ListElementVehiclePart) e).getPart().getUnlocalizedName();
					} else {
						break;
					}
				}

				// An empty unlocalised name would match nothing useful, so nothing is selected in
				// that case.
				if (targetName.isEmpty()) { break; }

				// Select every part of that type in the current model
				OrderedPartsList modelParts = editor.editor.model.getVehicleParts();
				for (int i = 0; i < modelParts.size(); ++i) {
					VehParBase part = modelParts.get(i);
					if (part.getUnlocalizedName().equals(targetName)) {
						editor.editor.selectionAdd(part, null, false);
						// The index steps back after every match, which means this loop relies on
						// selectionAdd() removing the part from modelParts; if the part stayed in
						// the list, the loop would revisit the same index forever.
						--i;
					}
				}

				break;
			}

			case BUTTON_DESELECT_SAME: {
				String targetName = "";
				{	// Get the target selected part type from the parts list
					AListElement e = partsList.getSelectedElement();
					if (e instanceof ListElementVehiclePart) {
						targetName = ((ListElementVehiclePart) e).getPart().getUnlocalizedName();
					} else {
						break;
					}
				}

				if (targetName.isEmpty()) { break; }

				// Deselect every selected part of that type
				OrderedPartsList selectionParts = editor.editor.model.selection;
				for (int i = 0; i < selectionParts.size(); ++i) {
					VehParBase part = selectionParts.get(i);
					if (part.getUnlocalizedName().equals(targetName)) {
						editor.editor.selectionClear(part);
						// Here too, the loop relies on selectionClear() removing the part from the
						// selection list, which shrinks that list under the index.
						--i;
					}
				}

				break;
			}

			// Assume a done or cancel button was pressed
			case 0: {
				dispose();
				break;
			}
		}
	}

	@Override
	public void tick() {
		super.tick();

		// If `add` button should be enabled
		{
			int selectionCount = 0;
			for (AListElement e : partsList.elements) {
				if (e instanceof ListElementVehiclePart && e.selected) {
					++selectionCount;
				}
			}
			boolean enabled = selectionCount == 1;

			buttonAdd.setEnabled(enabled);
			// The three buttons all need exactly one registry part chosen, so they share a single
			// enabled state.
			buttonSelectSame.setEnabled(enabled);
			buttonDeselectSame.setEnabled(enabled);
		}

		// Visibility is recomputed only when the search text has changed, and resetInitialText()
		// then clears that changed state.
		if (search.changed()) {
			final String term = search.getText().trim().toUpperCase();

			for (AListElement e : partsList.elements) {
				if (!(e instanceof ListElementVehiclePart)) {
					continue;
				}

				ListElementVehiclePart partElement = (ListElementVehiclePart) e;
				if (term.isEmpty()) { // Make all visible again if search term is empty
					partElement.visible = true;
				} else {
					partElement.visible = partElement.getPartName().toUpperCase().contains(term);
				}
			}

			search.resetInitialText();
		}

	}

	// -----

	/**
	 * Sorts {@link ListElementVehiclePart}s by part name; any other pair of elements compares as equal.
	 */
	private static final Comparator<Object> NEW_PART_LIST_COMPARATOR = new Comparator<Object>() {
		// This compares chars one by one, which is case-sensitive, and when one name is a prefix
		// of the other the shorter name sorts first; for example "Bogie" comes before "Bogies".
		@Override
		public int compare(Object o1, Object o2) {
			// Check that both objects are of type {@link ListElementVehiclePart}
			if(o1 instanceof ListElementVehiclePart && o2 instanceof ListElementVehiclePart) {
				ListElementVehiclePart part1 = (ListElementVehiclePart) o1;
				ListElementVehiclePart part2 = (ListElementVehiclePart) o2;
				String name1 = part1.getPartName();
				String name2 = part2.getPartName();

				final int minLength = Math.min(name1.length(), name2.length());
				for (int i = 0; i < minLength; ++i) {
					final char char1 = name1.charAt(i), char2 = name2.charAt(i);
					if (char1 != char2) {
						return char1 - char2;
					}
				}

				return name1.length() - name2.length();
			} else {
				return 0;
			}
		}
	};
}
