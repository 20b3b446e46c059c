/*
 * List of model parts that mirrors row selection into the editor's own selection. After the base
 * bookkeeping, selecting a ListElementModelPart row passes its part to editor.editor.selectionAdd,
 * and unselecting it passes the part to selectionClear.
 */
package prinonor.client.gui.table.components.list;

import java.awt.Rectangle;

import javax.annotation.Nullable;

import prinonor.client.gui.table.GUIEditor;
import prinonor.client.gui.table.components.AComponent;

public class ComponentListPartsList extends ComponentList
{

	public ComponentListPartsList(GUIEditor editor, @Nullable AComponent parent, Rectangle dimensions)
	{
		super(editor, parent, dimensions);
	}
	
	
	@Override
	protected void elementSelected(AListElement element)
	{
		// The base handling runs first, so a single-selection list clears its other rows before
		// the editor is told.
		super.elementSelected(element);
		
		if(element instanceof ListElementModelPart)
		{
			this.editor.editor.selectionAdd(((ListElementModelPart)element).part, null, false);
		}
	}
	
	
	@Override
	protected void elementUnselected(AListElement element)
	{
		super.elementUnselected(element);
		
		if(element instanceof ListElementModelPart)
		{
			this.editor.editor.selectionClear(((ListElementModelPart)element).part);
		}
	}

}
