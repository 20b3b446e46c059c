package prinonor.client.gui.table.components;

/**
 * Interface implemented by any component that needs to be ticked, for any task updating or animation.
 */
public interface ITickableComponent
{
	/** Ticks this component. */
	void tick();
}
