/*
 * Shows a bottom-right information window that, on every tick, totals the editor model's placed,
 * selected and detached parts into value labels and lets the user edit the first vehicle's initial
 * mass. In tick, updateValues refreshes the labels first, then super.tick lets the children handle
 * input, and only then is a pending save from the mass field written to vehicle 0. updateValues
 * resyncs the field from the vehicle only while its text is unchanged, so a half-typed value is
 * not overwritten before it is saved.
 */
package prinonor.client.gui.table.windows;

import java.awt.Color;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Arrays;

import prinonor.api.vehicles.VehicleData;
import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.type.PartTypeBogie;
import prinonor.client.gui.table.GUIEditor;
import prinonor.client.gui.table.components.ComponentLabel;
import prinonor.client.gui.table.components.ComponentTextField;
import prinonor.client.gui.table.components.EAnchor;
import prinonor.client.gui.table.components.EInputType;

/**
 * 
 *         This class provides information on a model.
 * 
 */
public class WindowStats extends AComponentWindow {
	
	/**
	 * Value labels indexed to match updateValues: 0 name, 1 part count, 2 max speed, 3 mass, 4
	 * tractive effort; the sixth heading pairs with initialMassField instead.
	 */
	private final ComponentLabel[] labelValues;
	private final ComponentTextField initialMassField;
	
	public WindowStats(GUIEditor editor) {
		super(editor);
		setTitle("Information");
		anchor(EAnchor.BOTTOM_RIGHT);
		
		Rectangle size = new Rectangle();
		size.width = 400;
		size.height = 250;
		// Aligns the window's bottom-right corner with the editor's, e.g. a 1280x720 editor gives
		// x = 880, y = 470.
		size.x = (editor.currentDimension.width - size.width);
		size.y = (editor.currentDimension.height - size.height);
		setDimensions(size);
		
		/* Labels: Reference values and display */
		ComponentLabel[] labelHeadings = {
				new ComponentLabel(editor, this, new Rectangle(10, 40, 110, 30), "Name:"),
				new ComponentLabel(editor, this, new Rectangle(10, 70, 110, 20), "Total parts:"),
				new ComponentLabel(editor, this, new Rectangle(10, 90, 110, 20), "Max speed:"),
				new ComponentLabel(editor, this, new Rectangle(10, 110, 110, 20), "Mass:"),
				new ComponentLabel(editor, this, new Rectangle(10, 130, 110, 20), "Tractive effort:"),
				new ComponentLabel(editor, this, new Rectangle(10, 150, 110, 30), "Initial mass:"),
		};
		// Value column starts at x = 130 with width dimensions.width - 140, so it ends 10 pixels
		// before the right edge.
		this.labelValues = new ComponentLabel[] {
				new ComponentLabel(editor, this, new Rectangle(130, 40, dimensions.width - 140, 30), ""),
				new ComponentLabel(editor, this, new Rectangle(130, 70, dimensions.width - 140, 20), "-"),
				new ComponentLabel(editor, this, new Rectangle(130, 90, dimensions.width - 140, 20), "-"),
				new ComponentLabel(editor, this, new Rectangle(130, 110, dimensions.width - 140, 20), "-"),
				new ComponentLabel(editor, this, new Rectangle(130, 130, dimensions.width - 140, 20), "-"),
		};
		
		/* Apply styles */
		for (ComponentLabel label : labelHeadings) {
			label.foregroundColor = Color.GRAY;
			label.setStyle(ComponentLabel.ELabelTextStyle.SMALL);
		}
		for (ComponentLabel label : labelValues) {
			label.setStyle(ComponentLabel.ELabelTextStyle.SMALL);
		}
		
		/* Add to children */
		children.addAll(Arrays.asList(labelHeadings));
		children.addAll(Arrays.asList(labelValues));
		
		initialMassField = new ComponentTextField(editor, this, new Rectangle(130, 150, dimensions.width - 140, 30), EInputType.FLOAT, "0.0");
		children.add(initialMassField);
		
		/* Label: Mod name and version */
		ComponentLabel labelVersion = new ComponentLabel(editor, this, new Rectangle(10, dimensions.height - 30, dimensions.width - 20, 20));
		labelVersion.setText(String.format("%s %s", "Zora no Densha", "1.7.10-0.10.1-snapshot.100"));
		labelVersion.setStyle(ComponentLabel.ELabelTextStyle.SMALL);
		labelVersion.setJustification(ComponentLabel.ELabelJustification.CENTRE_JUSTIFIED);
		children.add(labelVersion);
	}
	
	
	
