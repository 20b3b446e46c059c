package prinonor.client.gui.table.components;

import java.awt.Rectangle;

/** Padding object for any eventual padding constants. Default is zero-padding on all edges. */
public class Padding
{
	public int bottom;
	public int left;
	public int right;
	public int top;

	public Padding()
	{
		this(0);
	}

	public Padding(int size)
	{
		this(size, size, size, size);
	}

	public Padding(int left, int top, int right, int bottom)
	{
		this.left = left;
		this.top = top;
		this.right = right;
		this.bottom = bottom;
	}

	/**
	 * Derives the insets of child inside parent, where child is relative to the parent's origin;
	 * for example, a child of 10,10,80,20 in a 100 by 50 parent gives right 10 and bottom 20.
	 */
	public Padding(Rectangle child, Rectangle parent)
	{
		left = child.x;
		top = child.y;
		right = parent.width - (child.x + child.width);
		bottom = parent.height - (child.y + child.height);
	}
}
