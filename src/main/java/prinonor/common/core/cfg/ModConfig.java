package prinonor.common.core.cfg;

import java.io.File;

import net.minecraftforge.common.config.Configuration;

/**
 * The mod config: one field per category.
 */
public class ModConfig{
	
	/**
	 * Static: each new ModConfig replaces the one Configuration that every other reader of this
	 * field sees.
	 */
	public static Configuration config;
	
	public final Ctgy_Rendering rendering= new Ctgy_Rendering();
	public final Ctgy_BlocksItems blocks_items= new Ctgy_BlocksItems();
	public final Ctgy_ModelEditor modelEditor= new Ctgy_ModelEditor();
	public final Ctgy_Trains trains= new Ctgy_Trains();
	public final Ctgy_EasterEggs easter_eggs= new Ctgy_EasterEggs();
	
	
	/**
	 * Reads the config file (created with every setting's default if missing) and saves it.
	 */
	public ModConfig(File configFile){
		config= new Configuration(configFile);
		config.load();
		
		// The order here is the order in which the categories load.
		for(AConfigCategory category : new AConfigCategory[] { rendering, blocks_items, modelEditor, trains, easter_eggs }){
			category.loadCategory();
		}
		
		// Saved after the categories load, so any setting they added with its default is written
		// to the file.
		config.save();
	}
	
}
