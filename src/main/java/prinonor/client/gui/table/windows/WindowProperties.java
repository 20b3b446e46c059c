/*
 * Shows and edits the configurable properties of the one part selected in the editor model, as a
 * list window kept in step by tick(). On each tick the window hides unless exactly one part is
 * selected. It rebuilds the list when a rebuild was requested, when the list is empty, or when the
 * selected part changed. Otherwise it asks the editor to refresh the model as soon as any property
 * row reports a change. modelRefreshed() only sets a flag, so every rebuild happens inside tick(),
 * and currentPart carries the last seen part from one tick to the next.
 */
package prinonor.client.gui.table.windows;

import java.awt.Rectangle;
import java.util.Iterator;

import net.minecraft.util.StatCollector;

import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.property.IPartProperty;
import prinonor.api.vehicles.part.property.PropBoolean;
import prinonor.api.vehicles.part.property.PropColor;
import prinonor.api.vehicles.part.property.PropEnum;
import prinonor.api.vehicles.part.property.PropFloat;
import prinonor.api.vehicles.part.property.PropInteger;
import prinonor.api.vehicles.part.property.PropString;
import prinonor.api.vehicles.part.property.PropVec3f;
import prinonor.client.gui.table.GUIEditor;
import prinonor.client.gui.table.components.EAnchor;
import prinonor.client.gui.table.components.IModelRefreshListener;
import prinonor.client.gui.table.components.list.AListElement;
import prinonor.client.gui.table.components.list.AListElementPartProperty;
import prinonor.client.gui.table.components.list.ComponentListProperties;
import prinonor.client.gui.table.components.list.ListElementPropertyBoolean;
import prinonor.client.gui.table.components.list.ListElementPropertyColor;
import prinonor.client.gui.table.components.list.ListElementPropertyEnum;
import prinonor.client.gui.table.components.list.ListElementPropertyFloat;
import prinonor.client.gui.table.components.list.ListElementPropertyInteger;
import prinonor.client.gui.table.components.list.ListElementPropertyString;
import prinonor.client.gui.table.components.list.ListElementPropertyVector3f;
import prinonor.client.gui.table.components.list.ListElementString;

public class WindowProperties extends AComponentWindow implements IModelRefreshListener {
    
    
    /** The list displaying all properties of the currently selected part. */
    private final ComponentListProperties listProperties;
    /** The currently selected part. This is used to detect newly selected parts. */
    private VehParBase currentPart;
    /**
     * If set to <tt>true</tt>, any properties will be re-enumerated the next time that {@link #tick() WindowProperties.tick()} is called even if there is no newly selected part.<br>
     * <br>
     * Also see {@link #modelRefreshed()}.
     */
    private boolean repopulationRequested = false;
    
    
    /** Initialise a new {@link WindowProperties} with a given {@link GUIEditor}. */
    public WindowProperties(GUIEditor editor) {
        // The window is 448 high and starts at screen height minus 640, so its bottom edge sits
        // 192 pixels above the screen bottom; on a 1080-high screen it spans y 440 to 888.
        super(editor);
        
        /* Generic window properties */
        {
            /* Window title */
            setTitle("Part");
            
            /*
             * Anchor this window to the bottom left corner; it keeps a fixed position and size.
             */
            anchor(EAnchor.BOTTOM_LEFT);
            
            /* Window dimensions */
            setDimensions(new Rectangle(0, editor.currentDimension.height - 640, 384, 448));
        }
        
        /* Initialise components */
        {
            // Insets the list 5 pixels left and right and 33 from the top, below the title,
            // leaving 5 at the bottom: 374 wide and 410 high for the 384 by 448 window.
            listProperties = new ComponentListProperties(editor, this, new Rectangle(5, 33, dimensions.width - 10, dimensions.height - 38));
            children.add(listProperties);
        }
        
        /* End of construction */
        setVisible(false);
    }
    
    
    @Override
    public void buttonPressed(int buttonID) {
    }
    
