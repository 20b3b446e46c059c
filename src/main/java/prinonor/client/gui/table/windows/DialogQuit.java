package prinonor.client.gui.table.windows;

import net.minecraft.client.Minecraft;

import prinonor.client.gui.table.GUIEditor;
import prinonor.client.gui.table.components.ComponentResources;

/**
 * Asks whether to quit the editor and lose the changes to the model; yes closes the editor.
 */
public class DialogQuit extends ADialog
{
	public DialogQuit(GUIEditor editor)
	{
		super(editor, "Quit", new String[] { "The model has unsaved changes.", "Quit the editor and lose them?" }, EDialogButtonLayout.YES_NO);
		setIcon(ComponentResources.icons[ComponentResources.ICON_WARNING]);
	}


	@Override
	protected void onResult(EDialogResult result)
	{
		// Any other answer leaves the editor open. That includes closing the dialog, which gives
		// NO.
		if (result == EDialogResult.YES)
		{
			Minecraft.func_71410_x().field_71439_g.func_71053_j();
		}
	}
}
