package prinonor.signals.panel;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.awt.Point;
import java.util.Arrays;

import javax.annotation.Nullable;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

import prinonor.api.vehicles.part.util.BufferedTexture;
import prinonor.common.blocks.tileEntity.TileEntitySignalPanel;
import prinonor.signals.network.SignalDatabase;
import prinonor.signals.network.SignalState;

/**
 * The diagram of a signal panel: a grid of 24 by 16 nodes (tracks, signals, labels). On the server
 * the nodes follow the live signal states once a second, and every change reaches the clients
 * with the panel's tile entity.
 */
public class SignalPanel
{
	/**
	 * Positions outside 0..WIDTH-1 by 0..HEIGHT-1 are ignored by setNode, and getNode gives null
	 * for them.
	 */
	public static final int WIDTH = 24, HEIGHT = 16;
	/** Ticks between two updates of the nodes. */
	private static final int UPDATE_INTERVAL = 20;
	private static final String KEY_COUNT = "signalPanelNodeCount", KEY_X = "signalPanelNodeX", KEY_Y = "signalPanelNodeY";

	public TileEntitySignalPanel tileEntity;
	/** The diagram as shown on the panel's screen in the world, and when it was last drawn (System.nanoTime). */
	@SideOnly(Side.CLIENT)
	public BufferedTexture externalTexture;
	public long externalTextureRenderTime;

	private final ANode[][] nodes = new ANode[WIDTH][HEIGHT];
	private int ticks = 0;
	/** The panel as last sent to the clients. */
	private NBTTagCompound sent;


	public void setTileEntity(TileEntitySignalPanel tileEntity)
	{
		this.tileEntity = tileEntity;
	}

	/**
	 * On the server, once a second: updates the nodes and sends the panel to the clients if it
	 * changed.
	 */
	public void tick()
	{
		World world = tileEntity == null ? null : tileEntity.func_145831_w();
		// ticks starts at 0, so the first call updates, and after that every 20th call: ticks 0,
		// 20, 40.
		if (world == null || world.field_72995_K || ticks++ % UPDATE_INTERVAL != 0)
		{
			return;
		}
		for (ANode[] column : nodes)
		{
			for (ANode node : column)
			{
				if (node != null)
				{
					node.tick(this);
				}
			}
		}
		// Written in packet form and compared with the last panel sent, so an unchanged panel
		// sends nothing.
		NBTTagCompound nbt = new NBTTagCompound();
		writeToNBT(nbt, ESaveType.PACKET);
		if (!nbt.equals(sent))
		{
			sent = nbt;
			// Marking the block for update sends the tile entity, with this panel, to the clients.
			world.func_147471_g(tileEntity.field_145851_c, tileEntity.field_145848_d, tileEntity.field_145849_e);
		}
	}

	/**
	 * @return the node at the grid position, or null if there is none or the position is off the grid.
	 */
	@Nullable
	public ANode getNode(int x, int y)
	{
		return x >= 0 && x < WIDTH && y >= 0 && y < HEIGHT ? nodes[x][y] : null;
	}

	@Nullable
	public ANode getNode(@Nullable Point position)
	{
		return position == null ? null : getNode(position.x, position.y);
	}

	/**
	 * Puts the node at the grid position; null removes the node there.
	 */
	public void setNode(int x, int y, @Nullable ANode node)
	{
		if (x >= 0 && x < WIDTH && y >= 0 && y < HEIGHT)
		{
			nodes[x][y] = node;
		}
	}

	/**
	 * @return the latest state that the signal of this ID posted, or null if it posted none lately.
	 */
	@Nullable
	public SignalState getSignalState(String id)
	{
		World world = tileEntity == null ? null : tileEntity.func_145831_w();
		return world == null ? null : SignalDatabase.getSignalDatabase(world).querySignalStates(world, id);
	}

	public void readFromNBT(NBTTagCompound nbt, ESaveType saveType)
	{
		// Cleared first, so nodes that are absent from the NBT don't stay on the grid.
		for (ANode[] column : nodes)
		{
			Arrays.fill(column, null);
		}
		// A missing count reads as 0 and leaves the panel empty.
		for (int i = 0, count = nbt.func_74762_e(KEY_COUNT); i < count; i++)
		{
			setNode(nbt.func_74762_e(KEY_X + i), nbt.func_74762_e(KEY_Y + i), ANode.getNodeFromNBT(nbt, i, saveType));
		}
	}

	public void writeToNBT(NBTTagCompound nbt, ESaveType saveType)
	{
		// Nodes are numbered column by column; index i ties the X and Y keys to the node's own
		// keys.
		int count = 0;
		for (int x = 0; x < WIDTH; x++)
		{
			for (int y = 0; y < HEIGHT; y++)
			{
				if (nodes[x][y] != null)
				{
					nbt.func_74768_a(KEY_X + count, x);
					nbt.func_74768_a(KEY_Y + count, y);
					// count goes up only after the node is written, so the indices run from 0 to
					// count - 1 with no gaps.
					nodes[x][y].writeToNBT(nbt, count++, saveType);
				}
			}
		}
		// Written last; readFromNBT reads exactly this many entries.
		nbt.func_74768_a(KEY_COUNT, count);
	}
}
