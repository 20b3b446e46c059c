package prinonor.signals.common;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

import org.apache.logging.log4j.Level;

import prinonor.api.structures.signals.BalisePulse;
import prinonor.api.structures.signals.ISignal;
import prinonor.api.structures.signals.ISignalMagnet;
import prinonor.api.structures.signals.SignalBlockState;
import prinonor.api.structures.signals.SignalIndication;
import prinonor.api.structures.signals.SignalPath;
import prinonor.api.structures.signals.SignalProperty;
import prinonor.api.util.ColorRGBA;
import prinonor.api.util.Vec4i;
import prinonor.common.blocks.tileEntity.TileEntitySignal;
import prinonor.common.blocks.tileEntity.TileEntityTrackBase;
import prinonor.common.core.ModCenter;
import prinonor.common.util.ZnDMathHelper;
import prinonor.signals.network.SignalCommand;
import prinonor.signals.network.SignalDatabase;
import prinonor.signals.network.SignalState;
import prinonor.trackpack.common.section.ARailwaySectionTrackPackSignalMagnet;

/**
 * Default Signal implementation.
 */
public abstract class ASignal implements ISignal
{
	/* Ticks between two path ticks. */
	private static final int TICK_TIMER_MAX = 40;

	/* Signal lamp colours. */
	public static final ColorRGBA SIGNAL_GREEN = new ColorRGBA(0.15F, 1.0F, 0.3F);
	public static final ColorRGBA SIGNAL_AMBER = new ColorRGBA(1.0F, 0.75F, 0.0F);
	public static final ColorRGBA SIGNAL_RED = new ColorRGBA(1.0F, 0.05F, 0.05F);
	public static final ColorRGBA SIGNAL_LUNAR = new ColorRGBA(0.68F, 0.8F, 1.0F);
	public static final ColorRGBA SIGNAL_WHITE = new ColorRGBA(1.0F, 1.0F, 1.0F);

	/** Coordinates of the points to interlock, each with the path the point has to be set to in <code>interlockList.get(n).w</code>. */
	public ArrayList<Vec4i> interlockList;

	protected final String unlocalisedName;
	/** This Signal's Tile Entity. */
	protected TileEntitySignal tileEntity;
	/** True if the signal's magnet link exists. */
	protected boolean hasMagnet = false;
	/** Coordinates of this signal's magnet track. */
	protected int targetMagnetX = 0;
	protected int targetMagnetY = 0;
	protected int targetMagnetZ = 0;
	/** State of interlocking.<br>0 = Not interlocked at all.<br>1 = Interlocking prevented from further progress.<br>2 = Point/other interlocked part(s) are/is set but not locked.<br>3 = Fully interlocked.<br>4 = No suitable path. */
	protected int interlockState = 0;
	/** Number of path ticks during which no interlocking is attempted. Set when a deadlock was detected. */
	protected int interlockTimeout = 0;
	protected int deadlockTimer = 0;
	/** All possible paths this signal can trigger. */
	public ArrayList<SignalPath> paths;
	/** The path the signal currently displays, null if none chosen. */
	protected SignalPath chosenPath = null;
	/** The path saved for overriding, null if no default path required. */
	protected Integer pathOverride;
	/** True if signal is externally controlled and shall not choose any path itself. */
	protected boolean externallyControlled = false;
	/** Next train that approaches this signal. */
	protected String approachingTrainIdentifier = "";
	protected String approachingTrainDestination = "";
	protected long approachingTrainPokeTime = 0L;
	/** List of additional block properties (one-way, post offset, redstone, chunk debug). */
	protected HashMap<String, SignalProperty> properties;
	/** Keys for block properties. */
	protected String KEY_ONEWAY = "oneWay";
	protected String KEY_POSTOFFSET = "postOffset";
	/** Key for redstone operation. */
	protected String KEY_REDSTONE = "redstoneOperation";
	/** Key for debugging chunk loads. */
	protected String KEY_CHUNK_DEBUG = "chunkDebug";
	/** Identifier of the signal. */
	protected String ID;
	/** Length of the signal block. */
	protected float blockLength = 0.0F;
	protected boolean shunting = false;
	public String note;
	/** Blocks free from this signal. */
	protected int blocksFree = 0;
	protected boolean hasTrainInInterlocking = false;
	/** The route currently indicated. */
	protected String indicatedRoute = "";
	/** Speed limit of the chosen path. */
	protected float speedLimit = 40F;
	/** The next signal's speed limitation. */
	protected float nextSpeedLimit = 0.0F;
	/** Ticks until the next path tick. */
	protected int signalTickTimer = TICK_TIMER_MAX;
	/** Debug for path finding. */
	protected ArrayList<Double> pathDebug;
	/** Debug for interlocking. */
	protected ArrayList<Vec3> interlockDebug;


