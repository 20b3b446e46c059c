/*
 * Row that edits a PropBoolean through one checkbox child. The checkbox starts from the property's
 * value and is laid out again each frame at the row's right edge. Each tick writes a changed check
 * state back to the property and sets modified.
 */
package prinonor.client.gui.table.components.list;

import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.annotation.Nonnull;

import net.minecraft.util.StatCollector;

import prinonor.api.vehicles.part.property.PropBoolean;
import prinonor.client.gui.table.GUIEditor;
import prinonor.client.gui.table.components.ComponentCheckbox;

public class ListElementPropertyBoolean extends AListElementPartProperty
{

	private final ComponentCheckbox propertyCheckbox;
	
	
	public ListElementPropertyBoolean(@Nonnull GUIEditor editor, ComponentList list, PropBoolean property)
	{
		super(editor, list, DEFAULT_ELEMENT_HEIGHT, property);
		
		propertyCheckbox = new ComponentCheckbox(editor, list, new Rectangle());
		propertyCheckbox.checked = property.get();
		
		children.add(propertyCheckbox);
	}
	
	
	/**
	 * Renders an element displaying a property's boolean flag.
	 */
	@Override
	public void render(Graphics2D g, Rectangle bounds, float partialTick)
	{
		// Dimensions are set before super.render, which offsets them by the row bounds. For a
		// 200-pixel-wide row the checkbox starts 175 pixels in, centred vertically.
		propertyCheckbox.dimensions.x = bounds.width - 25;
		propertyCheckbox.dimensions.y = bounds.height/2 - ComponentCheckbox.CHECKBOX_WIDTH/2;
		propertyCheckbox.dimensions.width = ComponentCheckbox.CHECKBOX_WIDTH;
		propertyCheckbox.dimensions.height = ComponentCheckbox.CHECKBOX_WIDTH;
		
		super.render(g, bounds, partialTick);
		
		renderListElementLabel(g, bounds, partialTick, StatCollector.func_74838_a(property.getUnlocalisedName()));
	}
	
	
	@Override
	public void tick()
	{
		super.tick();
		
		if(propertyCheckbox.checked != ((PropBoolean)property).get())
		{
			((PropBoolean)property).set(propertyCheckbox.checked);
			modified = true;
		}
	}
	
}
