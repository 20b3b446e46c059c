package prinonor.signals.panel;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Point;

import javax.annotation.Nullable;

import net.minecraft.nbt.NBTTagCompound;

/**
 * Base class for all signalling panel related diagram components, to be rendered on the signal panel diagram and/or to be displayed as
 * nodes in the node info panel.
 * ANode extends Object.
 */
public abstract class ANode
{
	protected static final Font FONT_PLAIN = new Font("Monospaced", Font.PLAIN, 12);
	protected static final Font FONT_HEADING = new Font("Monospaced", Font.PLAIN, 16);

	public static final int SIZE = 64;

	protected static final String KEY_BASE = "signalPanelNode";
	protected static final String KEY_NAME = "name";
	protected static final String KEY_ORIENTATION = "orientation";

	private String name;
	public int orientation;
	/**
	 * Dirty state is client-only; touching it on a dedicated server would fail because the field
	 * is stripped there.
	 */
	@SideOnly(Side.CLIENT)
	private boolean dirty;

	public ANode(final String name)
	{
		this.name = name;
		orientation = 0;
	}

	public void clearDirty()
	{
		dirty = false;
	}

	public abstract String getText();

	/**
	 * Factory method for creating a signalling panel node of the correct type from a NBT tag.
	 *
	 * @param nbt         reference to the NBT tag
	 * @param discriminator index of the node within the NBT tag
	 * @return a signalling panel node or null if the node object cannot be identified from the NBT tag
	 */
	@Nullable
	public static ANode getNodeFromNBT(final NBTTagCompound nbt, final int discriminator, final ESaveType saveType)
	{
		final ANode result;
		// The stored name string selects the subclass; it must match the NAME constant the
		// subclass passes to the super constructor, or the node reads back as null.
		switch (nbt.func_74779_i(KEY_BASE + discriminator + KEY_NAME)) {
		case NodeLabel.NAME:
			result = new NodeLabel();
			break;

		case NodeSignal.NAME:
			result = new NodeSignal();
			break;

		case NodeTrack.NAME:
			result = new NodeTrack();
			break;

		default:
			return null;
		}

		// Reading happens after construction so subclass defaults are overwritten by stored
		// values.
		result.readFromNBT(nbt, discriminator, saveType);

		return result;
	}

	public boolean isDirty()
	{
		return dirty;
	}

	public abstract boolean isTextEditable();

	public abstract boolean keyPressed(SignalPanel signalPanelGUI, int keycode, char character, Point positionOnGrid);

	public void markDirty()
	{
		dirty = true;
	}

	/**
	 * Without a save type, everything is read as a full packet.
	 */
	public void readFromNBT(final NBTTagCompound nbt, final int discriminator)
	{
		readFromNBT(nbt, discriminator, ESaveType.PACKET);
	}

	public void readFromNBT(final NBTTagCompound nbt, final int discriminator, final ESaveType saveType)
	{
		name = nbt.func_74779_i(KEY_BASE + discriminator + KEY_NAME);
		orientation = nbt.func_74762_e(KEY_BASE + discriminator + KEY_ORIENTATION);
	}

	public abstract void render(Graphics2D g, int x, int y);

	public abstract void renderInfo(Graphics2D g, int x, int y);

	/**
	 * Applies a text string to this node.
	 *
	 * @return true if diagram update is necessary
	 */
	public abstract boolean textEdit(String text);

	public abstract void tick(SignalPanel signalPanelGUI);

	/**
	 * Without a save type, everything is written as a full packet, including live state.
	 */
	public void writeToNBT(final NBTTagCompound nbt, final int discriminator)
	{
		writeToNBT(nbt, discriminator, ESaveType.PACKET);
	}

	public void writeToNBT(final NBTTagCompound nbt, final int discriminator, final ESaveType saveType)
	{
		nbt.func_74778_a(KEY_BASE + discriminator + KEY_NAME, name);
		nbt.func_74768_a(KEY_BASE + discriminator + KEY_ORIENTATION, orientation);
	}

}
