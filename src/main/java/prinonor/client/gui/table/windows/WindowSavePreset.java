package prinonor.client.gui.table.windows;

import java.awt.Rectangle;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

import prinonor.api.util.ETagCall;
import prinonor.api.vehicles.VehicleData;
import prinonor.api.vehicles.util.VehicleHelper;
import prinonor.client.gui.table.GUIEditor;
import prinonor.client.gui.table.components.ComponentButton;
import prinonor.client.gui.table.components.ComponentLabel;
import prinonor.client.gui.table.components.ComponentResources;
import prinonor.client.gui.table.components.ComponentTextField;
import prinonor.client.gui.table.components.EAnchor;
import prinonor.client.gui.table.components.IButtonListenerComponent;
import prinonor.client.gui.table.components.IModalResponseListener;
import prinonor.common.core.ModCenter;
import prinonor.common.network.packet.gui.PacketGUIEngineerTable;

/**
 * Window for saving presets of the current vehicle.
 */
public class WindowSavePreset extends AComponentWindow implements IButtonListenerComponent, IModalResponseListener {
	
	
	/** Buttons */
	private static final int BUTTON_SAVE = 1;
	/** "Overwrite preset?" modal. */
	private static final int DIALOG_OVERWRITE = 0;
	
	
	/** The text field for the vehicle name. */
	private final ComponentTextField vehicleName;
	/** Save button. */
	private final ComponentButton saveButton;
	/** The player's name. Initialises to "Unknown" if the player instance is null. */
	private String creatorName = "Unknown";
	
	
	/** Initialise a new {@link WindowSavePreset} with a given {@link GUIEditor}. */
	public WindowSavePreset(GUIEditor editor) {
		super(editor);
		
		/* Generic window properties */
		{
			/* Window title */
			setTitle("Save Preset");
			
			/*
			 * Centre this window on screen.
			 */
			anchor(EAnchor.CENTRED);
			Rectangle size = new Rectangle();
			size.width = 512;
			size.height = 384;
			// Centred on the editor, e.g. a 1280 x 720 editor gives x = (1280 - 512) / 2 = 384 and
			// y = (720 - 384) / 2 = 168.
			size.x = (editor.currentDimension.width -size.width) / 2;
			size.y = (editor.currentDimension.height -size.height) / 2;
			setDimensions(size);
			
			/* Display the close button. */
			enableCloseButton();
			
			/* Load the player name. */
			if (Minecraft.func_71410_x().field_71439_g != null) {
				// Without a player instance the creator stays "Unknown".
				creatorName = Minecraft.func_71410_x().field_71439_g.func_70005_c_();
			}
		}
		
		/* Initialise and set up components */
		{
			/* Create heading. */
			ComponentLabel label;
			{
				label = new ComponentLabel(editor, this, new Rectangle(30, 58, 452, 25), "Enter a name for this preset:");
				children.add(label);
			}
			
			/* Create the field to enter the vehicle name into. */
			{
				vehicleName = new ComponentTextField(editor, this, new Rectangle(30, 93, 452, 30));
				children.add(vehicleName);
				// The field is prefilled with the first vehicle's current name when one exists.
				if (editor.editor != null && editor.editor.model != null && editor.editor.model.getVehicleAt(0) != null) {
					vehicleName.setText(editor.editor.model.getVehicleAt(0).getVehicleName());
				}
			}
			/* Show more information which will be mentioned in the preset item. */
			{
				label = new ComponentLabel(editor, this, new Rectangle(30, 178, 150, 25), "Creator:");
				children.add(label);
				label = new ComponentLabel(editor, this, new Rectangle(180, 178, 300, 25), creatorName);
				label.setStyle(ComponentLabel.ELabelTextStyle.PRONOUNCED);
				children.add(label);
			}
			
			/* Initialise the "Save" button, disabled until a name is entered. */
			{
				// Placed relative to the bottom-right corner; for 512 x 384 the button sits at x =
				// 332, y = 329.
				saveButton = new ComponentButton(editor, this, this, BUTTON_SAVE, new Rectangle(dimensions.width -180, dimensions.height -55, 150, 25), "Save");
				// tick() recomputes this state every frame from the trimmed name.
				saveButton.setEnabled(false);
				children.add(saveButton);
			}
		}
		
		/* End of construction. */
	}
	
