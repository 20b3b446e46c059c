package prinonor.client.gui.table.components;

/**
 * Components that release resources and report whether they have been released.
 */
public interface IDisposableComponent
{
    /** Disposes of this component. */
    void dispose();

    /** Returns whether this component is disposed. */
    boolean getDisposed();
}