	/**
	 * Creates a new Signal.
	 * 
	 * @param name
	 *        - the unlocalised Name.
	 */
	public ASignal(String name)
	{
		this.unlocalisedName = name;
		this.properties = new HashMap<String, SignalProperty>();
		this.interlockList = new ArrayList<Vec4i>();
		this.paths = new ArrayList<SignalPath>();
		this.properties.put(KEY_ONEWAY, new SignalProperty(0, 0, 1));
		this.properties.put(KEY_POSTOFFSET, new SignalProperty(1, -1, 1));
		this.properties.put(KEY_REDSTONE, new SignalProperty(0, 0, 2));
		this.properties.put(KEY_CHUNK_DEBUG, new SignalProperty(0, 0, 1));
		// Starts each signal at a random point of the 40-tick cycle, so signals placed or loaded
		// together do not all run their path tick on the same game tick.
		this.signalTickTimer = ZnDMathHelper.ranInt(0, TICK_TIMER_MAX);
		this.pathDebug = new ArrayList<Double>();
		this.interlockDebug = new ArrayList<Vec3>();
	}


	@Override
	public void addPath(SignalPath path)
	{
		paths.add(path);
	}


	/**
	 * Clears all interlocked tracks.
	 */
	protected void clearInterlocking()
	{
		// Counts released points only for the log message.
		int i = 0;
		for (Vec4i p : interlockList)
		{
			TileEntity tileEntity = this.tileEntity.func_145831_w().func_147438_o(p.x, p.y, p.z);
			if (tileEntity instanceof TileEntityTrackBase)
			{
				TileEntityTrackBase track = (TileEntityTrackBase)tileEntity;
				if (track.isInterlockedBy(this.tileEntity.func_145831_w(), this))
				{
					// Passing null releases the lock held by this signal.
					track.interlock(this.tileEntity.func_145831_w(), null);
					track.setField(5, -1);
					i++ ;
				}
			}
		}

		if (i >= 1)
		{
			ModCenter.log.printf(Level.DEBUG, "[%s] Released %d point(s) from my control.", getID(), i);
		}
	}


	/** Re-Interlocks. */
	protected void refreshInterlocking()
	{
		int i = 0;
		for (Vec4i p : interlockList)
		{
			TileEntity tileEntity = this.tileEntity.func_145831_w().func_147438_o(p.x, p.y, p.z);
			if (tileEntity instanceof TileEntityTrackBase)
			{
				TileEntityTrackBase track = (TileEntityTrackBase)tileEntity;
				if (track.isInterlockedBy(this.tileEntity.func_145831_w(), this))
				{
					track.interlock(this.tileEntity.func_145831_w(), this);
					interlockDebug.add(Vec3.func_72443_a(p.x - getX() + 0.5F, p.y - getY() + 0.125F, p.z - getZ() + 0.5F));
					i++ ;
				}
			}
		}

		if (i >= 1)
		{
			ModCenter.log.printf(Level.DEBUG, "[%s] Kept %d point(s) under control.", getID(), i);
		}
	}


	@Override
	public void danger()
	{
		// Setting danger does not release interlocking; callers do that separately where needed.
		this.blocksFree = 0;
		markForUpdate();
	}


	/**
	 * Returns this signal's additional properties.
	 */
	@Override
	public HashMap<String, SignalProperty> getAdditionalProperties()
	{
		return this.properties;
	}


	/**
	 * Getting the block length of this signal.
	 * 
	 * @return Length of the signal block.
	 */
	@Override
	public float getBlockLength()
	{
		return this.blockLength;
	}


	/**
	 * Returns the path finding debug data.
	 * 
	 * @return Path debug data.
	 */
	@Override
	public ArrayList<Double> getDebugPath()
	{
		return this.pathDebug;
	}


	/**
	 * Returns a list of debug positions.<br>This can be used to draw positions where interlocking was performed.
	 * 
	 * @return List of positions.
	 */
	@Override
	public ArrayList<Vec3> getDebugInterlocking()
	{
		return this.interlockDebug;
	}


	/**
	 * Returns this Signal's ID.<br>
	 * If no ID is set yet, one is created from the current time (HHmm).
	 * 
	 * @return This Signal's ID.
	 */
	@Override
	public String getID()
	{
		// The generated ID uses only the hour and minute. It is written to NBT and read back on
		// load, which keeps it stable afterwards.
		if (ID == null)
		{
			ID = new SimpleDateFormat("HHmm").format(new Date());
			return ID;
		}
		return ID;
	}


	/**
	 * Returns an indication data object.<br>The data aggregates the information of the current signal aspect.
	 * 
	 * @return Indication data object.
	 */
	@Override
	public SignalIndication getIndication()
	{
		// The speed limit is reported as 0 whenever no block is free. A danger aspect never
		// carries a permitted speed.
		return new SignalIndication(blocksFree, blocksFree > 0 ? speedLimit : 0F, nextSpeedLimit, indicatedRoute, hasTrainInInterlocking);
	}


