// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package net.minecraft.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.command.IEntitySelector;
import net.minecraft.entity.Entity;
import net.minecraft.init.Blocks;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.world.storage.MapStorage;
import net.minecraft.world.storage.SaveHandler;
import net.minecraftforge.common.util.ForgeDirection;

/**
 * A world of one dimension, on the server or (remote) on the client: blocks with metadata, tile
 * entities and entities, kept in maps. A tick advances time and updates tile entities and
 * entities. Block updates marked on the server reach the client's world of the same dimension,
 * with the tile entity's description packet, and so does the server's time. Saved data lives in
 * its {@link SaveHandler}, which a world loaded later from the same save reads back.
 */
public class World implements IBlockAccess {
	public final boolean field_72995_K;
	public final int dimension;
	public final Random field_73012_v = new Random();
	public final MapStorage perWorldStorage;
	public final SaveHandler field_73019_z;
	public final List<Entity> field_72996_f = new ArrayList<Entity>();
	public final List<TileEntity> field_147482_g = new ArrayList<TileEntity>();
	private final Map<Long, Block> blocks = new HashMap<Long, Block>();
	private final Map<Long, Integer> metadata = new HashMap<Long, Integer>();
	private final Map<Long, TileEntity> tileEntities = new HashMap<Long, TileEntity>();
	private long totalTime;

	public World(SaveHandler saveHandler, int dimension, boolean isRemote) {
		this.dimension = dimension;
		this.field_72995_K = isRemote;
		this.field_73019_z = saveHandler;
		this.perWorldStorage = new MapStorage(saveHandler);
		NBTTagCompound level = saveHandler == null ? null : saveHandler.readData("level");
		if (level != null) {
			totalTime = level.func_74763_f("Time");
		}
	}

	private static long key(int x, int y, int z) {
		return ((long) x & 0x3FFFFFF) << 38 | ((long) z & 0x3FFFFFF) << 12 | (y & 0xFFF);
	}

	public long func_82737_E() {
		return totalTime;
	}

	/** One game tick: time advances (on the server, the client's world of this dimension learns it), then every tile entity and entity is updated. */
	public void func_72835_b() {
		totalTime++;
		Minecraft mc = Minecraft.func_71410_x();
		if (!field_72995_K && mc != null && mc.field_71441_e != null && mc.field_71441_e != this && mc.field_71441_e.dimension == dimension) {
			mc.field_71441_e.totalTime = totalTime;
		}
		for (TileEntity tileEntity : new ArrayList<TileEntity>(field_147482_g)) {
			if (!tileEntity.func_145837_r() && tileEntity.canUpdate()) {
				tileEntity.func_145845_h();
			}
		}
		for (Entity entity : new ArrayList<Entity>(field_72996_f)) {
			if (!entity.field_70128_L) {
				entity.func_70071_h_();
			}
			if (entity.field_70128_L) {
				field_72996_f.remove(entity);
			}
		}
	}

	@Override
	public Block func_147439_a(int x, int y, int z) {
		Block block = blocks.get(key(x, y, z));
		return block == null ? Blocks.field_150350_a : block;
	}

	@Override
	public int func_72805_g(int x, int y, int z) {
		Integer meta = metadata.get(key(x, y, z));
		return meta == null ? 0 : meta;
	}

	@Override
	public boolean func_147437_c(int x, int y, int z) {
		return func_147439_a(x, y, z) == Blocks.field_150350_a;
	}

	/** setBlock: replaces the block and its tile entity; flag 1 notifies the neighbours (of the old block), flag 2 marks the block for update. */
	public boolean func_147465_d(int x, int y, int z, Block block, int meta, int flags) {
		long key = key(x, y, z);
		Block old = func_147439_a(x, y, z);
		int oldMeta = func_72805_g(x, y, z);
		if (old == block && oldMeta == meta) {
			return false;
		}
		// As in the game, the new block is in place when the old one's breakBlock runs, and the
		// old tile entity is still there for it.
		if (block == Blocks.field_150350_a) {
			blocks.remove(key);
			metadata.remove(key);
		} else {
			blocks.put(key, block);
			metadata.put(key, meta & 15);
		}
		if (old != block) {
			if (!field_72995_K) {
				old.func_149749_a(this, x, y, z, old, oldMeta);
			}
			func_147475_p(x, y, z);
			if (!field_72995_K) {
				block.func_149726_b(this, x, y, z);
			}
			if (block.hasTileEntity(meta) && func_147439_a(x, y, z) == block) {
				TileEntity tileEntity = block.createTileEntity(this, meta);
				if (tileEntity != null) {
					func_147455_a(x, y, z, tileEntity);
				}
			}
		} else {
			TileEntity tileEntity = tileEntities.get(key);
			if (tileEntity != null) {
				tileEntity.func_145836_u();
			}
		}
		if ((flags & 2) != 0) {
			func_147471_g(x, y, z);
		}
		if ((flags & 1) != 0) {
			// As in the game, the neighbours learn which block was there before.
			func_147444_c(x, y, z, old);
		}
		return true;
	}

