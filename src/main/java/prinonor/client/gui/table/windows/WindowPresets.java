/*
 * Lists the table's own presets first, then the global ones, in a single-selection list, with Load
 * and Remove buttons below it. Load hands the chosen preset to the editor and closes the window.
 * Remove, offered only for a table preset, sends the table's coordinates and the preset's tag to
 * the server with the remove operation and leaves the window open. Each tick checks whether the
 * table holds a different list object than the one shown and rebuilds the list if so, then enables
 * each button for the current selection.
 */
package prinonor.client.gui.table.windows;

import java.awt.Rectangle;
import java.util.ArrayList;

import net.minecraft.item.ItemStack;

import prinonor.client.gui.table.GUIEditor;
import prinonor.client.gui.table.components.ComponentButton;
import prinonor.client.gui.table.components.EAnchor;
import prinonor.client.gui.table.components.list.AListElement;
import prinonor.client.gui.table.components.list.ComponentList;
import prinonor.client.gui.table.components.list.ListElementPreset;
import prinonor.common.blocks.tileEntity.TileEntityEngineerTable;
import prinonor.common.core.ModCenter;
import prinonor.common.network.packet.gui.PacketGUIEngineerTable;

/**
 * Lists the presets saved in the table, then the global ones. The chosen preset can be loaded into
 * the editor; one of the table's can be removed from it.
 */
public class WindowPresets extends AComponentWindow
{
	/**
	 * Ids start at 1 because id 0 belongs to the close button that enableCloseButton adds.
	 */
	private static final int BUTTON_LOAD = 1, BUTTON_REMOVE = 2;

	private final ComponentList listPresets;
	private final ComponentButton buttonLoad, buttonRemove;
	/** The table's preset list that is shown; the table gets a new one whenever the server sends its presets. */
	private ArrayList<ItemStack> shownPresets;


	public WindowPresets(GUIEditor editor)
	{
		super(editor);
		setTitle("Presets");
		anchor(EAnchor.CENTRED);
		Rectangle size = new Rectangle(0, 0, 450, 500);
		size.x = (editor.currentDimension.width - size.width) / 2;
		size.y = (editor.currentDimension.height - size.height) / 2;
		setDimensions(size);
		enableCloseButton();

		// Fills the window below the 38-pixel title area and leaves 45 pixels at the bottom for
		// the button row.
		listPresets = new ComponentList(editor, this, new Rectangle(10, 38, dimensions.width - 20, dimensions.height - 38 - 45));
		listPresets.multipleSelectable = false;
		children.add(listPresets);

		buttonRemove = new ComponentButton(editor, this, this, BUTTON_REMOVE, new Rectangle(dimensions.width - 320, dimensions.height - 35, 150, 25), "Remove");
		buttonLoad = new ComponentButton(editor, this, this, BUTTON_LOAD, new Rectangle(dimensions.width - 160, dimensions.height - 35, 150, 25), "Load");
		children.add(buttonRemove);
		children.add(buttonLoad);
		populateList();
	}


	private void populateList()
	{
		// The reference is kept so that tick can tell, by identity, when the table has been given
		// a new list; the true and false flags below mark table and global presets, which is what
		// Remove checks.
		shownPresets = editor.parentEngineerTable.presetsLocal;
		listPresets.elements.clear();
		for (ItemStack preset : shownPresets)
		{
			listPresets.elements.add(new ListElementPreset(listPresets, preset, true));
		}
		for (ItemStack preset : TileEntityEngineerTable.presetsGlobal)
		{
			listPresets.elements.add(new ListElementPreset(listPresets, preset, false));
		}
	}

	@Override
	public void buttonPressed(int buttonID)
	{
		AListElement selected = listPresets.getSelectedElement();
		switch (buttonID)
		{
			// The close button, also given by Esc.
			case 0:
				dispose();
				break;
			case BUTTON_LOAD:
				if (selected instanceof ListElementPreset)
				{
					editor.loadPreset(((ListElementPreset) selected).preset);
					dispose();
				}
				break;
			case BUTTON_REMOVE:
				// Global presets are ignored here; the shown list changes only once tick finds a
				// new list on the table.
				if (selected instanceof ListElementPreset && ((ListElementPreset) selected).local)
				{
					PacketGUIEngineerTable packet = new PacketGUIEngineerTable();
					packet.addTableCoordinates(editor.parentEngineerTable.field_145851_c, editor.parentEngineerTable.field_145848_d, editor.parentEngineerTable.field_145849_e);
					packet.addPreset(((ListElementPreset) selected).preset.func_77978_p(), PacketGUIEngineerTable.OPERATION_REMOVE);
					ModCenter.snw.sendToServer(packet);
				}
				break;
		}
	}

	@Override
	public void tick()
	{
		super.tick();
		if (shownPresets != editor.parentEngineerTable.presetsLocal)
		{
			populateList();
		}
		AListElement selected = listPresets.getSelectedElement();
		// These checks repeat the ones in buttonPressed, so a disabled button matches a press that
		// would do nothing.
		buttonLoad.setEnabled(selected instanceof ListElementPreset);
		buttonRemove.setEnabled(selected instanceof ListElementPreset && ((ListElementPreset) selected).local);
	}
}
