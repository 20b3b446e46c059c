package prinonor.client.gui.table.windows;

import prinonor.client.gui.table.GUIEditor;
import prinonor.client.gui.table.components.ComponentResources;

/**
 * A message with an OK button. Being modal, alerts may stack.
 */
public class DialogAlert extends DialogModal
{
	public DialogAlert(GUIEditor editor, String[] lines)
	{
		// Without a listener the answer is dropped, so the identifier 0 is never read.
		super(editor, "Notice", lines, EDialogButtonLayout.OK, null, 0);
		setIcon(ComponentResources.icons[ComponentResources.ICON_INFO]);
	}
}