	@Override
	public void buttonPressed(int buttonID) {
		// No buttons
	}
	
	@Override
	public void tick() {
		// Update labels
		updateValues();
		
		super.tick();
		
		if(initialMassField.saveRequest){
			// Parses the field text as a float and stores it on vehicle 0; clearing saveRequest
			// and resetting the initial text makes changed() false, so the next updateValues
			// resyncs the field from the vehicle.
			editor.editor.model.getVehicleAt(0).setInitialMass(Float.parseFloat(initialMassField.getText()));
			initialMassField.saveRequest=false;
			initialMassField.resetInitialText();
		}
	}
	
	/**
	 * Updates the displayed values from the editor's model.
	 */
	private void updateValues() {
		/* Import variables from base window */
		if (editor.editor == null || editor.editor.model == null) {
			/* Invalid editor state, set labels blank */
			for (ComponentLabel label : labelValues) {
				label.setText("-");
			}
			// Returns before the totals and the field sync, so the mass field keeps whatever text
			// it had.
			return;
		}
		
		// Counts three sources together: the model's vehicle parts, the current selection and,
		// when present, the parts held by objTrans.
		ArrayList<VehParBase> parts = new ArrayList<VehParBase>();
		parts.addAll(editor.editor.model.getVehicleParts());// get all parts in the model
		parts.addAll(editor.editor.model.selection);// selected parts
		if (editor.editor.model.objTrans != null) {
			parts.addAll(editor.editor.model.objTrans.parts);// detached parts
		}
		
		// Definition: total mass is part mass + initial mass
		int maxSpeed = -1;
		float mass = 0.0F;
		float tractiveEffort = 0.0F;
		boolean hasMotor = false;
		PartTypeBogie type;
		
		for (VehParBase part : parts) {
			mass += part.getMass();
			
			if ((type = part.getPartType(PartTypeBogie.class)) == null) {
				/* Not a bogie, get out */
				continue;
			}
			
			if (type.getHasMotor()) {
				hasMotor = true;
				tractiveEffort += type.getPotentialTractiveEffort();
			}
			// -1 means no bogie seen yet; the first bogie sets the value and later ones keep the
			// minimum, e.g. bogies of 120 and 90 give 90 km/h, while no bogies leave -1 and show
			// "None".
			maxSpeed = maxSpeed < 0 ? type.getMaxSpeed() : Integer.min(maxSpeed, type.getMaxSpeed());
		}
		
		// Initial mass
		VehicleData data = editor.editor.model.getVehicleAt(0);
		String name = "";
		float initialMass = 0.0f;
		if (data != null) {
			initialMass = data.getInitialMass();
			// Adds the vehicle's initial mass to the summed part mass; without vehicle 0 the name
			// stays empty and the initial mass is 0.
			mass += initialMass;
			if(data.getVehicleName()!=null){
				name = data.getVehicleName();
			}
		}

		labelValues[0].setText(name);
		labelValues[1].setText(!parts.isEmpty() ? String.format("%d", parts.size()) : "None");
		labelValues[2].setText(maxSpeed >= 0 ? String.format("%d km/h", maxSpeed) : "None");
		// Mass is in tonnes: 12.46 shows "12.5 t", 0.35 shows "350 kg", and zero or less shows
		// "Weightless".
		labelValues[3].setText(
				mass >= 1.0F ? String.format("%.1f t", mass)
				: mass > 0.0F ? String.format("%.0f kg", mass * 1000.0F)
				: "Weightless");
		labelValues[4].setText(hasMotor ? String.format("%.0f kN", tractiveEffort) : "No traction motors");
		
		// Keep the field in sync with the vehicle's initial mass while it is not being edited
		if(!initialMassField.changed()) {
			initialMassField.setText(String.valueOf(initialMass));
			initialMassField.resetInitialText();
		}
	}
	
}
