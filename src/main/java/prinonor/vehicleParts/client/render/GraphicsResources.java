/*
 * Declares an empty class with no fields or methods.
 */
package prinonor.vehicleParts.client.render;

public class GraphicsResources
{
}