	/**
	 * Returns a list of all interlocked tracks.
	 * 
	 * @return The list of interlocked tracks.
	 */
	@Override
	public ArrayList<Vec4i> getInterlockedTracks()
	{
		return this.interlockList;
	}


	/**
	 * Utility method.<br>
	 * Returns the magnet data.
	 * 
	 * @param world
	 * @param x
	 * @param y
	 * @param z
	 * @return TileEntityTrackBase or null, on no magnet found.
	 */
	public static TileEntityTrackBase getMagnet(World world, int x, int y, int z)
	{
		TileEntity magnet = world.func_147438_o(x, y, z);

		if (magnet instanceof TileEntityTrackBase)
		{
			TileEntityTrackBase trackBase = (TileEntityTrackBase)magnet;

			if (trackBase.getInstanceOfShape() instanceof ISignalMagnet)
			{
				return trackBase;
			}
		}

		return null;
	}


	/**
	 * Returns the lang String name of this signal.<br>Use this to translate the name properly.
	 * 
	 * @return This signal's name.
	 */
	@Override
	public String getName()
	{
		return this.unlocalisedName;
	}


	/**
	 * Getting the signal's path connections.
	 * 
	 * @return List of SignalPath objects.
	 */
	@Override
	public ArrayList<SignalPath> getPaths()
	{
		return this.paths;
	}


	/**
	 * Return this Signal's redstone operation mode.
	 */
	public ERedstoneMode getRedstoneMode()
	{
		SignalProperty prop = properties.get(KEY_REDSTONE);
		if (prop != null)
		{
			switch (prop.get())
			{
				case 1:
					return ERedstoneMode.REDSTONE_ENABLED;

				case 2:
					return ERedstoneMode.REDSTONE_DISABLED;

				case 0:
				default:

			}
		}

		return ERedstoneMode.NORMAL;
	}


	/**
	 * Returns the TileEntity instance related to this Signal.
	 * 
	 * @return The related TileEntity.
	 */
	@Override
	public TileEntity getTileEntity()
	{
		return this.tileEntity;
	}


	@Override
	public int getX()
	{
		return tileEntity.field_145851_c;
	}


	@Override
	public int getY()
	{
		return tileEntity.field_145848_d;
	}


	@Override
	public int getZ()
	{
		return tileEntity.field_145849_e;
	}


	/**
	 * Returns whether this signal is externally controlled.
	 * 
	 * @return True, if this signal is externally controlled.
	 */
	@Override
	public boolean isControlled()
	{
		return this.externallyControlled;
	}


	/**
	 * Checks if the signal is configured to be "one-way".
	 * 
	 * @return True, if signal is oneway.
	 */
	@Override
	public boolean isOneWay()
	{
		SignalProperty prop = properties.get(KEY_ONEWAY);
		return prop != null && prop.get() != 0;
	}


	@Override
	public void markForUpdate()
	{
		if (tileEntity != null)
		{
			tileEntity.func_70296_d();
			if (tileEntity.func_145830_o())
			{
				tileEntity.func_145831_w().func_147471_g(getX(), getY(), getZ());
			}
		}
	}


	/**
	 * Links this Signal logic to a TileEntitySignal object.
	 * 
	 * @param tileEntitySignal
	 */
	@Override
	public void onTileEntityChange(TileEntitySignal tileEntitySignal)
	{
		this.tileEntity = tileEntitySignal;
		markForUpdate();
	}


	/**
	 * Signal tick.
	 */
	@Override
	public void onUpdate()
	{
		if (this.tileEntity.func_145831_w() == null)
		{
			return;
		}

		/* Run path tick. */
		if (!this.tileEntity.func_145831_w().field_72995_K && --this.signalTickTimer <= 0)
		{
			this.pathTick();
			// Status is posted after the path tick, so the database sees this cycle's result.
			this.updateStatus();
			this.signalTickTimer = TICK_TIMER_MAX;
		}

		/* Update lamps. */
		this.updateLamps();
	}


