package prinonor.common.core.cfg;

/**
 * A category of the mod config. Subclasses read their settings in {@link #loadCategory()}.
 */
public abstract class AConfigCategory{
	
	protected final String categoryName;
	
	
	public AConfigCategory(String categoryName){
		this.categoryName= categoryName;
	}
	
	
	/**
	 * Reads this category's settings from {@link ModConfig#config}, adding missing ones with their defaults.
	 */
	protected abstract void loadCategory();
	
	protected boolean getBoolean(String key, boolean defaultValue){
		// Adds the key with its default when it is missing. The default is also returned when the
		// stored value does not parse.
		return ModConfig.config.get(categoryName, key, defaultValue).getBoolean(defaultValue);
	}
	
	protected int getInt(String key, int defaultValue){
		return ModConfig.config.get(categoryName, key, defaultValue).getInt(defaultValue);
	}
	
	protected float getFloat(String key, float defaultValue){
		// Forge stores the value as a double, which is narrowed to float here.
		return (float) ModConfig.config.get(categoryName, key, defaultValue).getDouble(defaultValue);
	}
	
}
