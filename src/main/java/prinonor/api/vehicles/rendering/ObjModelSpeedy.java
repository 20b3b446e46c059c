package prinonor.api.vehicles.rendering;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.util.ResourceLocation;

import org.lwjgl.opengl.GL11;

/**
 * A Wavefront .obj model of the mod, read once, whose groups are fed as triangles into the
 * tessellator.
 */
@SideOnly(Side.CLIENT)
public class ObjModelSpeedy
{
	private final List<float[]> positions = new ArrayList<float[]>();
	private final List<float[]> textureCoordinates = new ArrayList<float[]>();
	private final List<float[]> normals = new ArrayList<float[]>();
	/** Triangles of each group: per corner the indices {position, texture coordinate, normal}, -1 where absent. */
	private final Map<String, List<int[][]>> groups = new HashMap<String, List<int[][]>>();
	
	
	/**
	 * Reads domain:path.obj.
	 */
	public ObjModelSpeedy(String domain, String path)
	{
		ResourceLocation location = new ResourceLocation(domain, path + ".obj");
		try
		{
			// Read as UTF-8. The reader is closed even when parsing fails.
			BufferedReader reader = new BufferedReader(new InputStreamReader(Minecraft.func_71410_x().func_110442_L().func_110536_a(location).func_110527_b(), StandardCharsets.UTF_8));
			try
			{
				parse(reader);
			}
			finally
			{
				reader.close();
			}
		}
		catch (IOException e)
		{
			// A model that cannot be read fails the constructor with an unchecked exception.
			throw new RuntimeException("Cannot read model " + location, e);
		}
	}
	
	private void parse(BufferedReader reader) throws IOException
	{
		List<int[][]> group = null;
		String line;
		while ((line = reader.readLine()) != null)
		{
			// A blank line or a comment matches no keyword below and is skipped.
			String[] words = line.trim().split("\\s+");
			if (words[0].equals("v") || words[0].equals("vn"))
			{
				(words[0].equals("v") ? positions : normals).add(new float[] { Float.parseFloat(words[1]), Float.parseFloat(words[2]), Float.parseFloat(words[3]) });
			}
			else if (words[0].equals("vt"))
			{
				// v is flipped because obj measures it from the image's bottom: 0.25 becomes 0.75.
				textureCoordinates.add(new float[] { Float.parseFloat(words[1]), 1.0F - Float.parseFloat(words[2]) });
			}
			else if (words[0].equals("g") || words[0].equals("o"))
			{
				// A later group of the same name replaces the earlier one in the map. Faces before
				// the first g or o line are dropped.
				group = new ArrayList<int[][]>();
				groups.put(words[1], group);
			}
			else if (words[0].equals("f") && group != null)
			{
				// Polygons become fans of triangles.
				for (int i = 2; i + 1 < words.length; ++i)
				{
					// A fan around the first corner: face 1 2 3 4 gives triangles (1,2,3) and
					// (1,3,4).
					group.add(new int[][] { corner(words[1]), corner(words[i]), corner(words[i + 1]) });
				}
			}
		}
	}
	
	private static int[] corner(String word)
	{
		String[] indices = word.split("/");
		int[] corner = { -1, -1, -1 };
		// Only position, texture coordinate and normal are taken. Empty fields stay -1.
		for (int i = 0; i < indices.length && i < 3; ++i)
		{
			if (!indices[i].isEmpty())
			{
				// obj indices start at 1. "5/2/7" gives {4,1,6}, "5//7" gives {4,-1,6}, and "5"
				// gives {4,-1,-1}.
				corner[i] = Integer.parseInt(indices[i]) - 1;
			}
		}
		return corner;
	}
	
	/**
	 * @return the triangles of the named groups, as one list to render.
	 */
	public ObjectList makeGroup(String... groupNames)
	{
		List<int[][]> triangles = new ArrayList<int[][]>();
		for (String name : groupNames)
		{
			// Unknown names are skipped. A name given twice adds its triangles twice.
			if (groups.containsKey(name))
			{
				triangles.addAll(groups.get(name));
			}
		}
		return new ObjectList(triangles);
	}
	
	
	/**
	 * Triangles of one or more groups of the model.
	 */
	public class ObjectList
	{
		private final List<int[][]> triangles;
		
		private ObjectList(List<int[][]> triangles)
		{
			this.triangles = triangles;
		}
		