	/**
	 * Right now, all possible signal operations are split into two subroutines: onUpdate
	 * and pathTick. The onUpdate method shall manage directly signal rendering related jobs,
	 * such as updateLamps. Everything else like querying signal distance and so on shall be
	 * part of the path tick instead. The path tick is called once every TICK_TIMER_MAX ticks only.
	 */
	@Override
	public void pathTick()
	{
		if (this.tileEntity.func_145831_w() == null || this.tileEntity.func_145831_w().field_72995_K)
		{
			return;
		}

		/*
		 * Update information on this signal.
		 */
		/* Reset certain values. */
		this.shunting = false;
		if (this.interlockDebug == null)
		{
			this.interlockDebug = new ArrayList<Vec3>();
		}
		this.interlockDebug.clear();

		/* Act upon redstone. */
		if (this.getRedstoneMode() != ERedstoneMode.NORMAL)
		{
			boolean isPowered = tileEntity.func_145831_w().func_72864_z(getX(), getY(), getZ());

			if ((this.getRedstoneMode() == ERedstoneMode.REDSTONE_ENABLED && !isPowered) || (this.getRedstoneMode() == ERedstoneMode.REDSTONE_DISABLED && isPowered))
			{
				danger();
				clearInterlocking();
				return;
			}
		}

		/* Get magnet data. */
		TileEntityTrackBase magnet = ASignal.getMagnet(this.tileEntity.func_145831_w(), targetMagnetX, targetMagnetY, targetMagnetZ);
		this.hasMagnet = magnet != null;

		if (!this.hasMagnet)
		{
			danger();
			return;
		}
		// Any magnet whose has-magnet field is not true keeps the signal at danger, like a missing magnet.
		if (!magnet.getField(ARailwaySectionTrackPackSignalMagnet.INDEX_HASMAGNET, false, Boolean.class))
		{
			danger();
			return;
		}

		/* Empty some data. */
		this.speedLimit = -1F;
		this.nextSpeedLimit = -1F;
		this.indicatedRoute = "";

		/* Query external commands for this signal. */
		final World world = getTileEntity().func_145831_w();
		SignalCommand command = SignalDatabase.getSignalDatabase(world).querySignalCommands(world, getID());

		if (command != null)
		{
			if (command.controlled != null)
			{
				this.externallyControlled = command.controlled;
			}
			// A negative manual path from the database clears any saved override. A null value
			// leaves it untouched.
			if (command.manualPath != null)
			{
				if (command.manualPath >= 0)
				{
					this.pathOverride = command.manualPath;
				}
				else
				{
					this.pathOverride = null;
				}
			}
		}

		/* Determine path. */
		Vec3 pos = Vec3.func_72443_a(0D, 0D, 0D);
		Vec3 dir = Vec3.func_72443_a(1D, 0D, 0D);
		magnet.getOrientation();

		/* Save position. */
		pos.field_72450_a += magnet.field_145851_c + 0.5D;
		pos.field_72448_b += magnet.field_145848_d + 0.125D;
		pos.field_72449_c += magnet.field_145849_e + 0.5D;

		/* Set direction. */
		dir = BalisePulse.getSignalMagnetDirection(magnet);

		/* Create pulse and start computation. */
		boolean enableChunkDebug = this.properties.get(KEY_CHUNK_DEBUG).get() != 0;
		BalisePulse pulse = new BalisePulse(pos, dir);
		SignalBlockState blockState = pulse.getSignalBlockState(getTileEntity().func_145831_w(), enableChunkDebug);

		/* Get information from signal block detection. */
		this.note = blockState.note;
		this.hasTrainInInterlocking = blockState.hasTrainInInterlocking;
		if (blockState.pathDebug != null)
		{
			this.pathDebug = blockState.pathDebug;
		}
		else
		{
			this.pathDebug = null;
		}

		/*
		 * Decision making.
		 */
		this.interlockState = 0;
		// With no paths and no external control, no interlocking happens. interlockState stays 0
		// and the aspect comes from block detection alone.
		if (this.paths.isEmpty())
		{
			/* Handle externally (no own path decision making). */
			if (this.externallyControlled)
			{
				danger();
				markForUpdate();
				return;
			}
		}
		else
		{
			/* Own decision making with paths. */
			boolean wasPoked = world.func_82737_E() - approachingTrainPokeTime <= 100L;

			/* No train poked us. */
			if (!wasPoked && !externallyControlled)
			{
				// Without a recent poke, the signal holds danger. It keeps its own points locked
				// only while a train is inside the interlocking, and releases them otherwise.
				danger();

				/* Block the rails toward us, if required. */
				if (blockState.hasTrainInInterlocking)
				{
					refreshInterlocking();
				}

				/* Else clear it. */
				else
				{
					clearInterlocking();
				}

				return;
			}

			/* Train within the interlocking. */
			if (blockState.hasTrainInInterlocking)
			{
				// A train inside the interlocking freezes the route: points stay locked and no new
				// path is chosen.
				danger();

				/* Just block the rails and don't change anything. */
				refreshInterlocking();

				this.interlockState = 1;
				return;
			}

			/* We got a poke, we're not blocked, that means we're now able to choose a path. */
			chosenPath = null;

			if (!externallyControlled)
			{
				/* Base our preferences on the train's desired destination. Strictly compare. */
				for (SignalPath p : this.paths)
				{
					// The train's destination is trimmed and upper-cased, but the path destination
					// is compared as stored. A path only matches if its destination is saved in
					// upper case without surrounding spaces.
					if (this.approachingTrainDestination.trim().toUpperCase().equals(p.destination))
					{
						chosenPath = p;
						break;
					}
				}

				/* Default path, otherwise we cannot just get started. */
				if (chosenPath == null)
				{
					for (SignalPath p : this.paths)
					{
						if (p.defaultChoice)
						{
							chosenPath = p;
							break;
						}
					}
				}
			}

			/* A different path was manually overwritten. */
			else if (pathOverride != null && pathOverride >= 0 && pathOverride < this.paths.size())
			{
				chosenPath = this.paths.get(pathOverride);
			}

			/* No suitable path. :( */
			if (chosenPath == null)
			{
				danger();
				clearInterlocking();

				this.interlockState = 4;
				ModCenter.log.printf(Level.DEBUG, "[%s] No suitable path available.", getID());
				return;
			}

			/* In case the path is a shunting path. */
			if (chosenPath.shunting)
			{
				this.shunting = true;
			}

			/* Apply path indication. */
			indicatedRoute = chosenPath.indication;
			// Copies the path's list, so later changes to interlockList do not alter the stored
			// path.
			interlockList = new ArrayList<Vec4i>(chosenPath.interlocking);

			/* Interlocking Timeout. */
			boolean rejectInterlocking = !(this.interlockTimeout <= 0);

			if (this.interlockTimeout > 0)
			{
				this.interlockTimeout-- ;
			}

			if (rejectInterlocking)
			{
				/* Stay there. */
				danger();

				this.interlockState = 1;
				return;
			}

			/* Test for others. */
			for (Vec4i p : interlockList)
			{
				TileEntity tileEntity = world.func_147438_o(p.x, p.y, p.z);
				if (tileEntity instanceof TileEntityTrackBase)
				{
					TileEntityTrackBase track = (TileEntityTrackBase)tileEntity;

					/* Interlocked by another signal. */
					if (track.isInterlocked(world))
					{
						if (!track.isInterlockedBy(world, this))
						{
							ModCenter.log.printf(Level.DEBUG, "[%s] Another signal has interlocked part of this route. Stopping.", getID());
							danger();
							this.interlockState = 1;
							return;
						}
					}
				}

				/* Invalid point set. */
				else
				{
					danger();
					this.interlockState = 1;
					this.note = String.format("Track coordinate is broken (%d, %d, %d).", p.x, p.y, p.z);
					return;
				}
			}

			/* All set, interlock rails. */
			boolean result = true;

			for (Vec4i p : this.interlockList)
			{
				TileEntity tileEntity = world.func_147438_o(p.x, p.y, p.z);
				if (tileEntity instanceof TileEntityTrackBase)
				{
					TileEntityTrackBase track = (TileEntityTrackBase)tileEntity;

					// A point interlocked on this tick does not count as ready yet. Its position
					// is checked on a later path tick, so full interlocking takes at least two
					// path ticks.
					if (!track.isInterlocked(world))
					{
						ModCenter.log.printf(Level.DEBUG, "[%s] Interlocking relevant points now.", getID());
						track.interlock(world, this);

						/* Nope, not yet fully interlocked. */
						result = false;
					}

					/* Set to another signal? */
					else if (!track.isInterlockedBy(world, this))
					{
						ModCenter.log.printf(Level.DEBUG, "[%s] Relevant points are currently interlocked by another signal.", getID());
						this.interlockState = 1;
						result = false;
						break;
					}

					else
					{
						track.interlock(world, this);

						/* Set flag for debugging. */
						interlockDebug.add(Vec3.func_72443_a(p.x - getX() + 0.5F, p.y - this.getY() + 0.125F, p.z - this.getZ() + 0.5F));

						// A point already held by this signal but on the wrong path is switched to
						// p.w. The route becomes ready only on a later tick, once getPath matches.
						if (track.getPath() != p.w)
						{
							ModCenter.log.printf(Level.DEBUG, "[%s] Changing path of track.", getID());
							track.setField(5, p.w);
							track.markForUpdate();

							/* Nope, not yet fully interlocked. */
							result = false;
						}
						else
						{
							ModCenter.log.printf(Level.DEBUG, "[%s] Track is on the correct path.", getID());
						}
					}
				}

				/* Not valid? */
				else
				{
					result = false;
					break;
				}
			}

			if (!result)
			{
				danger();
				/* Not yet fully interlocked. */
				if (this.interlockState == 0)
				{
					this.interlockState = 2;
				}
				return;
			}

			ModCenter.log.printf(Level.DEBUG, "[%s] Fully interlocked.", getID());

			/* Set speed limit. */
			if (chosenPath.speed > 0)
			{
				this.speedLimit = (float)chosenPath.speed;
			}

			/* Now fully interlocked. */
			this.interlockState = 3;
		}

		/*
		 * Now finally find out what this signal shows exactly.
		 */
		/* Set the block length to at least 1 meter. */
		this.blockLength = Math.max(1F, blockState.blockLength);

		/* Train in this block? */
		if (blockState.hasTrain)
		{
			danger();

			/* Train occupies this block, interlocking can't progress. */
			if (this.interlockState >= 1)
			{
				this.interlockState = 1;
			}

			/* Train in the block but not in the interlocking; count towards a deadlock. */
			if (!blockState.hasTrainInInterlocking)
			{
				deadlockTimer++ ;
			}

			/* Deadlock! */
			if (deadlockTimer >= 3 && !shunting)
			{
				ModCenter.log.printf(Level.DEBUG, "[%s] Deadlocked! Relinquishing interlocking now.", getID());
				timeoutInterlocking();
			}

			if (!shunting)
			{
				return;
			}
		}
		else
		{
			deadlockTimer = 0;
		}

		/* Shunting, okay. */
		if (shunting)
		{
			/* Allow moving one block. */
			if (this.interlockState == 1 || this.interlockState == 3)
			{
				this.blocksFree = 1;
				this.interlockState = 3;
			}

			markForUpdate();
			return;
		}

		/* Take over the next signal's indication. */
		if (blockState.nextSignal != null)
		{
			// In a bidirectional section, a train inside the next signal's interlocking forces
			// danger here, whatever that signal reports as free.
			if (blockState.bidirectionalSection && blockState.nextSignal.getIndication().getHasTrainInInterlocking())
			{
				this.blocksFree = 0;
			}
			else
			{
				// Each signal shows one more free block than the signal ahead of it. For example,
				// if the next signal shows 3, this one shows 4. Chained signals therefore count up
				// toward the approaching train.
				this.blocksFree = blockState.nextSignal.getIndication().getBlocksFree() + 1;
			}

			this.nextSpeedLimit = blockState.nextSignal.getIndication().getSpeedLimit();
			this.blockLength = blockState.blockLength;

			// Caps the count at 11, so a long chain of clear blocks never reports more than 11.
			if (this.blocksFree > 11)
			{
				this.blocksFree = 11;
			}
			markForUpdate();
		}

		/* No next signal, but the block ends at a buffer. */
		else if (blockState.hasBuffer)
		{
			this.blocksFree = 1;
			markForUpdate();
		}

		/* Nothing found. */
		else
		{
			danger();
		}

		markForUpdate();
	}


