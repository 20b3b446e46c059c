/*
 * List of property rows that also takes key input; it offers each key to every element in order
 * and reports whether any of them captured it.
 */
package prinonor.client.gui.table.components.list;

import java.awt.Rectangle;

import javax.annotation.Nullable;

import prinonor.client.gui.table.GUIEditor;
import prinonor.client.gui.table.components.AComponent;
import prinonor.client.gui.table.components.IKeyListenerComponent;

public class ComponentListProperties extends ComponentList implements IKeyListenerComponent
{

	public ComponentListProperties(GUIEditor editor, @Nullable AComponent parent, Rectangle dimensions)
	{
		super(editor, parent, dimensions);
	}
	
	
	@Override
	public boolean keyPressed(char keyChar, int keyCode)
	{
		boolean inputCaptured = false;
		for(AListElement element : elements)
		{
			// Hidden rows receive keys too, since elements is walked without checking visible.
			inputCaptured |= element.keyPressed(keyChar, keyCode);
		}
		
		return inputCaptured;
	}
	
}
