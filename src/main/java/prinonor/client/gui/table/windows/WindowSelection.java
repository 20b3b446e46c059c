package prinonor.client.gui.table.windows;

import java.awt.Rectangle;

import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.util.OrderedPartsList;
import prinonor.client.gui.table.GUIEditor;
import prinonor.client.gui.table.components.ComponentLabel;
import prinonor.client.gui.table.components.ComponentTextField;
import prinonor.client.gui.table.components.EAnchor;
import prinonor.client.gui.table.components.EInputType;
import prinonor.client.gui.table.components.IModelRefreshListener;

/**
 * Shows the averaged offset and rotation of the selected parts and the editor pivot, and applies
 * edits to all selected parts.
 */
public class WindowSelection extends AComponentWindow implements IModelRefreshListener {
	
	
	/** Input fields. */
	private final ComponentTextField[] inputOffset, inputRotation, inputPivot;
	/** Base values for offset and rotation. */
	private float[] baseOffset, baseRotation;
	/**
	 * If set to <tt>true</tt>, the input values will be reset the next time that {@link #tick()} is called even if number of selected parts remains the same.<br>
	 * <br>
	 * Also see {@link #modelRefreshed()}.
	 */
	private boolean resetValuesRequested = false;
	/** Size of the current selection, used to detect if and when the selection has changed. */
	private int lastSelectionSize = 0;
	
	
	/** Initialise a new {@link WindowSelection} with a given {@link GUIEditor}. */
	public WindowSelection(GUIEditor editor) {
		super(editor);
		
		/* Generic window properties */
		{
			/* Window title */
			setTitle("Selection");
			
			/*
			 * Anchor this window to the bottom left corner; it keeps a fixed position and size.
			 */
			anchor(EAnchor.BOTTOM_LEFT);
			
			/* Window dimensions */
			Rectangle d = new Rectangle();
			d.width = 384;
			d.height = 153;
			d.x = 0;
			d.y = editor.currentDimension.height -d.height;
			setDimensions(d);
		}
		
		/* Initialise and set up components */
		{
			/* Column labels */
			ComponentLabel label;
			{
				/* "Offset" label */
				label = new ComponentLabel(editor, this, new Rectangle(10, 38, 121, 25), "Offset");
				label.setJustification(ComponentLabel.ELabelJustification.CENTRE_JUSTIFIED);
				children.add(label);
				
				/* "Rotation" label */
				label = new ComponentLabel(editor, this, new Rectangle(131, 38, 121, 25), "Rotation");
				label.setJustification(ComponentLabel.ELabelJustification.CENTRE_JUSTIFIED);
				children.add(label);
				
				/* "Pivot" label */
				label = new ComponentLabel(editor, this, new Rectangle(252, 38, 121, 25), "Pivot");
				label.setJustification(ComponentLabel.ELabelJustification.CENTRE_JUSTIFIED);
				
				children.add(label);
			}
			
			/* Input fields*/
			ComponentTextField input;
			{
				inputOffset = new ComponentTextField[3];
				inputRotation = new ComponentTextField[3];
				inputPivot = new ComponentTextField[3];
				
				for (int i = 0; i < 3; i ++) {
					/* Field for offsets */
					{
						input = new ComponentTextField(editor, this, new Rectangle(10, 68 +i *25, 121, 25), EInputType.FLOAT);
						inputOffset[i] = input;
						children.add(input);
					}
					/* Field for rotations */
					{
						input = new ComponentTextField(editor, this, new Rectangle(131, 68 +i *25, 121, 25), EInputType.FLOAT);
						inputRotation[i] = input;
						children.add(input);
					}
					/* Fields for pivot */
					{
						input = new ComponentTextField(editor, this, new Rectangle(252, 68 +i *25, 121, 25), EInputType.FLOAT);
						inputPivot[i] = input;
						children.add(input);
					}
				}
			}
		}
		
		/* End of construction */
		setVisible(false);
	}
	
	
	@Override
	public void buttonPressed(int buttonID) {
	}
	
	@Override
	public void modelRefreshed() {
		this.resetValuesRequested = true;
	}
	
