/*
 * Scrollable vertical list that stacks AListElement rows in a content area, with a
 * ComponentScrollbar in the rightmost SCROLLBAR_WIDTH pixels. tick sums the heights of the visible
 * rows and passes that total and the inner height to the scroll bar. It then copies back the bar's
 * contentScroll, which render and the mouse handlers subtract from each row's top. Rows report
 * selection changes back through elementSelected and elementUnselected, which subclasses extend.
 */
package prinonor.client.gui.table.components.list;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Shape;
import java.util.ArrayList;

import javax.annotation.Nullable;

import prinonor.client.gui.table.GUIEditor;
import prinonor.client.gui.table.components.AComponent;
import prinonor.client.gui.table.components.ComponentScrollbar;
import prinonor.client.gui.table.components.IMouseListenerComponent;
import prinonor.client.gui.table.components.ITickableComponent;

public class ComponentList extends AComponent implements ITickableComponent, IMouseListenerComponent
{

	/** Pixel width of vertical scrollbar container. */
	private static final int SCROLLBAR_WIDTH = 20;

	/** collection of {@link AListElement}s within this instance. */
	public final ArrayList<AListElement> elements = new ArrayList<>();


	/** If true, list allows multiple elements to be selected. */
	public boolean multipleSelectable = true;

	/** Scroll bar instance. */
	private final ComponentScrollbar scrollBar;

	/** Local cache for scrollbar rendering bounds. */
	private final Rectangle scrollBarRenderBounds = new Rectangle();

	/** Local cache for list element rendering bounds. */
	private final Rectangle listRenderBounds = new Rectangle();

	/** Accumulated list element scroll, in pixels. */
	private float scroll = 0.0f;


	public ComponentList(GUIEditor editor, @Nullable AComponent parent, Rectangle dimensions)
	{
		super(editor, parent, dimensions);

		// The scroll bar sits in list-local coordinates along the right edge. Its first bounds
		// describe empty content in a viewport 4 pixels shorter than the list, matching the
		// 2-pixel inset at top and bottom.
		scrollBar = new ComponentScrollbar(editor, this, new Rectangle(dimensions.width - SCROLLBAR_WIDTH, 0, SCROLLBAR_WIDTH, dimensions.height));
		scrollBar.updateScrollBounds(0.0f, dimensions.height - 4);
	}


	/**
	 * Called once a child element has been selected.
	 */
	protected void elementSelected(AListElement element)
	{
		// Only the other rows are cleared here. In AListElement.mouseDown a row flips its own
		// selected flag before calling this method.
		if(!multipleSelectable)
		{
			for(AListElement otherElement : elements)
			{
				if(otherElement != element) otherElement.selected = false;
			}
		}
		
		markDirty();
	}


	/**
	 * Called once a child element has been unselected.
	 */
	protected void elementUnselected(AListElement element)
	{
		markDirty();
	}


	/**
	 * Returns the single currently selected element within this list.
	 * 
	 * @return
	 *         {@link AListElement} instance, or null, if the amount of selected elements is != 1
	 */
	@Nullable
	public AListElement getSelectedElement()
	{
		// Every selected row is counted, so zero selections and two or more both return null; with
		// exactly one, the loop's last hit is that row.
		AListElement selectedElement = null;
		int selectionCount = 0;
		
		for(AListElement element : elements)
		{
			if(!element.selected) continue;
			selectedElement = element;
			++selectionCount;
		}
		
		if(selectionCount == 1) return selectedElement;
		else                    return null;
	}


	@Override
	public void mouseDown(Point position, int button)
	{
		if(!this.containsLocation(position)) return;
		Point localPosition = deriveLocalPosition(position);

		// A click on the scroll bar goes only to the scroll bar and never reaches any row.
		if(this.scrollBar.dimensions.contains(localPosition))
		{
			this.scrollBar.mouseDown(localPosition, button);
			return;
		}
		
		Rectangle elementRectangle = new Rectangle();
		Point elementLocalPosition = new Point();
		
		// Row tops start at minus the current scroll and grow by each visible row's height;
		// invisible rows are skipped and take no space. Example: scroll 10 with two 25-pixel rows
		// puts their tops at -10 and 15. A local click at y 30 gives the first row y 38, outside
		// its height and ignored by the default handler, and gives the second row y 13.
		int lastElementBottom = (int)-this.scroll;
		for(AListElement element : this.elements)
		{
			if(!element.visible) continue;
			
			elementRectangle.x = this.listRenderBounds.x + 2;
			elementRectangle.y = lastElementBottom;
			elementRectangle.width = this.listRenderBounds.width - 4;
			elementRectangle.height = element.elementHeight;
			
			elementLocalPosition.x = localPosition.x - 2;
			elementLocalPosition.y = localPosition.y - 2 - lastElementBottom;
			
			element.mouseDown(elementLocalPosition, button);
			lastElementBottom = elementRectangle.y + elementRectangle.height;
		}
	}