	/**
	 * Indicates the next train destination, so that the signal may switch correctly.
	 * 
	 * @param destination
	 */
	@Override
	public void poke(String destination)
	{
		this.poke(destination, "");
	}


	@Override
	public void poke(String destination, String identifier)
	{
		this.approachingTrainIdentifier = identifier;
		this.approachingTrainDestination = destination;
		this.approachingTrainPokeTime = this.tileEntity.func_145831_w().func_82737_E();
	}


	/**
	 * Reads data from NBT tag compound.<br>Override this method to load more complicated data.
	 * 
	 * @param nbt
	 *        - tag compound load from.
	 */
	@Override
	public void readFromNBT(NBTTagCompound nbt)
	{
		this.blockLength = nbt.func_74760_g("blockLength");
		this.blocksFree = nbt.func_74762_e("blocksFree");
		this.hasTrainInInterlocking = nbt.func_74767_n("hasTrainInInterlocking");
		this.setID(nbt.func_74779_i("ID"));
		this.speedLimit = nbt.func_74760_g("speedLimit");
		this.nextSpeedLimit = nbt.func_74760_g("nextSpeedLimit");
		this.shunting = nbt.func_74767_n("shunting");
		this.indicatedRoute = nbt.func_74779_i("indicatedRoute");
		this.approachingTrainIdentifier = nbt.func_74779_i("approachingTrainIdentifier");
		// The destination is stored under "approachingTrain"; this key must match writeToNBT.
		this.approachingTrainDestination = nbt.func_74779_i("approachingTrain");
		this.approachingTrainPokeTime = nbt.func_74763_f("approachingTrainTime");
		this.externallyControlled = nbt.func_74767_n("externallyControlled");
		this.note = nbt.func_74779_i("note");
		this.hasMagnet = nbt.func_74767_n("hasMagnet");
		this.targetMagnetX = nbt.func_74762_e("magnetX");
		this.targetMagnetY = nbt.func_74762_e("magnetY");
		this.targetMagnetZ = nbt.func_74762_e("magnetZ");
		this.interlockList.clear();

		for (int i = 0, l = nbt.func_74762_e("interlockCount"); i < l; i++ )
		{
			interlockList.add(new Vec4i(nbt.func_74762_e("interlockX" + i), nbt.func_74762_e("interlockY" + i), nbt.func_74762_e("interlockZ" + i), nbt.func_74762_e("interlockW" + i)));
		}

		this.interlockState = nbt.func_74762_e("interlockState");
		this.interlockTimeout = nbt.func_74762_e("interlockTimeout");
		// The key is written only when an override exists, so its absence means no override.
		if (nbt.func_74764_b("pathOverride"))
		{
			this.pathOverride = nbt.func_74762_e("pathOverride");
		}
		else
		{
			this.pathOverride = null;
		}
		this.paths.clear();

		/* Paths. */
		for (int i = 0, l = nbt.func_74762_e("pathCount"); i < l; i++ )
		{
			SignalPath p = new SignalPath();
			p.readFromNBT(nbt, "path" + i);
			this.paths.add(p);
		}

		/* Finally, load properties. */
		updateProperties(nbt.func_74775_l("properties"));

		/* Path debug. */
		int size = nbt.func_74762_e("pathDebugSize");
		// A stored size of 0 restores a null list, matching writeToNBT, which writes 0 for a null
		// list.
		if (size > 0)
		{
			this.pathDebug = new ArrayList<Double>();
			for (int i = 0; i < size; i++ )
			{
				this.pathDebug.add(nbt.func_74769_h("pathDebug" + i));
			}
		}
		else
		{
			this.pathDebug = null;
		}

		/* Interlocking debug. */
		size = nbt.func_74762_e("interlockDebugSize");
		if (size >= 1)
		{
			this.interlockDebug = new ArrayList<Vec3>();
			for (int i = 0; i < size; i++ )
			{
				this.interlockDebug.add(Vec3.func_72443_a(nbt.func_74769_h("interlockDebug" + i + "x"), nbt.func_74769_h("interlockDebug" + i + "y"), nbt.func_74769_h("interlockDebug" + i + "z")));
			}
		}
		else
		{
			this.interlockDebug = null;
		}
	}