	public boolean func_147449_b(int x, int y, int z, Block block) {
		return func_147465_d(x, y, z, block, 0, 3);
	}

	public boolean func_147468_f(int x, int y, int z) {
		return func_147465_d(x, y, z, Blocks.field_150350_a, 0, 3);
	}

	/** setBlockMetadataWithNotify */
	public boolean func_72921_c(int x, int y, int z, int meta, int flags) {
		long key = key(x, y, z);
		if (!blocks.containsKey(key) || func_72805_g(x, y, z) == (meta & 15)) {
			return false;
		}
		metadata.put(key, meta & 15);
		// As in the game, a block that has a tile entity at its new metadata gets one now.
		TileEntity tileEntity = func_147439_a(x, y, z).hasTileEntity(meta & 15) ? func_147438_o(x, y, z) : tileEntities.get(key);
		if (tileEntity != null) {
			tileEntity.func_145836_u();
		}
		if ((flags & 2) != 0) {
			func_147471_g(x, y, z);
		}
		if ((flags & 1) != 0) {
			func_147444_c(x, y, z, func_147439_a(x, y, z));
		}
		return true;
	}

	/** getTileEntity: the block's tile entity, created if the block should have one and has none yet. */
	@Override
	public TileEntity func_147438_o(int x, int y, int z) {
		long key = key(x, y, z);
		TileEntity tileEntity = tileEntities.get(key);
		if (tileEntity != null && tileEntity.func_145837_r()) {
			tileEntities.remove(key);
			field_147482_g.remove(tileEntity);
			tileEntity = null;
		}
		if (tileEntity == null) {
			Block block = func_147439_a(x, y, z);
			int meta = func_72805_g(x, y, z);
			if (block.hasTileEntity(meta)) {
				tileEntity = block.createTileEntity(this, meta);
				if (tileEntity != null) {
					func_147455_a(x, y, z, tileEntity);
				}
			}
		}
		return tileEntity;
	}

	/** setTileEntity */
	public void func_147455_a(int x, int y, int z, TileEntity tileEntity) {
		long key = key(x, y, z);
		TileEntity old = tileEntities.remove(key);
		if (old != null) {
			old.func_145843_s();
			field_147482_g.remove(old);
		}
		tileEntity.func_145834_a(this);
		tileEntity.field_145851_c = x;
		tileEntity.field_145848_d = y;
		tileEntity.field_145849_e = z;
		tileEntity.func_145829_t();
		tileEntities.put(key, tileEntity);
		field_147482_g.add(tileEntity);
	}

	/** removeTileEntity */
	public void func_147475_p(int x, int y, int z) {
		TileEntity tileEntity = tileEntities.remove(key(x, y, z));
		if (tileEntity != null) {
			tileEntity.func_145843_s();
			field_147482_g.remove(tileEntity);
		}
	}

	/**
	 * markBlockForUpdate: on the server, the block, its metadata and its tile entity's
	 * description packet are sent to the client's world of this dimension.
	 */
	public void func_147471_g(int x, int y, int z) {
		Minecraft mc = Minecraft.func_71410_x();
		if (field_72995_K || mc == null || mc.field_71441_e == null || mc.field_71441_e == this || mc.field_71441_e.dimension != dimension) {
			return;
		}
		World client = mc.field_71441_e;
		long key = key(x, y, z);
		Block block = func_147439_a(x, y, z);
		if (client.func_147439_a(x, y, z) != block || client.func_72805_g(x, y, z) != func_72805_g(x, y, z)) {
			// The client refreshes a mod's tile entity whenever its block or metadata changes.
			client.func_147475_p(x, y, z);
		}
		if (block == Blocks.field_150350_a) {
			client.blocks.remove(key);
			client.metadata.remove(key);
		} else {
			client.blocks.put(key, block);
			client.metadata.put(key, func_72805_g(x, y, z));
		}
		TileEntity tileEntity = tileEntities.get(key);
		if (tileEntity != null) {
			Packet packet = tileEntity.func_145844_m();
			TileEntity clientTileEntity = client.func_147438_o(x, y, z);
			if (clientTileEntity == null) {
				// A tile entity that the client's block does not make comes with the chunk's data.
				NBTTagCompound nbt = new NBTTagCompound();
				tileEntity.func_145841_b(nbt);
				clientTileEntity = TileEntity.func_145827_c(nbt);
				client.func_147455_a(x, y, z, clientTileEntity);
			}
			if (packet instanceof S35PacketUpdateTileEntity && clientTileEntity != null) {
				clientTileEntity.onDataPacket(null, (S35PacketUpdateTileEntity) packet);
			}
		}
	}

	/** notifyBlockChange: the six neighbours are told that this block changed. */
	public void func_147444_c(int x, int y, int z, Block block) {
		func_147459_d(x, y, z, block);
	}