    @Override
    public void modelRefreshed() {
        // Only records the request; the list is rebuilt on the next tick, not here.
        repopulationRequested = true;
    }
    
    @Override
    public void tick() {
        super.tick();
        
        /* Ascertain existence of exactly one selected part. */
        if (editor.editor.model.selection.size() != 1) {
            // With zero or several parts selected, returning here keeps the selection.get(0) calls
            // below from running and leaves currentPart as it was.
            setVisible(false);
            return;
        } else {
            setVisible(true);
        }
        
        /* Check the properties of the selected part for changes. */
        {
            /* Window title */
            title = StatCollector.func_74838_a(editor.editor.model.selection.get(0).getUnlocalizedName());
            
            // The part check compares references, so reselecting the same part object does not
            // force a rebuild. A part with no configurable properties leaves the list empty, so
            // this condition stays true and the rebuild repeats on each tick.
            boolean repopulate = this.repopulationRequested || this.listProperties.elements.isEmpty() || editor.editor.model.selection.get(0) != this.currentPart;
            
            /* Refresh the model once if any listed property was modified. */
            if (!repopulate) {
                // The labelled block lets one break leave the loop, so at most one refreshModel
                // call is made per tick however many rows are modified.
                search: {
                    for (AListElement element : this.listProperties.elements) {
                        if (element instanceof AListElementPartProperty) {
                            if (((AListElementPartProperty) element).modified) {
                                editor.refreshModel();
                                break search;
                            }
                        }
                    }
                }
            }
            
            /* Rebuild the list from the configurable properties of the selected part. */
            if (repopulate) {
                // Cleared before rebuilding, so a request is consumed by exactly one rebuild.
                this.repopulationRequested = false;
                editor.editor.refresh();
                // Old rows are dropped entirely; rows bound to the previous part are never reused.
                this.listProperties.elements.clear();
                
                for (IPartProperty<?> property : editor.editor.model.selection.get(0).getProperties()) {
                    {
                        // Properties that are not configurable get no row at all, not even a
                        // label.
                        if (!property.getIsConfigurable()) {
                            continue;
                        }
                    }
                    
                    /* Switch between IPartProperty types */
                    {
                        if (property instanceof PropBoolean) {
                            this.listProperties.elements.add(new ListElementPropertyBoolean(editor, this.listProperties, (PropBoolean) property));
                            
                        } else if (property instanceof PropColor) {
                            this.listProperties.elements.add(new ListElementPropertyColor(editor, this.listProperties, (PropColor) property));
                            
                        } else if (property instanceof PropEnum) {
                            // Unlike the other editors, the enum row also receives this window.
                            this.listProperties.elements.add(new ListElementPropertyEnum(editor, this.listProperties, this, (PropEnum) property));
                            
                        } else if (property instanceof PropFloat) {
                            this.listProperties.elements.add(new ListElementPropertyFloat(editor, this.listProperties, (PropFloat) property));
                            
                        } else if (property instanceof PropInteger) {
                            this.listProperties.elements.add(new ListElementPropertyInteger(editor, this.listProperties, (PropInteger) property));
                            
                        } else if (property instanceof PropString) {
                            this.listProperties.elements.add(new ListElementPropertyString(editor, this.listProperties, (PropString) property));
                            
                        } else if (property instanceof PropVec3f) {
                            this.listProperties.elements.add(new ListElementPropertyVector3f(editor, this.listProperties, (PropVec3f) property));
                            
                        } else {
                            // Any property type not matched above is listed as a read-only text
                            // row holding its localised name.
                            this.listProperties.elements.add(new ListElementString(this.listProperties, StatCollector.func_74838_a(property.getUnlocalisedName())));
                        }
                    }
                }
            }
            
            // Stored after both the refresh check and the rebuild, so the next tick's comparison
            // sees the part displayed now.
            this.currentPart = editor.editor.model.selection.get(0);
        }
    }
    
    
}
