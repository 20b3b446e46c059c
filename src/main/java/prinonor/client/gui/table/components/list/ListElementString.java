/*
 * Draws a list row as left-justified text, filling it with a darker background and button
 * decoration while it is selected.
 */
package prinonor.client.gui.table.components.list;

import java.awt.Graphics2D;
import java.awt.Rectangle;

import prinonor.client.gui.table.components.AComponent;
import prinonor.client.gui.table.components.ComponentLabel;

public class ListElementString extends AListElement {

    /**
     * Read on every render, so changing it shows up in the next frame.
     */
    public String text;


    public ListElementString(ComponentList list, String text) {
        super(list);
        this.text = text;
    }

    @Override
    public void render(Graphics2D g, Rectangle bounds, float partialTick) {
        if (selected) {
            g.setColor(AComponent.COLOR_BACKGROUND.darker());
            g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);

            AComponent.renderButtonDecoration(g, bounds, true);
        }

        g.setColor(AComponent.COLOR_TEXT);
        g.setFont(AComponent.FONT_NORMAL);
        // Shifting x by 5 px gives the text left padding. This changes the caller's Rectangle.
        bounds.x += 5;
        ComponentLabel.renderStringWithin(g, bounds, text, ComponentLabel.ELabelJustification.LEFT_JUSTIFIED, true);
    }

}