	/**
	 * Call this method to save the vehicle as a preset.<br>
	 * 
	 * @param skipChecks
	 *     If set to <tt>true</tt>, some checks, prompting the user, if he/she wants to overwrite an existing preset, will be skipped. Note that only use this if the user already confirmed to overwrite any existing preset.
	 * 
	 * @return
	 *     <em><code>true</code></em> if the preset was successfully saved, <em><code>false</code></em> otherwise.
	 */
	private boolean attemptPresetSave(boolean skipChecks) {
		
		/* Sending the packet only works if the model is set. */
		if (editor.editor == null || editor.editor.model == null) {
			return false;
		}
		
		/* Sending the packet only works if the model is not empty. */
		if (editor.editor.model.getVehicleParts().isEmpty()) {
			return false;
		}
		
		/* Sending the packet only works if the model is refreshed. */
		if (editor.editor.model.objTrans != null) {
			return false;
		}
		
		/* Sending the packet only works if the name is set */
		final String currentVehicleNameInput = this.vehicleName.getText().trim();
		// The input is trimmed, so a whitespace-only name is rejected and surrounding spaces are
		// never saved.
		if (currentVehicleNameInput.isEmpty()) {
			return false;
		}
		
		/* Check if preset with same name already exists */
		{
			boolean duplicateExists = false;
			
			// Presets without an NBT tag are skipped. Names are compared ignoring case, as the table
			// does when it replaces a preset, against the trimmed input.
			for (ItemStack existingPreset : editor.parentEngineerTable.presetsLocal) {
				if (!existingPreset.func_77942_o()) {
					continue;
				}
				
				final NBTTagCompound existingPresetNBT = existingPreset.func_77978_p();
				
				final String existingPresetName = VehicleHelper.getVehicleName(existingPresetNBT);
				
				if (existingPresetName != null && existingPresetName.equalsIgnoreCase(currentVehicleNameInput)) {
					duplicateExists = true;
					break;
				}
			}
			
			// On a duplicate name the user is asked first and nothing is sent. A YES answer
			// returns through modalResponse, which calls this method again with skipChecks set.
			if (duplicateExists && !skipChecks) {
				DialogModal overwriteDialog = new DialogModal(this.editor, "Save Preset", new String[] {
						"A preset with the same name already",
						"exists. Overwrite it?" }, ADialog.EDialogButtonLayout.YES_NO, this, DIALOG_OVERWRITE);
				overwriteDialog.setIcon(ComponentResources.icons[ComponentResources.ICON_WARNING]);
				editor.components.add(overwriteDialog);
				
				return false;
			}
		}
		
		
		
		/* Clear the selection and refresh properties before storing the vehicle. */
		{
			editor.editor.selectionClear(true);
			editor.editor.model.refreshProperties();
		}
		
		/* Set vehicle/part creator and name. */
		{
			// Only the first vehicle of the model receives the name and creator.
			final VehicleData vehicle = editor.editor.model.getVehicleAt(0);
			
			vehicle.setVehicleName(currentVehicleNameInput);
			vehicle.setCreatorName(this.creatorName);
		}
		
		/* Serialize vehicle to nbt to send it. */
		final NBTTagCompound vehicleNBT = new NBTTagCompound();
		{
			editor.editor.model.writeEntityToNBT(vehicleNBT, ETagCall.ITEM);
		}
		
		/* Send packet with the new preset. */
		{
			final PacketGUIEngineerTable packet = new PacketGUIEngineerTable();
			packet.addTableCoordinates(editor.parentEngineerTable.field_145851_c, editor.parentEngineerTable.field_145848_d, editor.parentEngineerTable.field_145849_e);
			packet.addPreset(vehicleNBT, PacketGUIEngineerTable.OPERATION_SAVE);
			// Returns true once the packet is queued; no reply from the server is awaited.
			ModCenter.snw.sendToServer(packet);
		}
		
		/* Job done. */
		return true;
	}
	
	@Override
	public void buttonPressed(int buttonID) {
		switch (buttonID) {
			// ID 0 is treated as the close request.
			case 0: {
				dispose();
				break;
			}
			case BUTTON_SAVE: {
				if (attemptPresetSave(false)) {
					// Change tracking is cleared and the window closed only when the save went
					// through; otherwise the window stays open.
					editor.editor.clearChanged();
					
					this.dispose();
				}
				break;
			}
		}
	}
	
	@Override
	public void modalResponse(int discriminator, ADialog.EDialogResult result, @Nullable Object metadata) {
		switch (discriminator) {
			case DIALOG_OVERWRITE: {
				// Any answer other than YES leaves the window open and nothing saved.
				if (result != ADialog.EDialogResult.YES) {
					return;
				}
				if (attemptPresetSave(true)) {
					editor.editor.clearChanged();
					this.dispose();
				}
			}
		}
	}
	
	@Override
	public void tick() {
		super.tick();
		
		/* Only enable the save button if a name is given. */
		{
			saveButton.setEnabled(!this.vehicleName.getText().trim().isEmpty());
		}
	}
	
	
}
