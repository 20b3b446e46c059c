/*
 * List row that names one VehParBase part and is drawn with a highlight while selected. Its click
 * handling replaces the base toggle with a scheme that works over all model-part rows in the list.
 * A plain click selects just this row. A click while GuiScreen.func_146272_n() or
 * GuiScreen.func_146271_m() is true toggles this row alone. Changes go through the list's
 * elementSelected and elementUnselected instead of flipping flags here.
 */
package prinonor.client.gui.table.components.list;

import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.util.StatCollector;

import prinonor.api.vehicles.part.VehParBase;
import prinonor.client.gui.table.components.AComponent;
import prinonor.client.gui.table.components.ComponentButton;
import prinonor.client.gui.table.components.ComponentLabel;

public class ListElementModelPart extends AListElement
{

	/** VehParBase instance. */
	public final VehParBase part;
	
	
	public ListElementModelPart(ComponentList list, VehParBase part, boolean selected)
	{
		super(list);
		
		this.selectable = true;
		this.selected = selected;
		this.part = part;
	}


	@Override
	public void mouseDown(Point position, int button)
	{
		// Positions outside this row's height belong to another row, since the list sends each
		// click to every visible row.
		if((position.y < 0) || (position.y >= elementHeight)) return;

		int thisIndex = list.elements.indexOf(this);
		ArrayList<Integer> selectedIndices = new ArrayList<>();

		for(AListElement element : list.elements)
		{
			if((element instanceof ListElementModelPart) && element.selected) selectedIndices.add(list.elements.indexOf(element));
		}

		if(selectedIndices.isEmpty())
		{
			list.elementSelected(this);
		}
		else if(!(GuiScreen.func_146272_n() || GuiScreen.func_146271_m()))
		{
			if((selectedIndices.size() == 1) && (selectedIndices.get(0) == thisIndex))
			{
				list.elementUnselected(this);
			}
			else
			{
				// Example: with rows 0 and 2 selected, a plain click on row 1 unselects rows 0 and
				// 2, then selects row 1.
				for(int i = 0; i < selectedIndices.size(); ++i)
				{
					if(selectedIndices.get(i) != thisIndex)
					{
						list.elementUnselected(list.elements.get(selectedIndices.get(i)));
					}
				}
				
				if(!this.selected) list.elementSelected(this);
			}
		}
		else if(this.selected)
		{
			list.elementUnselected(this);
		}
		else
		{
			list.elementSelected(this);
		}
	}


	@Override
	public void render(Graphics2D g, Rectangle bounds, float partialTick)
	{
		if(this.selected)
		{
			g.setColor(AComponent.COLOR_BACKGROUND.darker());
			g.fillRect(bounds.x, bounds.y, bounds.width, bounds.height);
			ComponentButton.renderButtonDecoration(g, bounds, true);
		}

		g.setColor(AComponent.COLOR_TEXT);
		g.setFont(AComponent.FONT_NORMAL);

		String text = StatCollector.func_74838_a(part.getUnlocalizedName());

		// The text is inset 5 pixels. This edits the rectangle passed in by the list, which the
		// list rebuilds for each row.
		bounds.x += 5;
		bounds.width -= 5;
		
		ComponentLabel.renderStringWithin(g, bounds, text, ComponentLabel.ELabelJustification.LEFT_JUSTIFIED, true);
	}

}