	/** notifyBlocksOfNeighborChange: the six neighbours are told that this block changed. */
	public void func_147459_d(int x, int y, int z, Block block) {
		func_147460_e(x - 1, y, z, block);
		func_147460_e(x + 1, y, z, block);
		func_147460_e(x, y - 1, z, block);
		func_147460_e(x, y + 1, z, block);
		func_147460_e(x, y, z - 1, block);
		func_147460_e(x, y, z + 1, block);
	}

	/** notifyBlockOfNeighborChange */
	public void func_147460_e(int x, int y, int z, Block neighbor) {
		if (!field_72995_K) {
			func_147439_a(x, y, z).func_149695_a(this, x, y, z, neighbor);
		}
	}

	/** Tells comparators beside the block that its contents changed; the stand-in has none. */
	public void func_147453_f(int x, int y, int z, Block block) {
	}

	/** isBlockIndirectlyGettingPowered: whether a neighbour gives the block redstone power. */
	public boolean func_72864_z(int x, int y, int z) {
		// Only a neighbour's own weak power counts here; the game also lets a solid neighbour pass
		// on power it receives.
		return func_147439_a(x, y - 1, z).func_149709_b(this, x, y - 1, z, 0) > 0 || func_147439_a(x, y + 1, z).func_149709_b(this, x, y + 1, z, 1) > 0
				|| func_147439_a(x, y, z - 1).func_149709_b(this, x, y, z - 1, 2) > 0 || func_147439_a(x, y, z + 1).func_149709_b(this, x, y, z + 1, 3) > 0
				|| func_147439_a(x - 1, y, z).func_149709_b(this, x - 1, y, z, 4) > 0 || func_147439_a(x + 1, y, z).func_149709_b(this, x + 1, y, z, 5) > 0;
	}

	@Override
	public boolean isSideSolid(int x, int y, int z, ForgeDirection side, boolean _default) {
		// The default is ignored, as every block counts as loaded; the game returns it for
		// unloaded or out-of-range positions.
		return func_147439_a(x, y, z).isSideSolid(this, x, y, z, side);
	}

	public boolean isSideSolid(int x, int y, int z, ForgeDirection side) {
		return isSideSolid(x, y, z, side, false);
	}

	/** canPlaceEntityOnSide: whether the block may be placed there, i.e. the block there is replaceable. */
	public boolean func_147472_a(Block block, int x, int y, int z, boolean skipCollisionCheck, int side, Entity entity, net.minecraft.item.ItemStack stack) {
		// Unlike the game, entities in the way and the placed block's canReplace are not checked.
		return block != null && func_147439_a(x, y, z).isReplaceable(this, x, y, z);
	}

	/** getEntitiesWithinAABB */
	@SuppressWarnings("rawtypes")
	public List func_72872_a(Class<?> type, AxisAlignedBB box) {
		List<Entity> found = new ArrayList<Entity>();
		for (Entity entity : field_72996_f) {
			if (type.isInstance(entity) && !entity.field_70128_L && entity.field_70121_D.func_72326_a(box)) {
				found.add(entity);
			}
		}
		return found;
	}

	/** selectEntitiesWithinAABB: the entities of the type in the box that the selector takes. */
	public List<Entity> func_82733_a(Class<?> type, AxisAlignedBB box, IEntitySelector selector) {
		List<Entity> found = func_72872_a(type, box);
		if (selector != null) {
			for (Iterator<Entity> it = found.iterator(); it.hasNext();) {
				if (!selector.func_82704_a(it.next())) {
					it.remove();
				}
			}
		}
		return found;
	}

	/** getEntitiesWithinAABBExcludingEntity */
	@SuppressWarnings("unchecked")
	public List<Entity> func_72839_b(Entity excluded, AxisAlignedBB box) {
		List<Entity> found = func_72872_a(Entity.class, box);
		found.remove(excluded);
		return found;
	}

	/** getEntityByID */
	public Entity func_73045_a(int id) {
		for (Entity entity : field_72996_f) {
			if (entity.func_145782_y() == id) {
				return entity;
			}
		}
		return null;
	}

	/** spawnEntityInWorld */
	public boolean func_72838_d(Entity entity) {
		// Always true: unlike Forge, no join event is fired that could cancel the spawn.
		entity.field_70170_p = this;
		entity.field_70175_ag = true;
		field_72996_f.add(entity);
		return true;
	}

	/** blockExists: the stand-in's world has every block loaded. */
	public boolean func_72899_e(int x, int y, int z) {
		return true;
	}

	/** getLightBrightnessForSkyBlocks: the stand-in's world is fully lit. */
	public int func_72802_i(int x, int y, int z, int minBlockLight) {
		// Sky light 15 from bit 20, block light 15 from bit 4: 15728880; minBlockLight is ignored.
		return 15 << 20 | 15 << 4;
	}

	/** The names of the particles spawned, in order; they are not drawn here. */
	public final List<String> particles = new ArrayList<String>();

	/** spawnParticle */
	public void func_72869_a(String name, double x, double y, double z, double motionX, double motionY, double motionZ) {
		particles.add(name);
	}

	/** Sounds are not played here. */
	public void func_72908_a(double x, double y, double z, String sound, float volume, float pitch) {
	}
}
