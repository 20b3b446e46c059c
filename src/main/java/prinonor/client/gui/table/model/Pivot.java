package prinonor.client.gui.table.model;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import org.lwjgl.opengl.GL11;
import org.lwjgl.util.vector.Vector3f;

/**
 * The point that parts are turned about and scaled from in the pivot transform mode, drawn as three
 * axis lines of its size.
 */
@SideOnly(Side.CLIENT)
public class Pivot
{
	public float x, y, z;
	/** Length of the drawn axis lines, in blocks. */
	public float size;


	public Pivot(float size)
	{
		this.size = size;
	}


	/**
	 * Copies the coordinates, so later changes to the vector do not move the pivot.
	 */
	public void setPosition(Vector3f position)
	{
		x = position.x;
		y = position.y;
		z = position.z;
	}

	/** Draws the axes: x red, y green, z blue. */
	public void renderPivot()
	{
		GL11.glLineWidth(2.0F);
		GL11.glBegin(GL11.GL_LINES);
		GL11.glColor4f(1.0F, 0.2F, 0.2F, 1.0F);
		GL11.glVertex3f(x - size, y, z);
		GL11.glVertex3f(x + size, y, z);
		GL11.glColor4f(0.2F, 1.0F, 0.2F, 1.0F);
		GL11.glVertex3f(x, y - size, z);
		GL11.glVertex3f(x, y + size, z);
		GL11.glColor4f(0.2F, 0.2F, 1.0F, 1.0F);
		GL11.glVertex3f(x, y, z - size);
		GL11.glVertex3f(x, y, z + size);
		GL11.glEnd();
		// Back to GL's default line width, so lines drawn later are not two pixels wide.
		GL11.glLineWidth(1.0F);
	}
}
