package prinonor.api.vehicles.part.property;

import java.util.zip.ZipFile;

import prinonor.api.vehicles.part.VehParBase;

/**
 * A property extension for parsing XML part files.
 * 
 * @param <TYPE> - see {@link IPartProperty}.
 */
public interface IXMLProperty<TYPE> extends IPartProperty<TYPE> {
	
	/**
	 * Creates a copy of this {@link IXMLProperty} attached to the given parent.
	 * 
	 * @return A copy of this property.
	 */
	public IXMLProperty<TYPE> copy(VehParBase newParent);
	
	/**
	 * Attempts to parse the given XML value from an active {@link ZipFile}.
	 * 
	 * @param xmlLine - The value that is being parsed.
	 * @param file - The {@link ZipFile} containing this node.
	 * @return {@code True} if and only if the node was parsed successfully.
	 */
	public boolean parse(String xmlLine, ZipFile file);
	
}
