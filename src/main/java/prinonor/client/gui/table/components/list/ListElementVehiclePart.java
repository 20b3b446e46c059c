package prinonor.client.gui.table.components.list;

import java.awt.Graphics2D;
import java.awt.Rectangle;

import net.minecraft.util.StatCollector;

import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.util.AVehiclePartRegistry;
import prinonor.client.gui.table.components.AComponent;
import prinonor.client.gui.table.components.ComponentButton;

/**
 * Selectable 60 px row that shows the localised name of a registered vehicle part.
 */
public class ListElementVehiclePart extends AListElement {

    /** The {@link VehParBase} this ListElement contains information about. */
    private final VehParBase part;
    /** The (locale-dependent) name of the part. */
    private final String partName;


    /**
     * @param list
     *            The {@link ComponentList} parent.
     * @param partName
     *            The registry name of the {@link VehParBase}.
     */
    public ListElementVehiclePart(ComponentList list, String partName) {
        super(list, 60);
        selectable = true;
        // An unknown registry name leaves part null. getPart then returns null and the row shows
        // "NULL".
        part = AVehiclePartRegistry.getPart(partName);
        if (part != null) {
            this.partName = StatCollector.func_74838_a(part.getUnlocalizedName());
        }
        else {
            this.partName = "NULL";
        }
    }


    /**
     * Returns the {@link VehParBase} contained in this ListElement.
     */
    public VehParBase getPart() {
        return part;
    }

    public String getPartName() {
        return partName;
    }

    @Override
    public void render(Graphics2D g, Rectangle bounds, float partialTick) {
        // If we are selected, render selected decoration.
        if (selected) {
            g.setColor(AComponent.COLOR_BACKGROUND.darker());
            g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);

            ComponentButton.renderButtonDecoration(g, bounds, true);
        }

        // Icon space
        bounds.x += 64;
        bounds.width -= 64;

        // Draw part name
        AListElementPartProperty.renderListElementLabel(g, bounds, partialTick, partName);
    }

}
