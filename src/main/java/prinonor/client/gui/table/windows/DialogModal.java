package prinonor.client.gui.table.windows;

import prinonor.client.gui.table.GUIEditor;
import prinonor.client.gui.table.components.IModalResponseListener;

/**
 * A dialog that hands its answer to a listener, with the identifier that the listener gave it.
 * Several of them may be open at once.
 */
public class DialogModal extends ADialog
{
	private final IModalResponseListener listener;
	private final int identifier;


	public DialogModal(GUIEditor editor, String title, String[] lines, EDialogButtonLayout layout, IModalResponseListener listener, int identifier)
	{
		super(editor, title, lines, layout);
		this.listener = listener;
		this.identifier = identifier;
	}


	@Override
	protected void onResult(EDialogResult result)
	{
		// A dialog made without a listener closes silently. The third argument is always null
		// here.
		if (listener != null)
		{
			listener.modalResponse(identifier, result, null);
		}
	}
}
