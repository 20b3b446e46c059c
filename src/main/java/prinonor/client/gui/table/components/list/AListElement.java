package prinonor.client.gui.table.components.list;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

import javax.annotation.Nullable;

import prinonor.client.gui.table.components.IKeyListenerComponent;
import prinonor.client.gui.table.components.IMouseListenerComponent;

/**
 * Base for rows of a ComponentList. Mouse positions arrive relative to the row's top, so a y in
 * [0, elementHeight) means this row was hit.
 */
public abstract class AListElement implements IMouseListenerComponent, IKeyListenerComponent
{

	/** Default height of a list element, in pixels. */
	public static final int DEFAULT_ELEMENT_HEIGHT = 25;

	/** {@link ComponentList} instance holding this list element. */
	protected final ComponentList list;
	
	/** Height of this element, rendered in pixels. */
	public int elementHeight;

	/** If true, list element can be selected by clicking. */
	public boolean selectable = false;

	/** Set to true once this list element is selected. */
	public boolean selected = false;

	/** If false, list element will not be rendered. */
	public boolean visible = true;
	
	/** Optional arbitrary metadata attached to this list element. */
	@Nullable
	private Object metadata;
	
	
	public AListElement(ComponentList list)
	{
		this(list, DEFAULT_ELEMENT_HEIGHT);
	}
	

	public AListElement(ComponentList list, int elementHeight)
	{
		this.list = list;
		this.elementHeight = elementHeight;
	}
	
	
	@Nullable
	public Object getMetadata()
	{
		return metadata;
	}
	
	
	/**
	 * Plain rows take no key input, so false reports the key as not captured.
	 */
	@Override
	public boolean keyPressed(char keyChar, int keyCode)
	{
		return false;
	}
	
	
	@Override
	public void mouseDown(Point position, int button)
	{
		// Every row receives every click, so this range check is what limits the reaction to the
		// clicked row.
		if((position.y < 0) || (position.y >= elementHeight)) return;

		if(selectable)
		{
			// Toggles rather than sets, so a second click unselects. The list is notified either
			// way, which marks it dirty and may clear other rows.
			selected = !selected;
			if(selected) list.elementSelected(this);
			else         list.elementUnselected(this);
		}
	}


	@Override
	public void mouseDragged(Point position) { }


	@Override
	public void mouseScroll(Point position, int scroll) { }


	@Override
	public void mouseUp(Point position) { }
	
	
	/**
	 * Renders this element at the given coordinates.
	 * 
	 * @param g
	 *       {@link Graphics2D} context
	 * 
	 * @param bounds
	 *       Bounds of this list element, given as a {@link Rectangle}.
	 *       Unreliable outside the current frame!
	 * 
	 * @param partialTick
	 *       Interpolated GUI tick time
	 */
	public abstract void render(Graphics2D g, Rectangle bounds, float partialTick);


	/**
	 * Attaches some metadata to this list element.
	 */
	public void setMetadata(Object metadata)
	{
		this.metadata = metadata;
	}

}
