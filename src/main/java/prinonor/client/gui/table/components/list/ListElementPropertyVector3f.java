/*
 * Edits a three-float vector property with three float text fields stacked vertically, labelled X,
 * Y and Z. The row is three 25 px lines tall. render places each field with its label on its own
 * line. tick waits until any field raises a save request, then parses all three fields and writes
 * the whole array to the property at once. Text that cannot be parsed is written as 0.
 */
package prinonor.client.gui.table.components.list;

import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.annotation.Nonnull;

import net.minecraft.util.StatCollector;

import prinonor.api.vehicles.part.property.PropVec3f;
import prinonor.client.gui.table.GUIEditor;
import prinonor.client.gui.table.components.AComponent;
import prinonor.client.gui.table.components.ComponentLabel;
import prinonor.client.gui.table.components.ComponentTextField;
import prinonor.client.gui.table.components.EInputType;

public class ListElementPropertyVector3f extends AListElementPartProperty {

    /** The {@link ComponentTextField} input fields of this ListElement. */
    private final ComponentTextField[] inputFields;
    /** The {@link ComponentLabel} for the input fields of this ListElement. */
    private final ComponentLabel[] inputLabels;


    public ListElementPropertyVector3f(@Nonnull GUIEditor editor, ComponentList list, PropVec3f property) {
        // The height is 75 px, one 25 px line per component, which matches the i * 25 offsets in
        // render.
        super(editor, list, 25 * 3, property);

        // Each field's initial text comes from index 0, 1 or 2 of this array, so the property must
        // return at least three values.
        float[] initialValues = property.get();

        // Initialise
        // ComponentTextFields
        inputFields = new ComponentTextField[3];
        inputFields[0] = new ComponentTextField(editor, list, new Rectangle(), EInputType.FLOAT, String.valueOf(initialValues[0]));
        inputFields[1] = new ComponentTextField(editor, list, new Rectangle(), EInputType.FLOAT, String.valueOf(initialValues[1]));
        inputFields[2] = new ComponentTextField(editor, list, new Rectangle(), EInputType.FLOAT, String.valueOf(initialValues[2]));
        // ComponentLabels
        inputLabels = new ComponentLabel[3];
        inputLabels[0] = new ComponentLabel(editor, list, new Rectangle(), "X");
        inputLabels[1] = new ComponentLabel(editor, list, new Rectangle(), "Y");
        inputLabels[2] = new ComponentLabel(editor, list, new Rectangle(), "Z");
        // Labels are right-justified in darker text so each one sits flush against the left edge
        // of its field.
        for (ComponentLabel inputLabel : inputLabels) {
            inputLabel.setJustification(ComponentLabel.ELabelJustification.RIGHT_JUSTIFIED);
            inputLabel.foregroundColor = AComponent.COLOR_TEXT.darker().darker();
        }

        // Add child components
        children.add(inputFields[0]);
        children.add(inputFields[1]);
        children.add(inputFields[2]);
        children.add(inputLabels[0]);
        children.add(inputLabels[1]);
        children.add(inputLabels[2]);
    }

    @Override
    public void render(Graphics2D g, Rectangle bounds, float partialTick) {
        /*
         * Update ComponentTextField and ComponentLabel size and pos so they match.
         */
        for (int i = 0; i < 3; ++i) {
            // Update position of textfield
            inputFields[i].dimensions.x = bounds.width - 125;
            // Each field goes on its own line: X at y 0, Y at 25 and Z at 50, filling the 75 px
            // row.
            inputFields[i].dimensions.y = i * 25;
            // Update size of textfield
            inputFields[i].dimensions.width = 125;
            inputFields[i].dimensions.height = 25;
            // Update position and size of label
            inputLabels[i].dimensions.x = inputFields[i].dimensions.x - 25;
            inputLabels[i].dimensions.y = inputFields[i].dimensions.y;
            inputLabels[i].dimensions.width = 20;
            inputLabels[i].dimensions.height = 25;
        }

        // Render children
        super.render(g, bounds, partialTick);

        // Draw name
        renderListElementLabel(g, bounds, partialTick, StatCollector.func_74838_a(property.getUnlocalisedName()));
    }

    @Override
    public void tick() {
        super.tick();

        // Check if any field wants us to save
        boolean save = false;
        // A request from any single field triggers a save of all three, because the property is
        // set as one whole array.
        for (ComponentTextField inputField : inputFields) {
            if (inputField.saveRequest) {
                save = true;
                break;
            }
        }

        if (save) {
            float[] newValues = new float[3];
            for (int i = 0; i < 3; i++) {
                try {
                    newValues[i] = Float.parseFloat(inputFields[i].getText());
                    // The flag is cleared only after a successful parse. A field that fails keeps
                    // its flag, so the save, and the modified mark, repeat on later ticks until
                    // its text parses.
                    inputFields[i].saveRequest = false;
                } catch (Exception e) {
                    // Unparseable text, such as an empty field or "abc", is stored as 0.0f, while
                    // the text itself is left as typed.
                    newValues[i] = 0.0f;
                }
            }
            ((PropVec3f) property).set(newValues);
            modified = true;
        }

    }

}
