package prinonor.common.blocks.tileEntity;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.shader.TesselatorVertexState;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityMinecart;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

import prinonor.api.items.IItemTrackPart.ETrackPart;
import prinonor.api.structures.signals.ISignal;
import prinonor.api.structures.signals.ISignalMagnet;
import prinonor.api.structures.tracks.EDirection;
import prinonor.api.structures.tracks.IRailwaySection;
import prinonor.api.structures.tracks.ITrackBase;
import prinonor.api.structures.tracks.Path;
import prinonor.api.structures.tracks.RailwaySectionBase;
import prinonor.client.render.ICachedVertexState;
import prinonor.common.core.registry.ModTrackRegistry;
import prinonor.common.util.TrackHelpers;
import prinonor.trackpack.common.section.ARailwaySectionTrackPackSignalMagnet;
import prinonor.trackpack.common.section.RailwaySectionTrackPack;

/**
 * The main block of a track: its section, orientation, direction and build stage, and the
 * section's numbered fields. Finished tracks carry minecarts along their path. On the client it
 * keeps the vertex states that its renderer caches. A signal can lock
 * the track's points for the path it has set.
 */
public class TileEntityTrackBase extends TileEntity implements ITrackBase, ICachedVertexState
{
	/** Field holding the client's cached vertex state. */
	public static final int INDEX_VERTEX_STATE = 10;
	/** Field holding the client's cached vertex state of the concrete bed. */
	public static final int INDEX_CONCRETE_BED_STATE = 12;
	/** Speed cap of minecarts on the track. */
	private static final double MINECART_MAX_SPEED = 0.4D;
	/** Field holding the path that the points are set to. */
	private static final int INDEX_POINT_PATH = 5;
	/** Ticks that a signal's lock on the points lasts unless the signal renews it. */
	private static final long INTERLOCK_LIFESPAN = 100L;
	/** The world time at which each minecart was last moved by a track. */
	private static final Map<EntityMinecart, Long> MOVED = new WeakHashMap<EntityMinecart, Long>();
	
	private IRailwaySection section;
	private int orientation;
	private EDirection direction = EDirection.NONE;
	private EStateOfShape state = EStateOfShape.BUILDINGGUIDE;
	private final Map<Integer, Object> fields = new HashMap<Integer, Object>();
	/** Position of the signal that locks the points, or null; and when it last locked them. */
	private int[] interlockingSignal;
	private long interlockingTime;
	
	
	/**
	 * Lays out a new track of the section as a building guide.
	 */
	public void setup(IRailwaySection section, int orientation, EDirection direction)
	{
		this.section = section;
		this.orientation = orientation & 3;
		this.direction = direction;
		this.state = EStateOfShape.BUILDINGGUIDE;
		fields.clear();
		section.initializeTrack(this);
	}
	
	@Override
	@SuppressWarnings("unchecked")
	public <T> T getField(int index, T defaultValue, Class<T> type)
	{
		Object value = fields.get(index);
		return type.isInstance(value) ? (T) value : defaultValue;
	}
	
	@Override
	public void setField(int index, Object value)
	{
		fields.put(index, value);
	}
	
	@Override
	public int getOrientation()
	{
		return orientation;
	}
	
	@Override
	public EDirection getDirectionOfSection()
	{
		return direction;
	}
	
	@Override
	public IRailwaySection getInstanceOfShape()
	{
		return section;
	}
	
	@Override
	public EStateOfShape getStateOfShape()
	{
		return state;
	}
	
	@Override
	public int getX()
	{
		return field_145851_c;
	}
	
	@Override
	public int getY()
	{
		return field_145848_d;
	}
	
	@Override
	public int getZ()
	{
		return field_145849_e;
	}
	
	/**
	 * @return the world positions {x, y, z} of the section's blocks, the main block first.
	 */
	public List<int[]> getBlocks()
	{
		List<int[]> blocks = RailwaySectionBase.getGagBlocksWithRotation(0, orientation, section.getGagBlocks(direction));
		for (int[] block : blocks)
		{
			block[0] += field_145851_c;
			block[1] += field_145848_d;
			block[2] += field_145849_e;
		}
		return blocks;
	}
	
