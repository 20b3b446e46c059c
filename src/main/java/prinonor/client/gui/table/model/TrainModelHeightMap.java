package prinonor.client.gui.table.model;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.util.IIcon;
import net.minecraft.world.World;

import org.lwjgl.opengl.GL11;

/**
 * A small landscape around the model: columns of one block whose tops lie at the ground (y = 0)
 * along a track bed under the model and rise into low hills beside it, and a straight track along
 * x on the bed.
 */
@SideOnly(Side.CLIENT)
public class TrainModelHeightMap
{
	/** Columns from -SIZE to SIZE along x and z. */
	private static final int SIZE = 16;
	/** Half the distance between the rails' middles: standard gauge. */
	private static final float RAIL_OFFSET = 0.7175F, RAIL_WIDTH = 0.07F, RAIL_HEIGHT = 0.125F;

	private final Block block;
	/** Height of each column's top, indexed [x + SIZE][z + SIZE]. */
	private final int[][] heights = new int[2 * SIZE + 1][2 * SIZE + 1];


	public TrainModelHeightMap(Block block, World world)
	{
		this.block = block;
		// Without a world the seed is 0, so the hills then always come out the same.
		Random random = new Random(world != null ? world.func_82737_E() : 0L);
		for (int i = 0; i <= 2 * SIZE; ++i)
		{
			for (int k = 0; k <= 2 * SIZE; ++k)
			{
				// Distance in columns from the middle row (k = SIZE), which lies under the track.
				int side = Math.abs(k - SIZE);
				// Rows within 2 of the middle form the bed at 0, five columns wide. Farther out, a
				// column is (side - 3) / 3 plus 0 or 1 at random, capped at 3. For example, side 9
				// gives 2 or 3 and side 16 gives 3.
				heights[i][k] = side < 3 ? 0 : Math.min(3, (side - 3) / 3 + random.nextInt(2));
			}
		}
	}


	private int getHeight(int i, int k)
	{
		// Columns outside the grid count as ground, so the edge rows get walls down to y = 0.
		return i < 0 || k < 0 || i > 2 * SIZE || k > 2 * SIZE ? 0 : heights[i][k];
	}

	/** Adds the columns' visible faces to the tessellator, which is drawing quads; only pass 0 draws. */
	public void render(int pass)
	{
		if (pass != 0)
		{
			return;
		}
		Tessellator tessellator = Tessellator.field_78398_a;
		IIcon top = block.func_149691_a(1, 0), side = block.func_149691_a(2, 0);
		for (int i = 0; i <= 2 * SIZE; ++i)
		{
			for (int k = 0; k <= 2 * SIZE; ++k)
			{
				// Column i spans one block centred on x = i - SIZE, so i = SIZE covers -0.5 to
				// 0.5.
				float x = i - SIZE - 0.5F, z = k - SIZE - 0.5F, h = heights[i][k];
				if (top != null)
				{
					tessellator.func_78374_a(x, h, z, top.func_94209_e(), top.func_94206_g());
					tessellator.func_78374_a(x, h, z + 1, top.func_94209_e(), top.func_94210_h());
					tessellator.func_78374_a(x + 1, h, z + 1, top.func_94212_f(), top.func_94210_h());
					tessellator.func_78374_a(x + 1, h, z, top.func_94212_f(), top.func_94206_g());
				}
				if (side == null)
				{
					continue;
				}
				// Walls down to the lower neighbours towards -z and +z, the sides that face the track.
				for (int dir = -1; dir <= 1; dir += 2)
				{
					float low = getHeight(i, k + dir), edge = dir < 0 ? z : z + 1;
					// Swapping the ends for the +z wall keeps its corners in the same turning
					// order as seen from outside the column.
					float x0 = dir < 0 ? x : x + 1, x1 = dir < 0 ? x + 1 : x;
					// Only a lower neighbour leaves a face showing. Equal or higher ones hide it.
					if (low < h)
					{
						tessellator.func_78374_a(x0, h, edge, side.func_94209_e(), side.func_94206_g());
						tessellator.func_78374_a(x1, h, edge, side.func_94212_f(), side.func_94206_g());
						tessellator.func_78374_a(x1, low, edge, side.func_94212_f(), side.func_94210_h());
						tessellator.func_78374_a(x0, low, edge, side.func_94209_e(), side.func_94210_h());
					}
				}
			}
		}
	}

	/** Draws the track's rails on the bed, in pass 0. */
	public void renderTileEntityAndTrack(int pass)
	{
		if (pass != 0)
		{
			return;
		}
		// Untextured, so the rails take the flat colour. Texturing and white are restored
		// afterwards so later drawing is unaffected.
		GL11.glDisable(GL11.GL_TEXTURE_2D);
		GL11.glColor4f(0.45F, 0.45F, 0.5F, 1.0F);
		GL11.glBegin(GL11.GL_QUADS);
		for (int rail = -1; rail <= 1; rail += 2)
		{
			// Each rail is centred at ±RAIL_OFFSET: 0.6825 to 0.7525 on +z.
			float z0 = rail * RAIL_OFFSET - RAIL_WIDTH / 2, z1 = z0 + RAIL_WIDTH;
			GL11.glVertex3f(-SIZE, RAIL_HEIGHT, z0);
			GL11.glVertex3f(-SIZE, RAIL_HEIGHT, z1);
			GL11.glVertex3f(SIZE, RAIL_HEIGHT, z1);
			GL11.glVertex3f(SIZE, RAIL_HEIGHT, z0);
		}
		GL11.glEnd();
		GL11.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
		GL11.glEnable(GL11.GL_TEXTURE_2D);
	}
}
