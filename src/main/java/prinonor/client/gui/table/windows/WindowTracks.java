/*
 * Lists track blueprint item stacks in a centred window, filters them by search text, and asks the
 * server to hand the selected blueprint to the player. The constructor fills tracks once from the
 * registry, and populateList turns each stack with an Instance tag into a list row carrying its
 * instance and flag as metadata. tick enables Print only while a string row is selected and
 * reapplies the filter when the search text changes. Pressing Print maps the row's metadata back
 * to a stack with getBlueprint, sends a packet with the table's coordinates and the stack's tag
 * compound, then opens an alert dialog.
 */
package prinonor.client.gui.table.windows;

import java.awt.Rectangle;
import java.util.ArrayList;

import javax.annotation.Nullable;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.StatCollector;

import prinonor.client.gui.table.GUIEditor;
import prinonor.client.gui.table.components.ComponentButton;
import prinonor.client.gui.table.components.ComponentLabel;
import prinonor.client.gui.table.components.ComponentTextField;
import prinonor.client.gui.table.components.EAnchor;
import prinonor.client.gui.table.components.EInputType;
import prinonor.client.gui.table.components.list.AListElement;
import prinonor.client.gui.table.components.list.ComponentList;
import prinonor.client.gui.table.components.list.ListElementString;
import prinonor.common.core.ModCenter;
import prinonor.common.core.registry.ModTrackRegistry;
import prinonor.common.network.packet.gui.PacketGUIEngineerTable;

/**
 * 
 *         This class provides a window to print track blueprints.
 * 
 */
public class WindowTracks extends AComponentWindow {
	
	/* Button Constants */
	private static final int BUTTON_PRINT = 1;
	
	/* Track List */
	private final ArrayList<Object> tracks;
	
	/* Components */
	private final ComponentTextField search;
	private final ComponentList listTracks;
	private final ComponentButton buttonPrint;
	
	public WindowTracks(GUIEditor editor) {
		super(editor);
		setTitle("Track Blueprints");
		anchor(EAnchor.CENTRED);
		
		Rectangle size = new Rectangle();
		size.width = 450;
		size.height = 700;
		// Centres the window, e.g. a 1280x720 editor gives x = 415, y = 10.
		size.x = ((editor.currentDimension.width - size.width) / 2);
		size.y = ((editor.currentDimension.height - size.height) / 2);
		setDimensions(size);
		enableCloseButton();
		
		/* Retrieve all track blueprints */
		tracks = new ArrayList<Object>();
		ModTrackRegistry.addBlueprintsToList(tracks);
		
		/* Label: Search */
		ComponentLabel searchLabel = new ComponentLabel(editor, this, new Rectangle(10, 38, 120, 30), "Search:");
		searchLabel.setJustification(ComponentLabel.ELabelJustification.CENTRE_JUSTIFIED);
		children.add(searchLabel);
		
		/* Field: Search */
		search = new ComponentTextField(editor, this, new Rectangle(130, 38, dimensions.width - 140, 30), EInputType.TEXT);
		children.add(search);
		
		/* Box: List */
		listTracks = new ComponentList(editor, this, new Rectangle(10, 78, dimensions.width - 20, dimensions.height - 28 - 90));
		listTracks.multipleSelectable = false;
		children.add(listTracks);
		populateList();
		
		/* Button: Print */
		buttonPrint = new ComponentButton(editor, this, this, BUTTON_PRINT, new Rectangle(dimensions.width - 160, dimensions.height - 35, 150, 25), "Print");
		// Starts disabled; tick enables it once a row is selected.
		buttonPrint.setEnabled(false);
		children.add(buttonPrint);
	}
	
