package prinonor.client.gui.table.components;

/**
 * Returns true when the key press was handled by the component.
 */
public interface IKeyListenerComponent
{
	/**
	 * Called when a key is pressed by the user.
	 *
	 * @param keyChar
	 *            the character.
	 * @param keyCode
	 *            the key code.
	 */
	boolean keyPressed(char keyChar, int keyCode);
}