	/**
	 * Adds one track part of the kind that the build stage waits for; when the stage has all its
	 * parts, the track moves on to the next stage.
	 * 
	 * @return whether the part was taken.
	 */
	public boolean addPart(ETrackPart part, int damage)
	{
		if (part == ETrackPart.MAGNET)
		{
			// A section that can carry a magnet takes one, on field 2.
			if (!(section instanceof ISignalMagnet) || getField(ARailwaySectionTrackPackSignalMagnet.INDEX_HASMAGNET, false, Boolean.class))
			{
				return false;
			}
			setField(ARailwaySectionTrackPackSignalMagnet.INDEX_HASMAGNET, true);
			markForUpdate();
			return true;
		}
		if (section == null || part == null || part != state.partNeeded)
		{
			return false;
		}
		if (part == ETrackPart.TRACKBED)
		{
			setField(RailwaySectionTrackPack.INDEX_TRACKBED, damage);
		}
		int added = getField(RailwaySectionTrackPack.INDEX_PARTS_ADDED, 0, Integer.class) + 1;
		if (added >= section.getPartsNeeded(part))
		{
			added = 0;
			do
			{
				state = state.next();
			}
			while (!state.isFinished() && section.getPartsNeeded(state.partNeeded) == 0);
		}
		setField(RailwaySectionTrackPack.INDEX_PARTS_ADDED, added);
		markForUpdate();
		return true;
	}
	
	/**
	 * @return the path that the points are set to: field 5 on a section of several paths, else 0.
	 */
	public int getPath()
	{
		int path = section != null && section.getPaths().length > 1 ? getField(INDEX_POINT_PATH, 0, Integer.class) : 0;
		return path > 0 && path < section.getPaths().length ? path : 0;
	}
	
	/**
	 * @return whether a signal locks the points: one that still stands and has renewed its lock lately.
	 */
	public boolean isInterlocked(World world)
	{
		if (interlockingSignal == null || world.func_82737_E() - interlockingTime > INTERLOCK_LIFESPAN)
		{
			return false;
		}
		TileEntity signal = world.func_147438_o(interlockingSignal[0], interlockingSignal[1], interlockingSignal[2]);
		return signal instanceof TileEntitySignal && ((TileEntitySignal) signal).getSignal() != null;
	}
	
	public boolean isInterlockedBy(World world, ISignal signal)
	{
		return signal != null && isInterlocked(world) && interlockingSignal[0] == signal.getX() && interlockingSignal[1] == signal.getY() && interlockingSignal[2] == signal.getZ();
	}
	
	/**
	 * Locks the points for the signal, or renews its lock; null releases them.
	 */
	public void interlock(World world, ISignal signal)
	{
		interlockingSignal = signal == null ? null : new int[] { signal.getX(), signal.getY(), signal.getZ() };
		interlockingTime = world.func_82737_E();
		func_70296_d();
	}
	
	/** Calls markDirty() and sends the track to the clients. */
	public void markForUpdate()
	{
		func_70296_d();
		field_145850_b.func_147471_g(field_145851_c, field_145848_d, field_145849_e);
	}
	
	@Override
	public double[][] getPositionOnTrack(Entity entity, double x, double y, double z, float yaw, float pitch)
	{
		Path path = section.getPaths()[getPath()];
		double[] local = RailwaySectionBase.rotate(-orientation & 3, x - field_145851_c - 0.5D, z - field_145849_e - 0.5D);
		double[] nearest = path.getNearest(local[0] + 0.5D, local[1] + 0.5D, entity instanceof EntityMinecart);
		double[] world = RailwaySectionBase.rotate(orientation, nearest[0] - 0.5D, nearest[2] - 0.5D);
		return new double[][] {
			{ field_145851_c + 0.5D + world[0], field_145848_d + nearest[1], field_145849_e + 0.5D + world[1] },
			{ MathHelper.func_76142_g((float) nearest[3] + 90F * orientation), nearest[4] } };
	}
	
