package prinonor.client.gui.table.components;

/** Interface designed to catch button-related events. */
public interface IButtonListenerComponent
{
	/**
	 * Triggered when a button with the specified identifier has been pressed by the user.
	 *
	 * @param identifier
	 *            the unique identifier of the button.
	 */
	void buttonPressed(int identifier);
}
