/*
 * Checks a platform tile entity in the running test game from placement through reload. Built with
 * the value 2, it reports a Modern_L type. It takes only some stacks as its texture block, and
 * keeps its type and texture through an NBT write and reload. The client world's tile at the same
 * spot carries that texture, and a null texture clears it. Once a straight track is laid beside
 * it, recalculateSides measures zero offset on both z sides.
 */
package prinonor.common.blocks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import net.minecraft.client.Minecraft;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.world.World;

import prinonor.TestGame;
import prinonor.TestTrains;
import prinonor.common.blocks.platforms.Modern_L;
import prinonor.common.blocks.tileEntity.TileEntityPlatform;
import prinonor.common.core.ModCenter;

public class PlatformTest {

	@BeforeClass
	public static void start() {
		TestGame.start();
	}

	@Test
	public void aPlatformTakesTextureBlocksKeepsItsTypeAndStateAndMeetsTheTrackEdge() {
		World world = TestGame.world();
		TileEntityPlatform platform = new TileEntityPlatform(2);
		world.func_147455_a(3, 64, 0, platform);
		assertTrue(platform.getType() instanceof Modern_L);
		// Three stacks are refused before one is accepted, so the texture compared after the
		// reload can only be that last block.
		assertFalse(platform.setBlockTexture(new ItemStack(Blocks.field_150348_b)));
		assertFalse(platform.setBlockTexture(new ItemStack(ModCenter.BlockTrackBase)));
		assertFalse(platform.setBlockTexture(new ItemStack(ModCenter.ItemPart)));
		assertTrue(platform.setBlockTexture(new ItemStack(Blocks.field_150339_S)));

		NBTTagCompound nbt = new NBTTagCompound();
		platform.func_145841_b(nbt);
		TileEntityPlatform loaded = (TileEntityPlatform) TileEntity.func_145827_c(nbt);
		assertEquals(Modern_L.class, loaded.getType().getClass());
		assertTrue(ItemStack.func_77989_b(platform.getBlockTexture(), loaded.getBlockTexture()));
		// The client world's tile at the same coordinates must already carry the texture, with no
		// tick run in between.
		TileEntityPlatform client = (TileEntityPlatform) Minecraft.func_71410_x().field_71441_e.func_147438_o(3, 64, 0);
		assertEquals(Blocks.field_150339_S, net.minecraft.block.Block.func_149634_a(client.getBlockTexture().func_77973_b()));
		assertTrue(platform.setBlockTexture(null));
		assertNull(platform.getBlockTexture());

		// The straight is laid only after the texture checks, and recalculateSides is called again
		// so the offsets reflect the new neighbour.
		TestTrains.track(world, "ZnD_StraightMaint_0000_0000", 0, 64, 1, 8);
		platform.recalculateSides();
		assertEquals(0F, platform.getOffsetNegZ(), 1e-6);
		assertEquals(0F, platform.getOffsetPosZ(), 1e-6);
	}
}
