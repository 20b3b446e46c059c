package prinonor.client.gui.table.components.list;

import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.annotation.Nonnull;

import net.minecraft.util.StatCollector;

import prinonor.api.vehicles.part.property.PropEnum;
import prinonor.client.gui.table.GUIEditor;
import prinonor.client.gui.table.components.ComponentButton;
import prinonor.client.gui.table.components.IButtonListenerComponent;
import prinonor.client.gui.table.windows.WindowEnumSelector;
import prinonor.client.gui.table.windows.WindowProperties;

/**
 * List element that shows the current enum constant on a button; pressing it opens a
 * WindowEnumSelector.
 */
public class ListElementPropertyEnum extends AListElementPartProperty implements IButtonListenerComponent {

    /** The {@link WindowProperties} this element was created from. */
    private final WindowProperties parentWindow;
    /** The {@link ComponentButton} associated with this element. */
    private final ComponentButton changeButton;


    /**
     * parentWindow is only handed on to the selector window.
     */
    public ListElementPropertyEnum(@Nonnull GUIEditor editor, ComponentList list, WindowProperties parentWindow, PropEnum<?> property) {
        super(editor, list, DEFAULT_ELEMENT_HEIGHT, property);
        this.parentWindow = parentWindow;

        // Initialise
        changeButton = new ComponentButton(editor, list, this, 0, new Rectangle(), ((Enum<?>) property.get()).toString());

        // Add child components
        children.add(changeButton);
    }

    /**
     * Handles button events.
     *
     * @param buttonID
     *            The ID of the button.
     */
    @Override
    public void buttonPressed(int buttonID) {
        switch (buttonID) {
        case 0:
            // Open enum selection window
            editor.components.add(new WindowEnumSelector(editor, parentWindow, (PropEnum<?>) property));
            break;
        }
    }

    @Override
    public void render(Graphics2D g, Rectangle bounds, float partialTick) {
        // Like the other property elements, positions are row-relative. The button is 150 px wide,
        // right-aligned, and 25 px high to match the height given to super.
        changeButton.dimensions.x = bounds.width - 150;
        changeButton.dimensions.y = 0;
        changeButton.dimensions.width = 150;
        changeButton.dimensions.height = 25;

        // Render children
        super.render(g, bounds, partialTick);

        // Draw name
        renderListElementLabel(g, bounds, partialTick, StatCollector.func_74838_a(property.getUnlocalisedName()));
    }

}
