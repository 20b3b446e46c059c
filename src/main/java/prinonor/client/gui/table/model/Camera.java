package prinonor.client.gui.table.model;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import org.lwjgl.opengl.GL11;
import org.lwjgl.util.glu.GLU;
import org.lwjgl.util.vector.Vector3f;

import prinonor.common.util.VecDir;

/**
 * The editor's camera: it circles a target point at a distance, turned by a pitch (from the
 * horizon, up positive) and a yaw (about the vertical; 0 looks at the model from +z, 90 from +x),
 * with a perspective or an orthographic view. Mouse rays are worked out from the same numbers
 * that {@link #setup} hands to OpenGL.
 */
@SideOnly(Side.CLIENT)
public class Camera
{
	/**
	 * The orthographic view clips depth at ±FAR. The perspective view clips between NEAR and FAR.
	 */
	private static final float NEAR = 0.05F, FAR = 500.0F;
	private static final float DISTANCE_MIN = 0.5F, DISTANCE_MAX = 100.0F;
	/** Pan per unit of {@link #offset}, for each block of distance. */
	private static final float PAN_SPEED = 0.015F;

	/** Size of the view, in pixels. */
	public final int width, height;
	/** Vertical field of view, in degrees. */
	private final float fov;
	private float pitch = 30.0F, yaw = 45.0F;
	private float distance = 10.0F;
	private final Vector3f target = new Vector3f();
	private boolean ortho;
	/** Position of the view on the screen and the model's scale, as last set up. */
	private int x, y;
	private float scaleHorizontal = 1.0F, scaleVertical = 1.0F;


	public Camera(float fov, int width, int height)
	{
		this.fov = fov;
		this.width = width;
		this.height = height;
	}


	/**
	 * Sets up OpenGL's viewport, projection and model view for drawing the model.
	 * 
	 * @param x
	 *            - left of the view on the screen, in pixels
	 * @param y
	 *            - bottom of the view on the screen, in pixels
	 * @param scaleHorizontal
	 *            - scale of the model along x and z
	 * @param scaleVertical
	 *            - scale of the model along y
	 * @param partialTick
	 *            - time since the last tick; the camera moves at once, so it is not used
	 */
	public void setup(int x, int y, float scaleHorizontal, float scaleVertical, float partialTick)
	{
		this.x = x;
		this.y = y;
		this.scaleHorizontal = scaleHorizontal;
		this.scaleVertical = scaleVertical;

		GL11.glViewport(x, y, width, height);
		GL11.glMatrixMode(GL11.GL_PROJECTION);
		GL11.glLoadIdentity();
		float aspect = (float) width / height;
		if (ortho)
		{
			float h = getOrthoHeight();
			// Depth runs from -FAR to FAR, so the view also keeps what lies behind the camera's
			// position.
			GL11.glOrtho(-h * aspect, h * aspect, -h, h, -FAR, FAR);
		}
		else
		{
			GLU.gluPerspective(fov, aspect, NEAR, FAR);
		}
		GL11.glMatrixMode(GL11.GL_MODELVIEW);
		GL11.glLoadIdentity();
		// OpenGL applies the last call to the vertices first. The target is moved to the origin,
		// then scaled, turned by yaw, then by pitch, and pushed back by distance. toWorld undoes
		// these steps in reverse order and must change along with them.
		GL11.glTranslatef(0.0F, 0.0F, -distance);
		GL11.glRotatef(pitch, 1.0F, 0.0F, 0.0F);
		GL11.glRotatef(-yaw, 0.0F, 1.0F, 0.0F);
		GL11.glScalef(scaleHorizontal, scaleVertical, scaleHorizontal);
		GL11.glTranslatef(-target.x, -target.y, -target.z);
	}

	/**
	 * @return half the height that the orthographic view shows: what the perspective view shows at
	 *         the target.
	 */
	private float getOrthoHeight()
	{
		// E.g. a fov of 70 at distance 10 gives 10 * tan 35° ≈ 7.0.
		return distance * (float) Math.tan(Math.toRadians(fov / 2.0F));
	}

