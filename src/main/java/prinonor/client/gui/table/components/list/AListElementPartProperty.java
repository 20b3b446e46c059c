/*
 * Base for list rows that edit one IPartProperty through a set of child components. Key, mouse and
 * tick events that reach the row are passed on to every child implementing the matching listener
 * interface. Rendering draws each visible child at its own dimensions, offset by the row's bounds.
 * Subclasses add their children in their constructors; the boolean row, for one, also sets
 * modified whenever it writes a value back to property.
 */
package prinonor.client.gui.table.components.list;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;

import javax.annotation.Nonnull;

import prinonor.api.vehicles.part.property.IPartProperty;
import prinonor.client.gui.table.GUIEditor;
import prinonor.client.gui.table.components.AComponent;
import prinonor.client.gui.table.components.ComponentLabel;
import prinonor.client.gui.table.components.IKeyListenerComponent;
import prinonor.client.gui.table.components.IMouseListenerComponent;
import prinonor.client.gui.table.components.ITickableComponent;

public abstract class AListElementPartProperty extends AListElement implements ITickableComponent
{

	/** Currently active editor instance, non-null. */
	@Nonnull
	protected final GUIEditor editor;
	
	/** Linked IPartProperty instance. */
	public final IPartProperty<?> property;
	
	/** Dynamic children within this element. */
	protected final ArrayList<AComponent> children;

	/** If true, user has modified property. */
	public boolean modified = false;
	
	
	public AListElementPartProperty(@Nonnull GUIEditor editor, ComponentList list, int elementHeight, IPartProperty<?> property)
	{
		super(list, elementHeight);
		
		this.editor = editor;
		this.property = property;
		this.children = new ArrayList<>();
	}
	
	
	/**
	 * Every key-listening child receives the key even after an earlier child captures it, because
	 * |= does not short-circuit; the row reports true if any child did.
	 */
	@Override
	public boolean keyPressed(char keyChar, int keyCode)
	{
		boolean inputCaptured = false;
		for(AComponent child : children)
		{
			if(child instanceof IKeyListenerComponent) inputCaptured |= ((IKeyListenerComponent)child).keyPressed(keyChar, keyCode);
		}
		
		return inputCaptured;
	}
	
	
	@Override
	public void mouseDown(Point position, int button)
	{
		// The base call runs first and toggles the row's selection only when position.y lies
		// within the row height. Children then get the same row-relative position with no range
		// check, so each child must test its own bounds.
		super.mouseDown(position, button);
		
		for(AComponent child : children)
		{
			if(child instanceof IMouseListenerComponent) ((IMouseListenerComponent)child).mouseDown(position, button);
		}
	}
	
	
	@Override
	public void mouseDragged(Point position)
	{
		super.mouseDragged(position);
		
		for(AComponent child : children)
		{
			if(child instanceof IMouseListenerComponent) ((IMouseListenerComponent)child).mouseDragged(position);
		}
	}
	
	
	@Override
	public void mouseUp(Point position)
	{
		super.mouseUp(position);
		
		for(AComponent child : children)
		{
			if(child instanceof IMouseListenerComponent) ((IMouseListenerComponent)child).mouseUp(position);
		}
	}
	
	
	/**
	 * Renders this property element. The default implementation simply renders all child elements.
	 */
	@Override
	public void render(Graphics2D g, Rectangle bounds, float partialTick)
	{
		// One Rectangle is reused for all children, so a child must not keep it beyond its render
		// call. Example: a row at (10, 40) with child dimensions (175, 5) gives child bounds
		// starting at (185, 45).
		Rectangle childBounds = new Rectangle();
		for(AComponent child : children)
		{
			if(!child.isVisible()) continue;
			
			childBounds.x = bounds.x + child.dimensions.x;
			childBounds.y = bounds.y + child.dimensions.y;
			childBounds.width = child.dimensions.width;
			childBounds.height = child.dimensions.height;
			
			child.render(g, childBounds, partialTick);
		}
	}
	
	
	/**
	 * Renders a list element label using the adequate settings.
	 * Convenience method for child elements.
	 * 
	 * @param g
	 *       {@link Graphics2D} context
	 * 
	 * @param bounds
	 *       Rendering bounds, relative to list element
	 * 
	 * @param text
	 *       Text to render, fits within bounds
	 */
	protected static void renderListElementLabel(Graphics2D g, Rectangle bounds, float partialTick, String text)
	{
		g.setColor(AComponent.COLOR_TEXT);
		g.setFont(AComponent.FONT_NORMAL);
		// This shifts the caller's rectangle itself by 2 pixels, so the bounds passed in stay
		// modified after the call.
		bounds.x += 2;
		ComponentLabel.renderStringWithin(g, bounds, text, ComponentLabel.ELabelJustification.LEFT_JUSTIFIED, true);
	}
	
	
	@Override
	public void tick()
	{
		for(AComponent child : children)
		{
			if(child instanceof ITickableComponent) ((ITickableComponent)child).tick();
		}
	}
	
}
