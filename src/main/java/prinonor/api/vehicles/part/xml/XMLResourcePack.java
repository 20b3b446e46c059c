/*
 * Serves sounds named in XML part zips through the game's resource system, under the domain
 * prinonor_xml. loadSound registers each location in a map to the zip that holds it, and the pack
 * methods answer existence and open streams from that shared map. A location is therefore served
 * only after loadSound has registered it.
 */
package prinonor.api.vehicles.part.xml;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import net.minecraft.client.resources.IResourcePack;
import net.minecraft.client.resources.data.IMetadataSection;
import net.minecraft.client.resources.data.IMetadataSerializer;
import net.minecraft.util.ResourceLocation;

/**
 * Serves files of XML part zips as resources of the domain "prinonor_xml".
 */
public class XMLResourcePack implements IResourcePack {
	
	public static final XMLResourcePack INSTANCE = new XMLResourcePack();
	
	private final Map<ResourceLocation, ZipFile> files = new HashMap<ResourceLocation, ZipFile>();
	
	
	private XMLResourcePack() {}
	
	/**
	 * @param xmlValue The sound file's path inside the zip.
	 * @return the location of the sound, served from the zip.
	 */
	public ResourceLocation loadSound(ZipFile file, String xmlValue) {
		String path = xmlValue.trim();
		// For a zip at /packs/a.zip and the value "sounds/horn.ogg", the location path is
		// "a.zip/sounds/horn.ogg". The zip's name keeps equal paths from different zips apart.
		ResourceLocation location = new ResourceLocation("prinonor_xml", new File(file.getName()).getName() + "/" + path);
		// A missing entry still yields a location, but this pack never reports it as existing.
		if (file.getEntry(path) != null) {
			files.put(location, file);
		}
		return location;
	}
	
	@Override
	public boolean func_110589_b(ResourceLocation location) {
		return files.containsKey(location);
	}
	
	@Override
	public InputStream func_110590_a(ResourceLocation location) throws IOException {
		ZipFile file = files.get(location);
		if (file == null) {
			throw new IOException("No such resource: " + location);
		}
		String path = location.func_110623_a();
		// Drops everything up to the first '/' (the zip name) to get the entry path back, e.g.
		// "sounds/horn.ogg".
		ZipEntry entry = file.getEntry(path.substring(path.indexOf('/') + 1));
		return file.getInputStream(entry);
	}
	
	@Override
	public Set func_110587_b() {
		return Collections.singleton("prinonor_xml");
	}
	
	@Override
	public IMetadataSection func_135058_a(IMetadataSerializer serializer, String section) throws IOException {
		return null;
	}
	
	@Override
	public BufferedImage func_110586_a() throws IOException {
		return null;
	}
	
	@Override
	public String func_130077_b() {
		return "prinonor_xml";
	}
	
}
