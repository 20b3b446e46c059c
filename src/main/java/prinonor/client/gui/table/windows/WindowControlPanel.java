package prinonor.client.gui.table.windows;

import java.awt.Rectangle;

import net.minecraft.nbt.NBTTagCompound;

import prinonor.client.gui.table.GUIEditor;
import prinonor.client.gui.table.components.ComponentButton;
import prinonor.client.gui.table.components.ComponentResources;
import prinonor.common.core.ModCenter;
import prinonor.common.network.packet.gui.PacketGUIEngineerTable;

/**
 * The toolbar along the top of the editor: it quits, opens the settings, the new part, preset and
 * track windows, saves and prints the model, and switches the grid and the landscape. Its button 0
 * quits, so Esc on the toolbar quits too.
 */
public class WindowControlPanel extends AComponentWindow
{
	/**
	 * Ids double as positions on the bar (x = 10 + id × 44), so their order is the order of the
	 * icons. Quit must stay 0, the id of the window's close action.
	 */
	private static final int BUTTON_QUIT = 0, BUTTON_SETTINGS = 1, BUTTON_SAVE = 2, BUTTON_PRINT = 3, BUTTON_ADD = 4, BUTTON_PRESETS = 5, BUTTON_TRACKS = 6,
			BUTTON_GRID = 7, BUTTON_LANDSCAPE = 8;
	private static final int BUTTON_SIZE = 40, BUTTON_SPACING = 44;


	public WindowControlPanel(GUIEditor editor)
	{
		super(editor);
		// Spans the top of the editor up to the parts list on the right.
		setDimensions(new Rectangle(0, 0, editor.currentDimension.width - 400, 68));

		addButton(BUTTON_QUIT, ComponentResources.ICON_QUIT, "Quit");
		addButton(BUTTON_SETTINGS, ComponentResources.ICON_SETTINGS, "Settings");
		addButton(BUTTON_SAVE, ComponentResources.ICON_SAVE, "Save Preset");
		addButton(BUTTON_PRINT, ComponentResources.ICON_PRINT, "Print");
		addButton(BUTTON_ADD, ComponentResources.ICON_ADD, "Add Part");
		addButton(BUTTON_PRESETS, ComponentResources.ICON_PRESETS, "Presets");
		addButton(BUTTON_TRACKS, ComponentResources.ICON_TRACK, "Tracks");
		addButton(BUTTON_GRID, ComponentResources.ICON_GRID, "Grid");
		addButton(BUTTON_LANDSCAPE, ComponentResources.ICON_LANDSCAPE, "Landscape");
	}


	/** Adds an icon button; its text names it but is not drawn. */
	private void addButton(int id, int icon, String text)
	{
		// For example, landscape (id 8) sits at x = 362, and the buttons are 40 wide with 4-pixel
		// gaps.
		ComponentButton button = new ComponentButton(editor, this, this, id, new Rectangle(10 + id * BUTTON_SPACING, 14, BUTTON_SIZE, BUTTON_SIZE), text);
		button.setButtonImage(ComponentResources.icons[icon]);
		children.add(button);
	}

	@Override
	public void buttonPressed(int buttonID)
	{
		switch (buttonID)
		{
			case BUTTON_QUIT:
				editor.triggerQuit();
				break;
			case BUTTON_SETTINGS:
				// Each press adds another window. Nothing here checks for one already open.
				editor.components.add(new WindowSettings(editor));
				break;
			case BUTTON_SAVE:
				editor.components.add(new WindowSavePreset(editor));
				break;
			case BUTTON_PRINT:
				print();
				break;
			case BUTTON_ADD:
				editor.components.add(new WindowNewPart(editor));
				break;
			case BUTTON_PRESETS:
				editor.components.add(new WindowPresets(editor));
				break;
			case BUTTON_TRACKS:
				editor.components.add(new WindowTracks(editor));
				break;
			case BUTTON_GRID:
				editor.editor.renderGrid = !editor.editor.renderGrid;
				break;
			case BUTTON_LANDSCAPE:
				editor.editor.renderLandscape = !editor.editor.renderLandscape;
				break;
		}
	}

	/** Asks the table to print a blueprint of the model for its user. */
	private void print()
	{
		NBTTagCompound nbt = editor.getModelNBT();
		// Without a model nothing is sent, only the alert.
		if (nbt == null)
		{
			editor.components.add(new DialogAlert(editor, new String[] { "There is nothing to print." }));
			return;
		}
		PacketGUIEngineerTable packet = new PacketGUIEngineerTable();
		// The packet names the table by its coordinates.
		packet.addTableCoordinates(editor.parentEngineerTable.field_145851_c, editor.parentEngineerTable.field_145848_d, editor.parentEngineerTable.field_145849_e);
		packet.addPreset(nbt, PacketGUIEngineerTable.OPERATION_PRINT);
		ModCenter.snw.sendToServer(packet);
		// Shown as soon as the packet is sent, without waiting for any reply.
		editor.components.add(new DialogAlert(editor, new String[] { "Train blueprint has been added to your", "inventory." }));
	}
}
