/*
 * Reads the Tessellator's private buffer and format fields through reflection handles that are
 * looked up once, when the class loads, and packs them into a TesselatorVertexState.
 * getVertexState is the only public entry point; the constructor is private, so the class is never
 * instantiated. A name that cannot be found makes class initialisation fail, rather than failing
 * on each capture.
 */
package prinonor.api.vehicles.rendering;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.lang.reflect.Field;
import java.util.Arrays;

import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.shader.TesselatorVertexState;

/**
 * Captures the tessellator's current batch as a vertex state. Unlike the tessellator's own
 * capture, which sorts quads, it keeps triangles as they are.
 */
@SideOnly(Side.CLIENT)
public final class VertexStateCreator_Tris
{
	/**
	 * Each handle is looked up by its exact name when the class loads. field() turns a missing
	 * name into a RuntimeException, which stops the whole class from initialising.
	 */
	private static final Field rawBuffer = field("field_78394_d");
	private static final Field rawBufferIndex = field("field_147569_p");
	private static final Field vertexCount = field("field_78406_i");
	private static final Field hasTexture = field("field_78400_o");
	private static final Field hasBrightness = field("field_78414_p");
	private static final Field hasNormals = field("field_78413_q");
	private static final Field hasColor = field("field_78399_n");
	
	
	private VertexStateCreator_Tris() {}
	
	
	private static Field field(String name)
	{
		try
		{
			Field field = Tessellator.class.getDeclaredField(name);
			// Lets getInt, get and getBoolean read the field even where Java access rules would
			// otherwise refuse it.
			field.setAccessible(true);
			return field;
		}
		catch (NoSuchFieldException e)
		{
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * @return the vertices added to the tessellator since it started drawing.
	 */
	public static TesselatorVertexState getVertexState()
	{
		Tessellator tessellator = Tessellator.field_78398_a;
		try
		{
			// The index marks how much of the buffer is used. The copy is cut to that length, so a
			// value of 28 copies 28 ints, and later writes to the tessellator's array do not reach
			// the captured state.
			int index = rawBufferIndex.getInt(tessellator);
			return new TesselatorVertexState(Arrays.copyOf((int[]) rawBuffer.get(tessellator), index), index, vertexCount.getInt(tessellator),
				hasTexture.getBoolean(tessellator), hasBrightness.getBoolean(tessellator), hasNormals.getBoolean(tessellator), hasColor.getBoolean(tessellator));
		}
		catch (IllegalAccessException e)
		{
			throw new RuntimeException(e);
		}
	}
}