		/**
		 * Adds the triangles to a tessellator that is drawing triangles.
		 */
		public void render(Tessellator tessellator)
		{
			for (int[][] triangle : triangles)
			{
				for (int[] corner : triangle)
				{
					// A corner's normal is set before its vertex is added. A corner without one
					// adds no normal.
					if (corner[2] >= 0)
					{
						float[] normal = normals.get(corner[2]);
						tessellator.func_78375_b(normal[0], normal[1], normal[2]);
					}
					float[] position = positions.get(corner[0]);
					// A corner without a texture coordinate gets (0, 0).
					float[] uv = corner[1] >= 0 ? textureCoordinates.get(corner[1]) : new float[2];
					tessellator.func_78374_a(position[0], position[1], position[2], uv[0], uv[1]);
				}
			}
		}
		
		/**
		 * Adds the triangles, their positions and normals turned by the matrix, to a tessellator
		 * that is drawing triangles.
		 */
		public void render(Tessellator tessellator, Mat3x3 matrix)
		{
			for (int[][] triangle : triangles)
			{
				for (int[] corner : triangle)
				{
					if (corner[2] >= 0)
					{
						float[] normal = matrix.apply(normals.get(corner[2]));
						tessellator.func_78375_b(normal[0], normal[1], normal[2]);
					}
					float[] position = matrix.apply(positions.get(corner[0]));
					float[] uv = corner[1] >= 0 ? textureCoordinates.get(corner[1]) : new float[2];
					tessellator.func_78374_a(position[0], position[1], position[2], uv[0], uv[1]);
				}
			}
		}
		
		/**
		 * Draws the triangles at once.
		 */
		public void render()
		{
			Tessellator tessellator = Tessellator.field_78398_a;
			// Begins, fills and draws one batch of triangles. The tessellator must not already be
			// drawing.
			tessellator.func_78371_b(GL11.GL_TRIANGLES);
			render(tessellator);
			tessellator.func_78381_a();
		}
	}
	
	/**
	 * A 3x3 matrix of turns and scales, applied to model positions before they are drawn. Each
	 * call turns (or scales) the result of the ones before it.
	 */
	public static class Mat3x3
	{
		/**
		 * Row-major: m[row * 3 + column].
		 */
		private final float[] m = new float[9];
		
		public Mat3x3()
		{
			reset();
		}
		
		/** Back to the identity. */
		public void reset()
		{
			// Zeroes every entry, then sets the diagonal to 1.
			java.util.Arrays.fill(m, 0F);
			m[0] = m[4] = m[8] = 1F;
		}
		
		public void scale(float x, float y, float z)
		{
			multiply(new float[] { x, 0, 0, 0, y, 0, 0, 0, z });
		}
		
		/** Turns by the angle in degrees about the x axis. */
		public void rotateX(float angle)
		{
			float c = (float) Math.cos(Math.toRadians(angle)), s = (float) Math.sin(Math.toRadians(angle));
			multiply(new float[] { 1, 0, 0, 0, c, -s, 0, s, c });
		}
		
		public void rotateY(float angle)
		{
			float c = (float) Math.cos(Math.toRadians(angle)), s = (float) Math.sin(Math.toRadians(angle));
			multiply(new float[] { c, 0, s, 0, 1, 0, -s, 0, c });
		}
		
		public void rotateZ(float angle)
		{
			float c = (float) Math.cos(Math.toRadians(angle)), s = (float) Math.sin(Math.toRadians(angle));
			multiply(new float[] { c, -s, 0, s, c, 0, 0, 0, 1 });
		}
		
		/** Makes this the product of the given matrix and this one, so that it applies after this. */
		private void multiply(float[] a)
		{
			float[] r = new float[9];
			for (int i = 0; i < 3; ++i)
			{
				for (int j = 0; j < 3; ++j)
				{
					// r = a * m, so a new turn acts on the result of the earlier ones. After
					// rotateX(90) then scale(2, 1, 1), the scale doubles x after the turn.
					r[i * 3 + j] = a[i * 3] * m[j] + a[i * 3 + 1] * m[3 + j] + a[i * 3 + 2] * m[6 + j];
				}
			}
			System.arraycopy(r, 0, m, 0, 9);
		}
		
		public float[] apply(float[] v)
		{
			// m times the column vector v. A new array is returned, and v is left unchanged.
			return new float[] { m[0] * v[0] + m[1] * v[1] + m[2] * v[2], m[3] * v[0] + m[4] * v[1] + m[5] * v[2], m[6] * v[0] + m[7] * v[1] + m[8] * v[2] };
		}
	}
}