	@Override
	public void func_145845_h()
	{
		if (section == null)
		{
			return;
		}
		Map<Integer, Object> updated = section.onUpdate(field_145850_b, field_145851_c, field_145848_d, field_145849_e, this, new HashMap<Integer, Object>(fields));
		fields.clear();
		fields.putAll(updated);
		
		if (!field_145850_b.field_72995_K && state.isFinished())
		{
			// Each cart is moved once a tick, by the block it stands in, even when carried into another block or section.
			Long now = field_145850_b.func_82737_E();
			for (int[] block : getBlocks())
			{
				AxisAlignedBB box = AxisAlignedBB.func_72330_a(block[0], block[1], block[2], block[0] + 1, block[1] + 2, block[2] + 1);
				for (Object entity : field_145850_b.func_72872_a(EntityMinecart.class, box))
				{
					EntityMinecart minecart = (EntityMinecart) entity;
					if (MathHelper.func_76128_c(minecart.field_70165_t) == block[0] && MathHelper.func_76128_c(minecart.field_70161_v) == block[2] && !now.equals(MOVED.put(minecart, now)))
					{
						TrackHelpers.computeMinecartMovement(block[0], block[1], block[2], MINECART_MAX_SPEED, minecart, this);
					}
				}
			}
		}
	}
	
	@Override
	public void func_145834_a(World world)
	{
		super.func_145834_a(world);
		if (world.field_72995_K)
		{
			ICachedVertexState.objectList.add(new WeakReference<ICachedVertexState>(this));
		}
	}
	
	@Override
	@SideOnly(Side.CLIENT)
	public void onVertexStateReset()
	{
		setField(INDEX_VERTEX_STATE, null);
		if (getField(INDEX_CONCRETE_BED_STATE, null, TesselatorVertexState.class) != null)
		{
			setField(INDEX_CONCRETE_BED_STATE, null);
		}
	}
	
	@Override
	public Packet func_145844_m()
	{
		NBTTagCompound nbt = new NBTTagCompound();
		func_145841_b(nbt);
		return new S35PacketUpdateTileEntity(field_145851_c, field_145848_d, field_145849_e, 1, nbt);
	}
	
	@Override
	public void onDataPacket(NetworkManager manager, S35PacketUpdateTileEntity packet)
	{
		func_145839_a(packet.func_148857_g());
		// The look has changed, so the cached vertex state is dropped.
		setField(INDEX_VERTEX_STATE, null);
	}
	
	@Override
	public void func_145839_a(NBTTagCompound nbt)
	{
		super.func_145839_a(nbt);
		section = ModTrackRegistry.getSection(nbt.func_74779_i("Instance"));
		orientation = nbt.func_74762_e("Orientation") & 3;
		direction = EDirection.fromString(nbt.func_74779_i("Direction"));
		state = EStateOfShape.values()[MathHelper.func_76125_a(nbt.func_74762_e("State"), 0, EStateOfShape.values().length - 1)];
		if (section != null)
		{
			section.onReadFromNBT(nbt, this);
		}
		interlockingSignal = nbt.func_74764_b("Interlocking") ? nbt.func_74759_k("Interlocking") : null;
		interlockingTime = nbt.func_74763_f("InterlockingTime");
	}
	
	@Override
	public void func_145841_b(NBTTagCompound nbt)
	{
		super.func_145841_b(nbt);
		if (section != null)
		{
			nbt.func_74778_a("Instance", section.getInstanceName());
			section.onWriteToNBT(nbt, this);
		}
		nbt.func_74768_a("Orientation", orientation);
		nbt.func_74778_a("Direction", direction.name());
		nbt.func_74768_a("State", state.ordinal());
		if (interlockingSignal != null)
		{
			nbt.func_74783_a("Interlocking", interlockingSignal);
			nbt.func_74772_a("InterlockingTime", interlockingTime);
		}
	}
	
	@Override
	@SideOnly(Side.CLIENT)
	public AxisAlignedBB getRenderBoundingBox()
	{
		if (section == null)
		{
			return super.getRenderBoundingBox();
		}
		int[] far = getBlocks().get(getBlocks().size() - 1);
		return AxisAlignedBB.func_72330_a(Math.min(field_145851_c, far[0]), field_145848_d, Math.min(field_145849_e, far[2]), Math.max(field_145851_c, far[0]) + 1, field_145848_d + 2, Math.max(field_145849_e, far[2]) + 1);
	}
}
