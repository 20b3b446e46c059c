/*
 * Track block shared by a section's main block and its further blocks. Right-clicking any of them
 * with a track part finds the main tile entity through getTrack and, on the server, feeds the part
 * into its build stages; one item is taken from the stack unless the player is in creative mode.
 * Breaking any block finds the same main tile entity and clears the section's other blocks before
 * the normal removal. The block drops nothing and is drawn only by its tile entity's renderer.
 */
package prinonor.common.blocks;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.block.BlockContainer;
import net.minecraft.client.renderer.texture.IIconRegister;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

import prinonor.api.items.IItemTrackPart;
import prinonor.api.structures.tracks.ITrackBase;
import prinonor.common.blocks.material.MaterialTrack;
import prinonor.common.blocks.tileEntity.TileEntityTrackBase;
import prinonor.common.blocks.tileEntity.TileEntityTrackBaseGag;

/**
 * Track block. Meta 0 is a section's main block ({@link TileEntityTrackBase}), meta 1 one of its
 * further blocks ({@link TileEntityTrackBaseGag}). Track parts used on any of them build the
 * section; breaking one removes the whole section.
 */
public class BlockTrackBase extends BlockContainer
{
	public BlockTrackBase()
	{
		super(new MaterialTrack());
		func_149663_c("prinonor.blocks.track");
		func_149711_c(1.0F);
		// The bounds are a flat slab 0.125 of a block high over the full block area.
		func_149676_a(0.0F, 0.0F, 0.0F, 1.0F, 0.125F, 1.0F);
	}
	
	
	@Override
	public TileEntity func_149915_a(World world, int meta)
	{
		// Only meta 0 gets the main tile entity; every other meta gets a gag.
		return meta == 0 ? new TileEntityTrackBase() : new TileEntityTrackBaseGag();
	}
	
	/**
	 * @return the main block's track of the section that the block belongs to, or null.
	 */
	public static TileEntityTrackBase getTrack(World world, int x, int y, int z)
	{
		TileEntity tileEntity = world.func_147438_o(x, y, z);
		// A gag defers to its source tile, and a main block is itself the answer. Anything else,
		// or a source that is not a main track, gives null.
		ITrackBase track = tileEntity instanceof TileEntityTrackBaseGag ? ((TileEntityTrackBaseGag) tileEntity).getSourceTile(world) : (ITrackBase) null;
		if (tileEntity instanceof TileEntityTrackBase)
		{
			track = (ITrackBase) tileEntity;
		}
		return track instanceof TileEntityTrackBase ? (TileEntityTrackBase) track : null;
	}
	
	@Override
	public boolean func_149727_a(World world, int x, int y, int z, EntityPlayer player, int side, float hitX, float hitY, float hitZ)
	{
		ItemStack held = player.func_70694_bm();
		TileEntityTrackBase track = getTrack(world, x, y, z);
		if (held == null || !(held.func_77973_b() instanceof IItemTrackPart) || track == null)
		{
			return false;
		}
		// The part is added only on the server, which then sends the track to clients. The client
		// still returns true, so the click counts as used there too.
		if (!world.field_72995_K && track.addPart(((IItemTrackPart) held.func_77973_b()).type(held), held.func_77960_j()) && !player.field_71075_bZ.field_75098_d)
		{
			--held.field_77994_a;
		}
		return true;
	}
	
	@Override
	public void func_149749_a(World world, int x, int y, int z, Block block, int meta)
	{
		TileEntityTrackBase track = getTrack(world, x, y, z);
		if (track != null && track.getInstanceOfShape() != null)
		{
			// A block already replaced by something else is left alone.
			for (int[] part : track.getBlocks())
			{
				if (world.func_147439_a(part[0], part[1], part[2]) == this)
				{
					world.func_147468_f(part[0], part[1], part[2]);
				}
			}
		}
		super.func_149749_a(world, x, y, z, block, meta);
	}
	
	@Override
	public Item func_149650_a(int meta, Random random, int fortune)
	{
		// Breaking a track block drops no item.
		return null;
	}
	
	@Override
	public int func_149645_b()
	{
		// Render type -1 makes the block renderer draw nothing, leaving the track to the tile
		// entity renderer.
		return -1;
	}
	
	@Override
	public boolean func_149662_c()
	{
		// Not opaque and not a full cube, so neighbouring faces are still drawn around the thin
		// track.
		return false;
	}
	
	@Override
	public boolean func_149686_d()
	{
		return false;
	}
	
	@Override
	@SideOnly(Side.CLIENT)
	public void func_149651_a(IIconRegister icon)
	{
		field_149761_L = icon.func_94245_a("prinonor:blockCollisionbox");
	}
}
