/*
 * Places a railway section from a blueprint stack used on the top face of a block. It finds the
 * section by its NBT name in ModTrackRegistry and rotates the section's gag offsets to the
 * player's facing. It checks that every target spot is replaceable, then sets the main track block
 * and the gag blocks one above the clicked block and points each gag back to the main block.
 */
package prinonor.common.items;

import java.util.List;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.world.World;

import prinonor.api.structures.tracks.EDirection;
import prinonor.api.structures.tracks.IRailwaySection;
import prinonor.api.structures.tracks.RailwaySectionBase;
import prinonor.common.blocks.tileEntity.TileEntityTrackBase;
import prinonor.common.blocks.tileEntity.TileEntityTrackBaseGag;
import prinonor.common.core.ModCenter;
import prinonor.common.core.ModCreativeTabs;
import prinonor.common.core.registry.ModTrackRegistry;
import prinonor.common.util.ZnDMathHelper;

/**
 * Track blueprint, printed at the engineer's table: NBT "Instance" names the section, "Flag" its
 * direction. Used on the ground, it lays out the section as a building guide in the direction the
 * player faces.
 */
public class ItemEngineersBlueprint extends Item
{
	public ItemEngineersBlueprint()
	{
		func_77637_a(ModCreativeTabs.generic);
		func_77625_d(1);
		func_77655_b("prinonor.items.engineersBlueprint");
	}
	
	@Override
	public boolean func_77648_a(ItemStack stack, EntityPlayer player, World world, int x, int y, int z, int side, float hitX, float hitY, float hitZ)
	{
		// A stack without NBT, or with a name that is not registered, gives no section.
		IRailwaySection section = stack.func_77942_o() ? ModTrackRegistry.getSection(stack.func_77978_p().func_74779_i("Instance")) : null;
		// Only the top face (side 1) counts, and only the server places blocks; the client returns
		// false.
		if (section == null || side != 1 || world.field_72995_K)
		{
			return false;
		}
		EDirection direction = EDirection.fromString(stack.func_77978_p().func_74779_i("Flag"));
		// Facing +x is orientation 0, +z 1, -x 2, -z 3.
		int orientation = (ZnDMathHelper.getRotation(player.field_70177_z) + 3) % 4;
		// The loops below treat the first offset as the main block's own spot and place gags at
		// all the rest.
		List<int[]> blocks = RailwaySectionBase.getGagBlocksWithRotation(0, orientation, section.getGagBlocks(direction));
		for (int[] block : blocks)
		{
			// Every spot is checked before any block is set, so one blocked spot leaves the world
			// unchanged.
			if (!world.func_147439_a(x + block[0], y + 1 + block[1], z + block[2]).isReplaceable(world, x + block[0], y + 1 + block[1], z + block[2]))
			{
				return false;
			}
		}
		// Meta 0 makes the main track block and meta 1 a gag; flag 2 sends the change to clients.
		world.func_147465_d(x, y + 1, z, ModCenter.BlockTrackBase, 0, 2);
		// The cast relies on BlockTrackBase with meta 0 creating a TileEntityTrackBase.
		TileEntityTrackBase track = (TileEntityTrackBase) world.func_147438_o(x, y + 1, z);
		track.setup(section, orientation, direction);
		for (int[] block : blocks.subList(1, blocks.size()))
		{
			world.func_147465_d(x + block[0], y + 1 + block[1], z + block[2], ModCenter.BlockTrackBase, 1, 2);
			((TileEntityTrackBaseGag) world.func_147438_o(x + block[0], y + 1 + block[1], z + block[2])).setSource(x, y + 1, z);
		}
		// Called once, after every gag is set.
		track.markForUpdate();
		return true;
	}
}
