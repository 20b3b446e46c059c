package prinonor.common.core.registry;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;

import prinonor.api.structures.tracks.IRailwaySection;
import prinonor.api.structures.tracks.IRailwaySectionRender;
import prinonor.common.core.ModCenter;

/**
 * The railway sections by instance name, and on the client their renderers.
 */
public final class ModTrackRegistry
{
	/**
	 * LinkedHashMap keeps the order of registration, and addBlueprintsToList follows that order.
	 */
	private static final Map<String, IRailwaySection> sections = new LinkedHashMap<String, IRailwaySection>();
	/**
	 * Client only: the map stays null until the first renderer registers.
	 */
	@SideOnly(Side.CLIENT)
	private static Map<String, IRailwaySectionRender> renderers;
	
	
	private ModTrackRegistry() {}
	
	
	public static void registerSection(IRailwaySection section)
	{
		// A section with an instance name that is already registered replaces the earlier one.
		sections.put(section.getInstanceName(), section);
	}
	
	/**
	 * @return the section of that instance name, or null.
	 */
	public static IRailwaySection getSection(String instanceName)
	{
		return sections.get(instanceName);
	}
	
	/**
	 * Adds a track blueprint of each section to the list.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public static void addBlueprintsToList(List list)
	{
		for (String name : sections.keySet())
		{
			ItemStack blueprint = new ItemStack(ModCenter.ItemEngineersBlueprint);
			NBTTagCompound nbt = new NBTTagCompound();
			// ItemEngineersBlueprint reads this key back to find the section.
			nbt.func_74778_a("Instance", name);
			blueprint.func_77982_d(nbt);
			list.add(blueprint);
		}
	}
	
	@SideOnly(Side.CLIENT)
	public static void registerRenderer(String instanceName, IRailwaySectionRender renderer)
	{
		if (renderers == null)
		{
			renderers = new LinkedHashMap<String, IRailwaySectionRender>();
		}
		renderers.put(instanceName, renderer);
	}
	
	/**
	 * @return the renderer of that section, or null.
	 */
	@SideOnly(Side.CLIENT)
	public static IRailwaySectionRender getRenderer(String instanceName)
	{
		// Null before any renderer has been registered.
		return renderers == null ? null : renderers.get(instanceName);
	}
}