	/**
	 * Helper method to save block properties.
	 * 
	 * @param nbt
	 *        - to save to.
	 */
	public void saveProperties(NBTTagCompound nbt)
	{
		// The property keys double as NBT names and must match those read in updateProperties.
		this.properties.get(KEY_ONEWAY).writeToNBT(nbt, KEY_ONEWAY);
		this.properties.get(KEY_REDSTONE).writeToNBT(nbt, KEY_REDSTONE);
		this.properties.get(KEY_CHUNK_DEBUG).writeToNBT(nbt, KEY_CHUNK_DEBUG);
	}


	/**
	 * Sets this Signal's ID.
	 * 
	 * @param newID
	 *        - the signal's ID.
	 */
	@Override
	public void setID(String newID)
	{
		// Marks for update only when the ID actually changes, so reloading the same ID causes no
		// extra update.
		if (ID == null || !ID.equals(newID))
		{
			ID = newID;
			markForUpdate();
		}
	}


	/**
	 * Sets the signal's parent track by magnet coordinates.<br>Origin needs to implement ISignalMagnet.
	 * 
	 * @param x
	 * @param y
	 * @param z
	 */
	@Override
	public void setTargetMagnet(int x, int y, int z)
	{
		this.targetMagnetX = x;
		this.targetMagnetY = y;
		this.targetMagnetZ = z;
		markForUpdate();
	}