	@Override
	public void mouseDragged(Point position)
	{
		// There is no containsLocation check here or in mouseUp, so a drag or release outside the
		// list still reaches the scroll bar and the rows.
		Point localPosition = deriveLocalPosition(position);
		this.scrollBar.mouseDragged(localPosition);
		
		Point elementLocalPosition = new Point();
		
		int lastElementBottom = (int)-this.scroll;
		for(AListElement element : this.elements)
		{
			elementLocalPosition.x = localPosition.x - 2;
			elementLocalPosition.y = localPosition.y - 2 - lastElementBottom;
			
			element.mouseDragged(elementLocalPosition);
			lastElementBottom += element.elementHeight;
		}
	}


	@Override
	public void mouseScroll(Point position, int scroll)
	{
		if(!this.containsLocation(position)) return;

		if(this.scrollBar == null) return;

		// Only the sign of scroll matters: any positive amount moves one wheel step down, any
		// negative amount one step up, and zero does nothing.
		if(scroll >= 1) this.scrollBar.scrollWheelDown();
		else if(scroll <= -1) this.scrollBar.scrollWheelUp();
	}


	@Override
	public void mouseUp(Point position)
	{
		Point localPosition = deriveLocalPosition(position);
		this.scrollBar.mouseUp(localPosition);
		
		Point elementLocalPosition = new Point();
		
		int lastElementBottom = (int)-this.scroll;
		for(AListElement element : this.elements)
		{
			elementLocalPosition.x = localPosition.x - 2;
			elementLocalPosition.y = localPosition.y - 2 - lastElementBottom;
			
			element.mouseUp(elementLocalPosition);
			lastElementBottom += element.elementHeight;
		}
	}


	/**
	 * Renders this ComponentList.
	 */
	@Override
	public void render(Graphics2D g, Rectangle bounds, float partialTick)
	{
		this.listRenderBounds.x = bounds.x;
		this.listRenderBounds.y = bounds.y;
		this.listRenderBounds.width = bounds.width - SCROLLBAR_WIDTH;
		this.listRenderBounds.height = bounds.height;

		renderButtonDecoration(g, this.listRenderBounds, true);
		
		this.scrollBarRenderBounds.x = bounds.x + this.scrollBar.dimensions.x;
		this.scrollBarRenderBounds.y = bounds.y + this.scrollBar.dimensions.y;
		this.scrollBarRenderBounds.width = this.scrollBar.dimensions.width;
		this.scrollBarRenderBounds.height = this.scrollBar.dimensions.height;

		this.scrollBar.render(g, this.scrollBarRenderBounds, partialTick);

		g.setFont(FONT_NORMAL);
		
		Shape oldClip = g.getClip();
		// Rows are clipped to the area inside the 2-pixel border, so rows scrolled partly out of
		// view are cut off; the previous clip is restored at the end.
		g.setClip(this.listRenderBounds.x + 2, this.listRenderBounds.y + 2, this.listRenderBounds.width - 4, this.listRenderBounds.height - 4);
		
		Rectangle elementRectangle = new Rectangle();
		
		// Unlike in the mouse handlers, row tops here are absolute coordinates, offset by bounds.y
		// plus the 2-pixel inset.
		int lastElementBottom = bounds.y + 2 + (int)-this.scroll;
		for(AListElement element : this.elements)
		{
			if(!element.visible) continue;
			
			elementRectangle.x = this.listRenderBounds.x + 2;
			elementRectangle.y = lastElementBottom;
			elementRectangle.width = this.listRenderBounds.width - 4;
			elementRectangle.height = element.elementHeight;
			
			g.setColor(this.backgroundColor.darker());
			// The divider sits on the row's last pixel line, inside its height, and is drawn
			// before the row, so the row paints over it.
			g.drawLine(elementRectangle.x, elementRectangle.y + elementRectangle.height - 1, elementRectangle.x + elementRectangle.width, elementRectangle.y + elementRectangle.height - 1);
			element.render(g, elementRectangle, partialTick);
			
			lastElementBottom = elementRectangle.y + elementRectangle.height;
		}
		
		g.setClip(oldClip);
	}


	@Override
	public void tick()
	{
		// Only visible rows count toward content height, matching the rows that render lays out.
		// Example: three visible 25-pixel rows in a 100-pixel list give content of 75 against a
		// 96-pixel viewport.
		float totalContentHeight = 0.0f;
		for(AListElement element : this.elements)
		{
			if(element.visible) totalContentHeight += element.elementHeight;
			
			if(element instanceof ITickableComponent)
			{
				((ITickableComponent)element).tick();
			}
		}

		this.scrollBar.updateScrollBounds(totalContentHeight, this.dimensions.height - 4);
		this.scrollBar.tick();
		
		// scroll is refreshed only here, so render and the mouse handlers use the value from the
		// latest tick.
		this.scroll = this.scrollBar.contentScroll;
	}
	
	
	@Override
	public void updateDimensions()
	{
		super.updateDimensions();
		
		this.scrollBar.updateDimensions();
	}

}