	@Override
	public void buttonPressed(int buttonID) {
		switch (buttonID) {
		// ID 0 disposes the window.
		case 0:
			dispose();
			break;
		
		
		case BUTTON_PRINT:
			AListElement selectedElement = listTracks.getSelectedElement();
			// Print does nothing if no string row is selected or the row's metadata is not the
			// String pair set by populateList.
			if (!(selectedElement instanceof ListElementString)) {
				return;
			}

			ListElementString trackListElement = (ListElementString)selectedElement;
			Object meta = trackListElement.getMetadata();
			if (!(meta instanceof String[])) {
				return;
			}

			String[] metaArray = (String[])meta;
			// metaArray[1] is null when the stack had no Flag tag.
			ItemStack blueprint = getBlueprint(metaArray[0], metaArray[1]);

			if (blueprint == null) {
				return;
			}

			/* Create and send packet */
			PacketGUIEngineerTable packet = new PacketGUIEngineerTable();
			packet.addTableCoordinates(editor.parentEngineerTable.field_145851_c, editor.parentEngineerTable.field_145848_d,
					editor.parentEngineerTable.field_145849_e);
			// Sends the blueprint's tag compound rather than the stack itself.
			packet.addTrack(blueprint.func_77978_p());
			ModCenter.snw.sendToServer(packet);
			
			/* Show alert window */
			editor.components.add(new DialogAlert(editor, new String[] { "Track blueprint has been added to your", "inventory." }));
		}
	}
	
	@Nullable
	private ItemStack getBlueprint(String instance, @Nullable String flag) {
		// Returns the first stack whose Instance equals instance; a stack without a Flag tag
		// matches any flag, otherwise its Flag must equal flag, so a null flag never matches a
		// stack that has a Flag tag.
		if (instance == null) {
			return null;
		}

		for (Object listElement : tracks) {
			if (!(listElement instanceof ItemStack)) {
				continue;
			}

			ItemStack is = (ItemStack)listElement;
			if (!is.func_77942_o()) {
				continue;
			}

			NBTTagCompound nbt = is.func_77978_p();
			if (!nbt.func_74764_b("Instance") || !nbt.func_74779_i("Instance").equals(instance)) {
				continue;
			}

			if (!nbt.func_74764_b("Flag")) {
				return is;
			}

			if (nbt.func_74779_i("Flag").equals(flag)) {
				return is;
			}
		}

		return null;
	}
	
	private void populateList() {
		// Cleared first so repeated calls do not duplicate rows.
		listTracks.elements.clear();

		for (Object listElement : tracks) {
			if (!(listElement instanceof ItemStack)) {
				continue;
			}

			ItemStack is = (ItemStack)listElement;
			if (!is.func_77942_o()) {
				continue;
			}

			NBTTagCompound nbt = is.func_77978_p();
			if (!nbt.func_74764_b("Instance")) {
				continue;
			}

			// The text comes from the key "track.prinonor.<instance>". A non-empty flag is
			// appended in brackets, so search also matches flags.
			String text = StatCollector.func_74838_a(String.format("track.prinonor.%s", nbt.func_74779_i("Instance")));
			String[] meta = new String[2];
			// meta[0] is the instance; meta[1] stays null unless the stack has a Flag tag, which
			// getBlueprint relies on to match flagless stacks.
			meta[0] = nbt.func_74779_i("Instance");

			if (nbt.func_74764_b("Flag")) {
				meta[1] = nbt.func_74779_i("Flag");
				if (!nbt.func_74779_i("Flag").isEmpty()) {
					text = String.format("%s (%s)", text, nbt.func_74779_i("Flag"));
				}
			}

			ListElementString trackElement = new ListElementString(listTracks, text);
			trackElement.setMetadata(meta);
			// Marked selectable so a click can select it and enable Print.
			trackElement.selectable = true;

			listTracks.elements.add(trackElement);
		}
	}
	
	@Override
	public void tick() {
		super.tick();
		
		AListElement selectedElement = listTracks.getSelectedElement();
		// Recomputed every tick, so Print follows the selection as it changes.
		buttonPrint.setEnabled(selectedElement instanceof ListElementString);
		
		/* Search field has changed */
		if (search.changed()) {
			// Trimmed and upper-cased for a case-insensitive substring match, e.g. "  cur "
			// becomes "CUR" and matches "Curve"; an empty term shows every row.
			String term = search.getText().trim().toUpperCase();
			for (AListElement element : listTracks.elements) {
				if (!(element instanceof ListElementString)) {
					continue;
				}

				ListElementString trackElement = (ListElementString)element;
				if (term.isEmpty()) {
					trackElement.visible = true;
					continue;
				}

				trackElement.visible = trackElement.text.toUpperCase().contains(term);
			}
			// Resets the initial text so changed() turns false and the filter runs once per edit
			// rather than every tick.
			search.resetInitialText();
		}
		
	}
	
}
