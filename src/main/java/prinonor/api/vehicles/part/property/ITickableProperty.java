package prinonor.api.vehicles.part.property;

/**
 * Simple property extension for properties that require updating from their parent, e.g. implementing an internal timer or similar.
 * 
 * @param <TYPE>
 *            - see {@link IPartProperty}.
 */
public interface ITickableProperty<TYPE> extends IPartProperty<TYPE>
{
	/**
	 * Called regularly to update this property.
	 */
	public void onUpdate();
	
}
