package prinonor.client.render;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public interface ICachedVertexState
{
	/**
	 * Implementing objects are held through weak references, so being listed here never keeps one
	 * from being garbage-collected.
	 */
	static final ArrayList<WeakReference<ICachedVertexState>> objectList = new ArrayList<WeakReference<ICachedVertexState>>();


	/**
	 * Called when this object should throw away its cached vertex state and regenerate it.
	 */
	@SideOnly(Side.CLIENT)
	void onVertexStateReset();
}