	/**
	 * Directly timeouts the interlocking.<br>Useful if a deadlock was detected.
	 */
	private void timeoutInterlocking()
	{
		clearInterlocking();
		// Raises the timeout to at least 5 path ticks. A longer remaining timeout is never
		// shortened.
		if (this.interlockTimeout < 5)
		{
			this.interlockTimeout = 5;
		}
	}


	/**
	 * Allows the signal to update lamp information.<br>
	 * To ensure proper rendering, this method is REQUIRED to be overridden.
	 */
	public abstract void updateLamps();


	/**
	 * Updates properties from the given data.<br>Override this method to implement custom property structures.
	 * 
	 * @param nbt
	 *        - data to read.
	 */
	public void updateProperties(NBTTagCompound nbt)
	{
		this.properties.get(KEY_ONEWAY).readFromNBT(nbt, KEY_ONEWAY);
		this.properties.get(KEY_REDSTONE).readFromNBT(nbt, KEY_REDSTONE);
		this.properties.get(KEY_CHUNK_DEBUG).readFromNBT(nbt, KEY_CHUNK_DEBUG);
	}


	/**
	 * Update signal status in global database.
	 */
	protected void updateStatus()
	{
		SignalState newEntry = new SignalState();
		newEntry.ID = this.getID();
		newEntry.x = this.getX();
		newEntry.y = this.getY();
		newEntry.z = this.getZ();
		newEntry.time = this.getTileEntity().func_145831_w().func_82737_E();
		newEntry.activePath = this.chosenPath != null ? this.chosenPath.destination : "";
		newEntry.berth = this.getTileEntity().func_145831_w().func_82737_E() - this.approachingTrainPokeTime <= 100L ? this.approachingTrainIdentifier : "";
		newEntry.blocksFree = this.blocksFree;
		// The cast truncates toward zero. The -1 "no limit" marker is kept as -1.
		newEntry.speedLimit = (int)this.speedLimit;
		newEntry.obstructed = this.hasTrainInInterlocking;

		if (this.externallyControlled)
		{
			// Operation modes: 2 means externally controlled, 1 means own path choice, 0 means
			// block detection only.
			newEntry.operationMode = 2;
		}
		else if (!this.paths.isEmpty())
		{
			newEntry.operationMode = 1;
		}
		else
		{
			newEntry.operationMode = 0;
		}

		/* Copy paths. */
		newEntry.paths = new ArrayList<SignalPath>(this.paths);

		/* Finally post into database. */
		SignalDatabase.getSignalDatabase(this.getTileEntity().func_145831_w()).submitSignalState(newEntry);
	}


