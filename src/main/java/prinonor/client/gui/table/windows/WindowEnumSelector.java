/*
 * Presents a dialog for choosing one constant of an enum-valued part property. It lists every
 * constant of the enum class of the property's current value and preselects the one matching that
 * value. Pressing Update writes the chosen constant back to the property and refreshes the editor
 * model. On each tick the dialog closes itself if the property's parent is gone, the source window
 * is hidden, or the editor selection is no longer exactly the part whose ID was recorded at
 * construction.
 */
package prinonor.client.gui.table.windows;

import java.awt.Rectangle;

import net.minecraft.util.StatCollector;

import prinonor.api.vehicles.part.property.PropEnum;
import prinonor.client.gui.table.GUIEditor;
import prinonor.client.gui.table.components.ComponentButton;
import prinonor.client.gui.table.components.ComponentLabel;
import prinonor.client.gui.table.components.EAnchor;
import prinonor.client.gui.table.components.IButtonListenerComponent;
import prinonor.client.gui.table.components.list.AListElement;
import prinonor.client.gui.table.components.list.ComponentList;
import prinonor.client.gui.table.components.list.ListElementString;

public class WindowEnumSelector extends AComponentWindow implements IButtonListenerComponent {
	/*
	 * Variables
	 */
	private final int BUTTON_UPDATE = 1;
	private final PropEnum<?> property;
	private final WindowProperties sourceWindow;
	/**
	 * Captured once so that tick can tell when the editor's selection has moved to a different
	 * part.
	 */
	private final int partID;
	private final ComponentList selections;
	private final ComponentButton buttonUpdate;

	// -----

	/*
	 * Constructor
	 */
	public WindowEnumSelector(GUIEditor parent, WindowProperties sourceWindow, PropEnum<?> property) {
		super(parent);

		anchor(EAnchor.CENTRED);
		setTitle(String.format("%s %s", StatCollector.func_74838_a(property.getParent().getUnlocalizedName()), StatCollector.func_74838_a(property.getUnlocalisedName())));

		enableCloseButton();

		this.property = property;
		this.sourceWindow = sourceWindow;

		partID = property.getParent().getID();

		final ComponentLabel selectLabel = new ComponentLabel(parent, this, new Rectangle(10, 38, 280, 25), /* localise */ "Select an option...");
		children.add(selectLabel);

		selections = new ComponentList(parent, this, new Rectangle(10, 63, 280, 0));

		// Add entries to the list
		for (Enum<?> e : ((Enum<?>) property.get()).getClass().getEnumConstants()) {
			// Entries are labelled with each constant's toString, and that same text is later
			// passed to Enum.valueOf when Update is pressed.
			ListElementString newElement = new ListElementString(selections, e.toString());
			newElement.selectable = true;

			// Preselects the entry whose text equals the property's current value.
			if (newElement.text.equals(((Enum<?>) property.get()).toString())) {
				newElement.selected = true;
			}

			selections.elements.add(newElement);
			// The list starts with zero height and grows by each entry's height, so it fits all
			// constants without scrolling.
			selections.dimensions.height += newElement.elementHeight;
		}

		selections.dimensions.height += 10;

		// Disable multiple selection
		selections.multipleSelectable = false;
		children.add(selections);

		// Set window dimensions
		Rectangle size = new Rectangle();
		size.width = 300;
		// Window height is the space above the list, plus the list, plus room for the button; for
		// example, a list 70 tall gives 78 + 70 + 30 = 178, centred vertically in the editor.
		size.height = 78 + selections.dimensions.height + 30;
		size.x = (parent.currentDimension.width - size.width) / 2;
		size.y = (parent.currentDimension.height - size.height) / 2;
		setDimensions(size);

		// Positioned from the dimensions set just above, so this must follow setDimensions to sit
		// in the bottom-right corner.
		buttonUpdate = new ComponentButton(parent, this, this, BUTTON_UPDATE, new Rectangle(dimensions.width - 110, dimensions.height - 35, 100, 25), /* localise */ "Update");
		children.add(buttonUpdate);

	}

	// -----

	/*
	 * Methods
	 */
	@Override
	public void buttonPressed(int buttonID) {
		switch (buttonID) {
			case 0: {
				// Close the window...
				dispose();
				break;
			}

			case BUTTON_UPDATE: {
				for (AListElement e : selections.elements) {
					if (e.selected && e instanceof ListElementString) {
						try {
							// Looks up the constant by the entry's text. If the lookup or set
							// throws, the exception is swallowed and the property keeps its old
							// value, but the finally block still refreshes the model.
							Object retrievedEnum = Enum.valueOf(((Enum<?>) property.get()).getClass(), ((ListElementString) e).text);
							property.set(retrievedEnum);
						}
						catch (Exception e2) {
						}
						finally {
							editor.refreshModel();
						}

						// ... and close
						dispose();
						// Stops at the first selected entry; tick only enables this button when
						// exactly one entry is selected.
						break;
					}
				}

				break;
			}
		}
	}

	@Override
	public void tick() {
		super.tick();

		// Mark for destroy if property was destroyed
		if (property == null || property.getParent() == null) {
			dispose();
		}

		// Mark for destroy if source window was closed
		if (sourceWindow == null || !sourceWindow.isVisible()) {
			dispose();
		}

		// Mark for destroy if selection has changed
		if (editor.editor.model.selection.size() != 1 || editor.editor.model.selection.get(0).getID() != partID) {
			dispose();
		}

		// Enable `update` button only if exactly one value is selected in the value selection list
		int selectionCount = 0;
		for (AListElement e : selections.elements) {
			if (e.selected) {
				++selectionCount;
			}
		}
		buttonUpdate.setEnabled(selectionCount == 1);
	}
}
