package prinonor.client.gui.table.components;

import javax.annotation.Nullable;

import prinonor.client.gui.table.windows.ADialog;

/** Interface implemented by components that can receive a response from a modal dialog. */
public interface IModalResponseListener
{
	/**
	 * Called when a modal dialog response has been received.
	 *
	 * @param identifier
	 *            the specified unique identifier.
	 * @param result
	 *            the dialog result.
	 * @param data
	 *            the contained data, if present.
	 */
	void modalResponse(int identifier, ADialog.EDialogResult result, @Nullable Object data);
}