	/**
	 * The ray through a point of the view, from the near to the far plane.
	 * 
	 * @param mouseX
	 *            - mouse x within the view, in pixels from its left
	 * @param mouseY
	 *            - mouse y within the view, in pixels from its bottom
	 * @param expandedMouseX
	 *            - mouse x on the screen, moved on by the jumps the cursor made at the screen's edges
	 * @param expandedMouseY
	 *            - mouse y likewise
	 * @return the ray through the expanded mouse position, or null while the mouse is outside the view
	 */
	public VecDir ray(int mouseX, int mouseY, int expandedMouseX, int expandedMouseY)
	{
		// The check uses the raw mouse position, but the ray uses the expanded one.
		if (mouseX < 0 || mouseY < 0 || mouseX >= width || mouseY >= height)
		{
			return null;
		}
		// This maps the view to -1..1. E.g. width 200 at x 0 with the mouse at 150 gives 2 * 150 /
		// 200 - 1 = 0.5.
		float nx = 2.0F * (expandedMouseX - x) / width - 1.0F, ny = 2.0F * (expandedMouseY - y) / height - 1.0F;
		float aspect = (float) width / height;
		Vector3f near, far;
		if (ortho)
		{
			float h = getOrthoHeight();
			// In the orthographic view both ends share x and y, so the ray always runs along the
			// view direction. It spans the depth range that setup clips to.
			near = new Vector3f(nx * h * aspect, ny * h, FAR);
			far = new Vector3f(nx * h * aspect, ny * h, -FAR);
		}
		else
		{
			float t = (float) Math.tan(Math.toRadians(fov / 2.0F));
			// Both points lie on the same line from the eye, one on the near plane and one on the
			// far plane.
			near = new Vector3f(nx * t * aspect * NEAR, ny * t * NEAR, -NEAR);
			far = new Vector3f(nx * t * aspect * FAR, ny * t * FAR, -FAR);
		}
		near = toWorld(near);
		// The direction is not unit length. It reaches from the near point to the far point.
		return new VecDir(near, Vector3f.sub(toWorld(far), near, null));
	}

	/**
	 * @return the point given in view space (camera looking along -z) in the model's space.
	 */
	private Vector3f toWorld(Vector3f view)
	{
		double p = Math.toRadians(pitch), w = Math.toRadians(yaw);
		// View space has the eye at the origin and the target at z = -distance. This step moves
		// the target to the origin before the rotations are undone.
		float vz = view.z + distance;
		// The pitch is undone first, then the yaw, then the scale, and finally the target is added
		// back. This is the reverse of setup.
		float y1 = (float) (view.y * Math.cos(p) + vz * Math.sin(p));
		float z1 = (float) (-view.y * Math.sin(p) + vz * Math.cos(p));
		float x2 = (float) (view.x * Math.cos(w) + z1 * Math.sin(w));
		float z2 = (float) (-view.x * Math.sin(w) + z1 * Math.cos(w));
		return new Vector3f(x2 / scaleHorizontal + target.x, y1 / scaleVertical + target.y, z2 / scaleHorizontal + target.z);
	}

	/**
	 * @return the unit vector the camera looks along.
	 */
	public Vector3f getDirection()
	{
		double p = Math.toRadians(pitch), w = Math.toRadians(yaw);
		// Pitch 0 and yaw 0 give (0, 0, -1), looking along -z from +z. Pitch 90 gives (0, -1, 0),
		// looking straight down.
		return new Vector3f((float) (-Math.cos(p) * Math.sin(w)), (float) -Math.sin(p), (float) (-Math.cos(p) * Math.cos(w)));
	}

	/** Turns the camera to the given pitch and yaw, in degrees. */
	public void rotateTo(float pitch, float yaw)
	{
		this.pitch = pitch;
		this.yaw = yaw;
		// Turning by nothing still clamps the pitch and wraps the yaw.
		rotate(0.0F, 0.0F);
	}

	/** Turns the camera by the given pitch and yaw, in degrees; the pitch stays within ±90. */
	public void rotate(float pitch, float yaw)
	{
		this.pitch = Math.max(-90.0F, Math.min(90.0F, this.pitch + pitch));
		// The double modulo also wraps negative values, e.g. -30 gives (-30 % 360 + 360) % 360 =
		// 330.
		this.yaw = ((this.yaw + yaw) % 360.0F + 360.0F) % 360.0F;
	}

	/** Looks at the model from the opposite side. */
	public void rotateInv()
	{
		rotate(0.0F, 180.0F);
	}

	/** Switches between the perspective and the orthographic view. */
	public void setOrtho()
	{
		ortho = !ortho;
	}

	public boolean getOrtho()
	{
		return ortho;
	}

	/** Moves the camera towards the target by the given distance (away if negative). */
	public void zoom(float amount)
	{
		// The distance stays within DISTANCE_MIN..DISTANCE_MAX, i.e. 0.5..100.
		distance = Math.max(DISTANCE_MIN, Math.min(DISTANCE_MAX, distance - amount));
	}

	/** Moves the target across the view: right and up by the given amounts, faster from farther. */
	public void offset(float right, float up)
	{
		double p = Math.toRadians(pitch), w = Math.toRadians(yaw);
		// E.g. at distance 10, offset(1, 0) moves the target 0.15.
		float speed = PAN_SPEED * distance;
		// Right is (cos w, 0, -sin w) and up is (-sin p sin w, cos p, -sin p cos w). These are the
		// screen's axes in model space.
		target.x += (float) (Math.cos(w) * right - Math.sin(p) * Math.sin(w) * up) * speed;
		target.y += (float) (Math.cos(p) * up) * speed;
		target.z += (float) (-Math.sin(w) * right - Math.sin(p) * Math.cos(w) * up) * speed;
	}
}
