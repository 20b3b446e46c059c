package prinonor.client.gui.table.windows;

import java.awt.Rectangle;
import java.util.Arrays;

import org.lwjgl.util.vector.Vector3f;

import prinonor.client.gui.table.GUIEditor;
import prinonor.client.gui.table.components.ComponentButton;
import prinonor.client.gui.table.components.ComponentCheckbox;
import prinonor.client.gui.table.components.ComponentLabel;
import prinonor.client.gui.table.components.EAnchor;
import prinonor.client.gui.table.components.IButtonListenerComponent;

/**
 * Window for settings relevant to the editor or GUI.
 */
public class WindowSettings extends AComponentWindow implements IButtonListenerComponent {
	
	
	/** Buttons */
	@SuppressWarnings("hiding")
	private static final int
			BUTTON_PIVOT_RESET = 1;
	
	
	/** Checkboxes for the pivot size. */
	private final ComponentCheckbox[] pivotSizeCheckboxes;
	/** Checkboxes for the transform mode. */
	private final ComponentCheckbox[] transformModeCheckboxes;
	
	
	/** Initialise a new {@link WindowSettings} with a given {@link GUIEditor}. */
	public WindowSettings(GUIEditor editor) {
		super(editor);
		
		/* Generic window properties */
		{
			/* Window title */
			setTitle("Settings");
			
			/*
			 * Anchor this window to the top left corner; it keeps a fixed position and size.
			 */
			anchor(EAnchor.TOP_LEFT);
			
			/* Window dimensions */
			setDimensions(new Rectangle(0, 68, 512, 256));
			
			/* Display the close button. */
			enableCloseButton();
		}
		
		/* Initialise and set up components */
		{
			/* Pivot related components */
			{
				/* Pivot title */
				ComponentLabel pivotSizeLabel = new ComponentLabel(editor, this, new Rectangle(20, 48, 200, 25), "Pivot Size");
				/* Pivot size checkboxes */
				pivotSizeCheckboxes = new ComponentCheckbox[]{
						new ComponentCheckbox(editor, this, new Rectangle(20, 73, 100, 25), "Small"),
						new ComponentCheckbox(editor, this, new Rectangle(120, 73, 100, 25), "Medium"),
						new ComponentCheckbox(editor, this, new Rectangle(220, 73, 100, 25), "Large")
				};
				
				/* Reset pivot location button */
				ComponentButton pivotSizeResetButton = new ComponentButton(editor, this, this, BUTTON_PIVOT_RESET, new Rectangle(330, 73, 160, 25), "Reset Location");
				
				/* add pivot components */
				this.children.add(pivotSizeLabel);
				this.children.addAll(Arrays.asList(pivotSizeCheckboxes));
				this.children.add(pivotSizeResetButton);
			}
			
			/* Transformation components */
			{
				/* Set transform mode title */
				ComponentLabel transformModeLabel = new ComponentLabel(editor, this, new Rectangle(20, 123, 200, 25), "Transformation Mode");
				
				/* Set transform mode checkboxes */
				this.transformModeCheckboxes = new ComponentCheckbox[] { new ComponentCheckbox(editor, this, new Rectangle(20, 148, 150, 25), "Individual"),
						new ComponentCheckbox(editor, this, new Rectangle(170, 148, 150, 25), "Selection"),
						new ComponentCheckbox(editor, this, new Rectangle(320, 148, 150, 25), "Pivot") };
				
				/* add transform mode components */
				this.children.add(transformModeLabel);
				this.children.addAll(Arrays.asList(this.transformModeCheckboxes));
			}
		}
		
		/* End of construction */
	}
	
	
	@Override
	public void buttonPressed(int buttonID) {
		switch (buttonID) {
			// ID 0 is treated as the close request.
			case 0: {
				dispose();
				break;
			}
			case (BUTTON_PIVOT_RESET): {
				// Only the location is reset; the pivot size stays as it is.
				editor.editor.pivot.setPosition(new Vector3f(0, 0, 0));
				break;
			}
		}
	}
	
	@Override
	public void tick() {
		super.tick();
		
		/* Check for changes of the user interface options. */
		{
			/* pivot size */
			{
				// Sizes are compared exactly, so a pivot size other than 0.5, 1.0 or 2.0 checks no
				// box. The box for the current size is checked before the loop, so a newly clicked
				// box is the only one that differs.
				if (editor.editor.pivot.size == 0.5f) {
					this.pivotSizeCheckboxes[0].checked = true;
				} else if (editor.editor.pivot.size == 1.0f) {
					this.pivotSizeCheckboxes[1].checked = true;
				} else if (editor.editor.pivot.size == 2.0f) {
					this.pivotSizeCheckboxes[2].checked = true;
				}
				
				// Box index maps to size: 0 gives 0.5, 1 gives 1.0 and 2 gives 2.0.
				for (int checkBoxIndex = 0; checkBoxIndex < this.pivotSizeCheckboxes.length; ++checkBoxIndex) {
					
					float sizeValue;
					switch (checkBoxIndex) {
						// small = index 0; medium = index 1(default); large = index 2
						case 0:
							sizeValue = 0.5f;
							break;
						case 2:
							sizeValue = 2.0f;
							break;
						default:
							sizeValue = 1.0f;
					}
					
					// A checked box whose size differs from the current size was just clicked.
					// That size is adopted and the other boxes are unchecked. The break lets only
					// the first such box take effect per tick.
					if (this.pivotSizeCheckboxes[checkBoxIndex].checked && (editor.editor.pivot.size != sizeValue)) {
						editor.editor.pivot.size = sizeValue;
						
						// set other checkboxes to false.
						for (int checkboxUnselectIndex = 0; checkboxUnselectIndex < this.pivotSizeCheckboxes.length; ++checkboxUnselectIndex) {
							if (checkBoxIndex != checkboxUnselectIndex) {
								this.pivotSizeCheckboxes[checkboxUnselectIndex].checked = false;
							}
						}
						
						break;
					}
					
				}
			}
			
			/* transform mode */
			{
				// transformMode is used directly as an index, so it must be 0, 1 or 2 (Individual,
				// Selection, Pivot). Any other value throws ArrayIndexOutOfBoundsException.
				this.transformModeCheckboxes[editor.editor.transformMode].checked = true;
				
				for (int checkBoxIndex = 0; checkBoxIndex < this.transformModeCheckboxes.length; ++checkBoxIndex) {
					
					final int mode = checkBoxIndex;
					
					// The mode number equals the checkbox index; the same click handling as for
					// pivot size applies.
					if (this.transformModeCheckboxes[checkBoxIndex].checked && (mode != editor.editor.transformMode)) {
						editor.editor.transformMode = mode;
						
						for (int checkboxUnselectIndex = 0; checkboxUnselectIndex < this.transformModeCheckboxes.length; ++checkboxUnselectIndex) {
							if (mode != checkboxUnselectIndex) {
								this.transformModeCheckboxes[checkboxUnselectIndex].checked = false;
							}
						}
						break;
					}
				}
			}
		}
	}
	
	
}
