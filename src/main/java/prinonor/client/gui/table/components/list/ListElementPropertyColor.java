/*
 * Shows a color property as a text field next to a small preview swatch with a checkered
 * background. render lays both children out in coordinates relative to the row before the
 * superclass draws them. tick copies the property's current color into the swatch on every tick.
 * When the field raises its save request, tick hands the field's text to the property and marks
 * the element modified.
 */
package prinonor.client.gui.table.components.list;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.annotation.Nonnull;

import net.minecraft.util.StatCollector;

import prinonor.api.util.ColorRGBA;
import prinonor.api.vehicles.part.property.PropColor;
import prinonor.client.gui.table.GUIEditor;
import prinonor.client.gui.table.components.ComponentButton;
import prinonor.client.gui.table.components.ComponentTextField;
import prinonor.client.gui.table.components.EInputType;

public class ListElementPropertyColor extends AListElementPartProperty {

    /** The {@link ComponentTextField} associated with this ListElement. */
    private final ComponentTextField propertyInput;
    private final ComponentButton propertyPreview;

    public ListElementPropertyColor(@Nonnull GUIEditor editor, ComponentList list, PropColor property) {
        super(editor, list, DEFAULT_ELEMENT_HEIGHT, property);

        // Initialise
        propertyInput = new ComponentTextField(editor, list, new Rectangle(), EInputType.TEXT, property.get().toString());

        // The button gets no listener and ID 0; here it is only used as a color swatch, and its
        // background is set just below and again in every tick.
        propertyPreview = new ComponentButton(editor, list, null, 0, new Rectangle());
        ColorRGBA propertyColor = property.get();
        propertyPreview.backgroundColor = new Color(propertyColor.getR(), propertyColor.getG(), propertyColor.getB(),
                propertyColor.getA());
        // A checkered backdrop keeps partly transparent colors visible, since the alpha channel is
        // passed into the Color.
        propertyPreview.checkeredBackground = true;

        // Add child components
        children.add(propertyInput);
        children.add(propertyPreview);
    }

    @Override
    public void render(Graphics2D g, Rectangle bounds, float partialTick) {
        // The field is right-aligned and 100 px wide, with the swatch 30 px to its left. For
        // example, with bounds.width 400, the field spans x 300–400 and the swatch spans 270–295,
        // leaving a 5 px gap.
        int offsetX = bounds.width - 100;
        int offsetY = 0;

        // Update ComponentTextField size and pos
        propertyInput.dimensions.x  = offsetX;
        propertyInput.dimensions.y  = offsetY;
        propertyInput.dimensions.width  = 100;
        propertyInput.dimensions.height = elementHeight;

        // Update preview button size and pos
        propertyPreview.dimensions.x = offsetX - 30;
        propertyPreview.dimensions.y = offsetY;
        propertyPreview.dimensions.width = 25;
        // The swatch copies the field's height, which is elementHeight, so both fill the row.
        propertyPreview.dimensions.height = propertyInput.dimensions.height;

        // Render children
        super.render(g, bounds, partialTick);

        // Draw name
        renderListElementLabel(g, bounds, partialTick, StatCollector.func_74838_a(property.getUnlocalisedName()));
    }

    @Override
    public void tick() {
        super.tick();

        // The preview is refreshed before any save below. A color written in this tick therefore
        // shows in the swatch on the next tick.
        ColorRGBA propertyColor = ((PropColor) property).get();
        propertyPreview.backgroundColor = new Color(propertyColor.getR(), propertyColor.getG(), propertyColor.getB(), propertyColor.getA());

        // Check if the parent list wants us to save
        if (propertyInput.saveRequest) {
            // Process input, assume saving will go well.
            ((PropColor) property).set(propertyInput.getText());
            // Clearing the flag stops the same text from being applied again on every tick. Unlike
            // the numeric elements, this one saves whenever the flag is set, even if the text
            // equals the current value.
            propertyInput.saveRequest = false;
            modified = true;
        }
    }



}