	/**
	 * Writes data to NBT tag compound.<br>Override this method to save more complex data.
	 * 
	 * @param nbt
	 *        - tag compound to save in.
	 */
	@Override
	public void writeToNBT(NBTTagCompound nbt)
	{
		nbt.func_74776_a("blockLength", this.blockLength);
		nbt.func_74768_a("blocksFree", this.blocksFree);
		nbt.func_74757_a("hasTrainInInterlocking", this.hasTrainInInterlocking);
		nbt.func_74778_a("ID", this.getID());
		nbt.func_74776_a("speedLimit", this.speedLimit);
		nbt.func_74776_a("nextSpeedLimit", this.nextSpeedLimit);
		nbt.func_74757_a("shunting", this.shunting);
		nbt.func_74778_a("indicatedRoute", this.indicatedRoute);
		nbt.func_74772_a("approachingTrainTime", this.approachingTrainPokeTime);
		nbt.func_74778_a("approachingTrain", this.approachingTrainDestination);
		nbt.func_74778_a("approachingTrainIdentifier", this.approachingTrainIdentifier);
		nbt.func_74757_a("externallyControlled", this.externallyControlled);

		if (this.note != null && !this.note.isEmpty())
		{
			nbt.func_74778_a("note", this.note);
		}
		else
		{
			nbt.func_74778_a("note", "Debug information unavailable.");
		}

		nbt.func_74757_a("hasMagnet", this.hasMagnet);
		nbt.func_74768_a("magnetX", this.targetMagnetX);
		nbt.func_74768_a("magnetY", this.targetMagnetY);
		nbt.func_74768_a("magnetZ", this.targetMagnetZ);

		/* Properties. */
		NBTTagCompound properties = new NBTTagCompound();
		saveProperties(properties);
		nbt.func_74782_a("properties", properties);

		/* Interlocking data. */
		nbt.func_74768_a("interlockCount", this.interlockList.size());
		for (int i = 0; i < this.interlockList.size(); i++ )
		{
			nbt.func_74768_a("interlockX" + i, this.interlockList.get(i).x);
			nbt.func_74768_a("interlockY" + i, this.interlockList.get(i).y);
			nbt.func_74768_a("interlockZ" + i, this.interlockList.get(i).z);
			nbt.func_74768_a("interlockW" + i, this.interlockList.get(i).w);
		}

		nbt.func_74768_a("interlockState", this.interlockState);
		nbt.func_74768_a("interlockTimeout", this.interlockTimeout);
		if (this.pathOverride != null)
		{
			nbt.func_74768_a("pathOverride", this.pathOverride);
		}

		/* Save paths. */
		nbt.func_74768_a("pathCount", this.paths.size());
		for (int i = 0; i < this.paths.size(); i++ )
		{
			this.paths.get(i).writeToNBT(nbt, "path" + i);
		}

		/* Debug path. */
		if (this.pathDebug != null)
		{
			nbt.func_74768_a("pathDebugSize", this.pathDebug.size());
			for (int i = 0; i < this.pathDebug.size(); i++ )
			{
				nbt.func_74780_a("pathDebug" + i, this.pathDebug.get(i));
			}
		}
		else
		{
			nbt.func_74768_a("pathDebugSize", 0);
		}

		/* Debug interlocking. */
		if (this.interlockDebug != null)
		{
			nbt.func_74768_a("interlockDebugSize", this.interlockDebug.size());
			for (int i = 0; i < this.interlockDebug.size(); i++ )
			{
				Vec3 pos = this.interlockDebug.get(i);
				nbt.func_74780_a("interlockDebug" + i + "x", pos.field_72450_a);
				nbt.func_74780_a("interlockDebug" + i + "y", pos.field_72448_b);
				nbt.func_74780_a("interlockDebug" + i + "z", pos.field_72449_c);
			}
		}
	}
}
