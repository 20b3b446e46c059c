package prinonor.client.gui.table.components;

/** Interface implemented by components that listen to model refreshes. */
public interface IModelRefreshListener
{
	/** Triggered when the model has been refreshed. */
	void modelRefreshed();
}