	/**
	 * Resets the following input fields:
	 * <dl>
	 * <dd>{@link #inputOffset}</dd>
	 * <dd>{@link #inputRotation}</dd>
	 * <dd>{@link #inputPivot}</dd>
	 * </dl>
	 */
	public void resetValues() {
		/* Get selection. */
		final OrderedPartsList selection = editor.editor.model.selection;
		
		/* When no selection is active, set all properties to zero. */
		if (selection.isEmpty()) {
			for (int i = 0; i < 3; i ++) {
				// With nothing selected the fields show zero, and the base values keep their
				// previous contents.
				this.inputOffset[i].setText("0.0");
				this.inputRotation[i].setText("0.0");
				this.inputPivot[i].setText("0.0");
			}
			return;
		}
		
		final float[] totalOffset = new float[3];
		final float[] totalRotation = new float[3];
		
		/* Set pivot */
		{
			// "%f" writes six decimals, e.g. 1.5 becomes "1.500000".
			this.inputPivot[0].setText(String.format("%f", editor.editor.pivot.x));
			this.inputPivot[1].setText(String.format("%f", editor.editor.pivot.y));
			this.inputPivot[2].setText(String.format("%f", editor.editor.pivot.z));
		}
		
		/* Set rotation and offset */
		{
			for (int i = 0; i < 3; i ++) {
				for (VehParBase selectedPart : selection) {
					totalOffset[i] += selectedPart.getOffset()[i];
					totalRotation[i] += selectedPart.getRotation()[i];
				}
				// Averaged over the selection, e.g. offsets of 1.0 and 3.0 on an axis give 2.0.
				// The selection is not empty here, so the divisor is at least 1.
				totalOffset[i] /= selection.size();
				totalRotation[i] /= selection.size();
				
				this.inputOffset[i].setText(String.format("%f", totalOffset[i]));
				// Taking the new text as the initial text and clearing saveRequest keeps these
				// programmatic values from being applied as edits.
				this.inputOffset[i].resetInitialText();
				this.inputOffset[i].saveRequest = false;
				this.inputRotation[i].setText(String.format("%f", totalRotation[i]));
				this.inputRotation[i].resetInitialText();
				this.inputRotation[i].saveRequest = false;
				this.inputPivot[i].resetInitialText();
				this.inputPivot[i].saveRequest = false;
			}
		}
		
		/* Set base variables */
		this.baseOffset = new float[] { totalOffset[0], totalOffset[1], totalOffset[2] };
		this.baseRotation = new float[] { totalRotation[0], totalRotation[1], totalRotation[2] };
	}
	
	@Override
	public void tick() {
		super.tick();
		
		/* Only show while parts are selected; unfocus input fields when hidden. */
		setVisible(!editor.editor.model.selection.isEmpty());
		if (!isVisible()) {
			for (int i = 0; i < 3; i ++) {
				this.inputOffset[i].setUnfocused();
				this.inputRotation[i].setUnfocused();
			}
		}
		
		/* Check for changes in selection size. */
		{
			// Only a change in size is detected here. A different selection of the same size is
			// picked up only when modelRefreshed requests a reset.
			if (editor.editor.model.selection.size() != this.lastSelectionSize) {
				this.resetValuesRequested = true;
			}
			this.lastSelectionSize = editor.editor.model.selection.size();
			// Pluralised by count, e.g. "Selection (1 Part)" and "Selection (3 Parts)".
			this.setTitle(String.format("Selection (%d Part%s)", this.lastSelectionSize, (this.lastSelectionSize == 1 ? "" : "s")));
		}
		
		/* Reset values */
		{
			if (resetValuesRequested) {
				this.resetValuesRequested = false;
				resetValues();
				// Returning right after a reset keeps the values just written from being read as
				// user edits in the same tick.
				return;
			}
		}
		
		/* Offset and rotation direction and pivot as edited by the user. */
		final float[] displacement = new float[3], rotation = new float[3], pivot;
		
		/* Pivot as edited by the user. */
		{
			pivot = new float[] { editor.editor.pivot.x, editor.editor.pivot.y, editor.editor.pivot.z };
		}
		
		/* Fields */
		boolean displacementOccurs = false, rotationOccurs = false, pivotMoves = false;
		
		/* Read values from input fields that requested a save. */
		{
			ComponentTextField input;
			for (int i = 0; i < 3; i ++) {
				{
					input = this.inputOffset[i];
					if (input.saveRequest) {
						input.saveRequest = false;
						// Offsets and rotations are applied as deltas against the base values, not
						// as absolute values.
						displacement[i] = Float.parseFloat(input.getText()) -baseOffset[i];
						displacementOccurs = true;
					}
				}
				{
					input = this.inputRotation[i];
					if (input.saveRequest) {
						input.saveRequest = false;
						rotation[i] = Float.parseFloat(input.getText()) -baseRotation[i];
						rotationOccurs = true;
					}
				}
				{
					input = this.inputPivot[i];
					if (input.saveRequest) {
						input.saveRequest = false;
						// The pivot is absolute. Axes the user did not edit keep the editor's
						// current pivot values copied in above.
						pivot[i] = Float.parseFloat(input.getText());
						pivotMoves = true;
					}
				}
			}
		}
		
		/* Change pivot accordingly. */
		{
			if (pivotMoves) {
				editor.editor.pivot.x = pivot[0]; 
				editor.editor.pivot.y = pivot[1];
				editor.editor.pivot.z = pivot[2];
			}
		}
		
		/* Apply offset and rotation changes. */
		{
			if (displacementOccurs) {
				for (VehParBase part : editor.editor.model.selection) {
					float[] partOffset = part.getOffset();
					part.setOffset(partOffset[0] +displacement[0], partOffset[1] +displacement[1], partOffset[2] +displacement[2]);
				}
			}
			
			if (rotationOccurs) {
				for (VehParBase part : editor.editor.model.selection) {
					float[] partRotation = part.getRotation();
					part.setRotation(partRotation[0] +rotation[0], partRotation[1] +rotation[1], partRotation[2] +rotation[2]);
				}
			}
		}
		
		/* Reset and refresh model. */
		if (displacementOccurs || rotationOccurs || pivotMoves) {
			// Base values are not changed here after an edit is applied.
			editor.refreshModel();
		}
	}
	
	
}
