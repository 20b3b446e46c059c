package prinonor.client.gui.table.components.list;

import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.annotation.Nonnull;

import net.minecraft.util.StatCollector;

import prinonor.api.vehicles.part.property.PropString;
import prinonor.client.gui.table.GUIEditor;
import prinonor.client.gui.table.components.ComponentTextField;
import prinonor.client.gui.table.components.EInputType;

/**
 * List element that edits a PropString through a 200 px text field on the right.
 */
public class ListElementPropertyString extends AListElementPartProperty {

    /** The {@link ComponentTextField} associated with this ListElement. */
    private final ComponentTextField propertyInput;


    public ListElementPropertyString(@Nonnull GUIEditor editor, ComponentList list, PropString property) {
        super(editor, list, DEFAULT_ELEMENT_HEIGHT, property);

        // Initialise
        propertyInput = new ComponentTextField(editor, list, new Rectangle(), EInputType.TEXT, property.get());

        // Add child components
        children.add(propertyInput);
    }

    @Override
    public void render(Graphics2D g, Rectangle bounds, float partialTick) {
        // The field is twice as wide as the numeric ones. With a bounds width of 300 it spans x
        // 100..300.
        int offsetX = bounds.width - 200;
        int offsetY = 0;

        // Update ComponentTextField size and pos
        propertyInput.dimensions.x = offsetX;
        propertyInput.dimensions.y = offsetY;
        propertyInput.dimensions.width = 200;
        propertyInput.dimensions.height = elementHeight;

        // Render children
        super.render(g, bounds, partialTick);

        // Draw name
        renderListElementLabel(g, bounds, partialTick, StatCollector.func_74838_a(property.getUnlocalisedName()));
    }

    @Override
    public void tick() {
        super.tick();

        // Only save if the text differs from the current value
        // and the parent list wants us to save
        if (!propertyInput.getText().equals(((PropString) property).get()) && propertyInput.saveRequest) {
            // Process input, assume saving will go well.
            ((PropString) property).set(propertyInput.getText());
            propertyInput.saveRequest = false;
            modified = true;
        }
    }

}
