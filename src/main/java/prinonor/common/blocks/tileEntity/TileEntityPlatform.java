/*
 * Stores and syncs a platform block's appearance: a disguise item whose block texture is drawn, a
 * platform type, and client-only cached geometry plus two edge offsets. The full saved NBT is also
 * sent as the update packet, and onDataPacket feeds it back through the same read path, so server
 * and client share one format. On the client, recalculateSides looks at the track beside the
 * platform to size its edges, and the nested type class renders the shape from those offsets. The
 * cached vertex state is dropped whenever resources reload or new data arrives.
 */
package prinonor.common.blocks.tileEntity;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.ArrayList;

import javax.annotation.Nullable;

import net.minecraft.block.Block;
import net.minecraft.block.ITileEntityProvider;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.Tessellator;
import net.minecraft.client.shader.TesselatorVertexState;
import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.network.NetworkManager;
import net.minecraft.network.Packet;
import net.minecraft.network.play.server.S35PacketUpdateTileEntity;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.util.IIcon;
import net.minecraft.util.Vec3;

import prinonor.api.vehicles.util.PositionStackEntry;
import prinonor.api.vehicles.util.TrackObj;
import prinonor.client.ResourceManagerReloadListener;
import prinonor.common.blocks.platforms.Default_L;
import prinonor.common.blocks.platforms.Default_M;
import prinonor.common.blocks.platforms.Filler_M;
import prinonor.common.blocks.platforms.Modern_L;
import prinonor.common.blocks.platforms.Modern_M;
import prinonor.common.core.ModCenter;

public class TileEntityPlatform extends TileEntity
{
	/**
	 * Null means no disguise; any non-null value has passed the checks in setBlockTexture.
	 */
	private ItemStack blockTexture;
	private APlatformType type;
	/**
	 * Tessellated geometry kept between frames; getVertexState discards it once resources have
	 * been reloaded since it was stored.
	 */
	@SideOnly(Side.CLIENT)
	private TesselatorVertexState vertexState;
	/**
	 * Time in milliseconds when vertexState was stored, or 0 when none is held.
	 */
	@SideOnly(Side.CLIENT)
	private long vertexStateCreation;
	/**
	 * Edge offsets from recalculateSides; both stay 0 when no track is found next to the platform.
	 */
	@SideOnly(Side.CLIENT)
	private float offNegZ, offPosZ;


	/**
	 * Uses type ID 0, so APlatformType.register must have filled the type list first, or fromID
	 * fails on an empty list.
	 */
	public TileEntityPlatform()
	{
		this(0);
	}


	public TileEntityPlatform(int typeID)
	{
		setType(APlatformType.fromID(typeID));
	}


	/**
	 * No per-tick work; the state changes only through setters and NBT reads.
	 */
	@Override
	public boolean canUpdate()
	{
		return false;
	}


	public ItemStack getBlockTexture()
	{
		return blockTexture;
	}


	/**
	 * Packs the whole saved state, written by the save method below, into the update packet that
	 * clients read in onDataPacket.
	 */
	@Override
	public Packet func_145844_m()
	{
		NBTTagCompound nbt = new NBTTagCompound();
		func_145841_b(nbt);
		return new S35PacketUpdateTileEntity(field_145851_c, field_145848_d, field_145849_e, 1, nbt);
	}


	/** @return The offset on the zMin-side. */
	@SideOnly(Side.CLIENT)
	public float getOffsetNegZ()
	{
		return offNegZ;
	}


	/** @return The offset on the zMax-side. */
	@SideOnly(Side.CLIENT)
	public float getOffsetPosZ()
	{
		return offPosZ;
	}


	/**
	 * Scales with the detail setting and the client's render distance in chunks, with a floor of
	 * 16 blocks, and returns the square. Example: detail 1 and 8 chunks give (8 + 4) * 8 = 96, so
	 * 9216; detail 0 and 1 chunk give 8, raised to 16, so 256.
	 */
	@Override
	@SideOnly(Side.CLIENT)
	public double func_145833_n()
	{
		double dist = (8 + 4 * ModCenter.cfg.rendering.detailOther);
		dist *= Minecraft.func_71410_x().field_71474_y.field_151451_c;

		if (dist < 16)
		{
			dist = 16;
		}
		return dist * dist;
	}


	public APlatformType getType()
	{
		return type;
	}


	/**
	 * Returns null when nothing is cached, or when the last resource reload came at or after the
	 * cache was stored; in that case it also clears the cache so the caller builds it again.
	 */
	@SideOnly(Side.CLIENT)
	public TesselatorVertexState getVertexState()
	{
		if (vertexState != null)
		{
			if (ResourceManagerReloadListener.getLastReloadTime() >= vertexStateCreation)
			{
				setVertexState(null);
				return null;
			}
		}
		return vertexState;
	}


	@Override
	public void onDataPacket(NetworkManager networkManager, S35PacketUpdateTileEntity packet)
	{
		func_145839_a(packet.func_148857_g());
	}


	/**
	 * A stored item whose item is null is treated as no disguise. setBlockTexture may still reject
	 * the loaded stack, and then the previous texture is kept. An unknown type name falls back to
	 * the first registered type.
	 */
	@Override
	public void func_145839_a(NBTTagCompound nbt)
	{
		super.func_145839_a(nbt);

		ItemStack blockItem = null;
		if (nbt.func_74764_b("blockTexture"))
		{
			ItemStack itemStack = ItemStack.func_77949_a(nbt.func_74775_l("blockTexture"));
			if (itemStack != null && itemStack.func_77973_b() != null)
			{
				blockItem = itemStack;
			}
		}
		setBlockTexture(blockItem);

		setType(APlatformType.fromString(nbt.func_74779_i("type")));
		// Only a client world clears the cache, so the next render rebuilds the mesh with the new
		// texture and type.
		if (field_145850_b != null && field_145850_b.field_72995_K)
		{
			setVertexState(null);
		}
	}


	/**
	 * Meta sets the side where a track is looked for: 1 gives x-1, 2 gives z-1, 3 gives x+1, any
	 * other value gives z+1.
	 */
	@SideOnly(Side.CLIENT)
	public void recalculateSides()
	{
		offNegZ = 0;
		offPosZ = 0;

		int x = field_145851_c;
		int z = field_145849_e;
		int meta = field_145850_b.func_72805_g(field_145851_c, field_145848_d, field_145849_e);

		switch (meta)
		{
			case 1 :
			x--;
			break;

			case 2 :
			z--;
			break;

			case 3 :
			x++;
			break;

			default :
			z++;
			break;
		}

		// With no track there, both offsets keep the 0 set above.
		TrackObj track = TrackObj.isTrack(field_145850_b, x, field_145848_d, z, null);
		if (track == null)
		{
			return;
		}

		// Both probes start at the centre of the track block, with 90 as the fifth argument for
		// even meta and 0 for odd meta.
		PositionStackEntry pseNeg = new PositionStackEntry(track.x + 0.5, track.y, track.z + 0.5, 0, (meta % 2 == 0 ? 90 : 0), 0);
		PositionStackEntry psePos = new PositionStackEntry(track.x + 0.5, track.y, track.z + 0.5, 0, (meta % 2 == 0 ? 90 : 0), 0);

		// Each probe moves half a block in opposite directions along the platform's edge, so that
		// clamping finds the track at both ends.
		switch (meta)
		{
			case 1 :
			psePos.z -= 0.5;
			pseNeg.z += 0.5;
			break;

			case 2 :
			psePos.x += 0.5;
			pseNeg.x -= 0.5;
			break;

			case 3 :
			psePos.z += 0.5;
			pseNeg.z -= 0.5;
			break;

			default :
			psePos.x -= 0.5;
			pseNeg.x += 0.5;
			break;
		}

		track.clampToTrack(null, pseNeg);
		track.clampToTrack(null, psePos);

		// Each offset is the distance across from the platform centre to the clamped point, minus
		// 1. Example for meta 3 with a track at x+1: if clamping leaves pseNeg.x at x+1.5, offNegZ
		// = (x + 1.5) - (x + 0.5) - 1 = 0.
		switch (meta)
		{
			case 1 :
			offNegZ = (float)(field_145851_c + 0.5 - pseNeg.x - 1);
			offPosZ = (float)(field_145851_c + 0.5 - psePos.x - 1);
			break;

			case 2 :
			offNegZ = (float)(field_145849_e + 0.5 - pseNeg.z - 1);
			offPosZ = (float)(field_145849_e + 0.5 - psePos.z - 1);
			break;

			case 3 :
			offNegZ = (float)(pseNeg.x - (field_145851_c + 0.5) - 1);
			offPosZ = (float)(psePos.x - (field_145851_c + 0.5) - 1);
			break;

			default :
			offNegZ = (float)(pseNeg.z - (field_145849_e + 0.5) - 1);
			offPosZ = (float)(psePos.z - (field_145849_e + 0.5) - 1);
			break;
		}
	}


	/**
	 * Null is accepted and clears the disguise. An item is refused, returning false with nothing
	 * changed, if it has no block, or if its block has a tile entity, is not opaque, does not
	 * render as a normal block, or is stone with damage 0.
	 */
	public boolean setBlockTexture(@Nullable ItemStack blockItem)
	{
		if (blockItem != null)
		{
			Block block = Block.func_149634_a(blockItem.func_77973_b());

			if (block != null)
			{
				if (block instanceof ITileEntityProvider || !block.func_149662_c() || !block.func_149686_d() || (block == Blocks.field_150348_b && blockItem.func_77960_j() == 0))
				{
					return false;
				}
			}
			else
			{
				return false;
			}
		}

		blockTexture = blockItem;
		// Marks the tile as changed so it gets saved, then, once it has a world, marks the block
		// for update so clients receive the new packet and redraw.
		func_70296_d();
		if (field_145850_b != null)
		{
			field_145850_b.func_147471_g(field_145851_c, field_145848_d, field_145849_e);
		}
		return true;
	}


	private void setType(APlatformType type)
	{
		this.type = type;
	}


	/** Sets the saved VertexState. */
	@SideOnly(Side.CLIENT)
	public void setVertexState(TesselatorVertexState vertexState)
	{
		this.vertexState = vertexState;
		this.vertexStateCreation = vertexState != null ? System.currentTimeMillis() : 0;
	}


	/*
	 * ---------------------------------------------[NBT
	 * Stuff]--------------------------------------- .
	 */


	@Override
	public void func_145841_b(NBTTagCompound nbt)
	{
		super.func_145841_b(nbt);

		if (blockTexture != null)
		{
			nbt.func_74782_a("blockTexture", blockTexture.func_77955_b(new NBTTagCompound()));
		}
		nbt.func_74778_a("type", type.toString());
	}


	/**
	 * Shape and renderer for one platform variant. The static list holds every known type, and
	 * lookups by ID or name fall back to its first entry.
	 */
	public static abstract class APlatformType
	{
		public static final ArrayList<APlatformType> types = new ArrayList<APlatformType>();
		private final int id;


		/**
		 * The ID is the list size when the instance is built; it matches the list position only if
		 * the instance is added right after it is built, as register does, so Default_L gets 0 and
		 * Filler_M gets 4.
		 */
		public APlatformType()
		{
			id = types.size();
		}


		/** @return The total height of this Platform. */
		public float getHeight()
		{
			return 0.5f;
		}


		/** @return This Type's ID. */
		public final int getID()
		{
			return id;
		}


		/**
		 * Moves the origin by -0.5 on x and z so the six face methods can work around the block
		 * centre, then sets the translation back to zero.
		 */
		@SideOnly(Side.CLIENT)
		public void render(IIcon icon, float offsetNegZ, float offsetPosZ, @Nullable TileEntityPlatform tilePlatform)
		{
			Tessellator tessellator = Tessellator.field_78398_a;
			tessellator.func_78372_c(-0.5f, 0, -0.5f);

			renderNegX(tessellator, icon, offsetNegZ, offsetPosZ);
			renderPosX(tessellator, icon, offsetNegZ, offsetPosZ);
			renderNegY(tessellator, icon, offsetNegZ, offsetPosZ);
			renderPosY(tessellator, icon, offsetNegZ, offsetPosZ);
			renderNegZ(tessellator, icon, offsetNegZ, offsetPosZ);
			renderPosZ(tessellator, icon, offsetNegZ, offsetPosZ);

			tessellator.func_78373_b(0, 0, 0);
		}


		/**
		 * Picks which vertex coordinates become U and V from the face normal: x faces use z and y,
		 * z faces use x and y, y faces use z and x. Values are scaled by 16 to match the icon's
		 * pixel units, so vertex (0.25, 0.5, 1) on an x face gets U at 16 and V at 8.
		 */
		@SideOnly(Side.CLIENT)
		protected void renderFace(Tessellator tessellator, IIcon icon, double[] v1, double[] v2, double[] v3, double[] v4, int nX, int nY, int nZ)
		{
			int indexU, indexV;

			if (nX != 0)
			{
				indexU = 2;
				indexV = 1;
			}
			else if (nZ != 0)
			{
				indexU = 0;
				indexV = 1;
			}
			else
			{ // nY
				indexU = 2;
				indexV = 0;
			}
			tessellator.func_78375_b(nX, nY, nZ);

			tessellator.func_78374_a(v1[0], v1[1], v1[2], icon.func_94214_a(16 * v1[indexU]), icon.func_94207_b(16 * v1[indexV]));
			tessellator.func_78374_a(v2[0], v2[1], v2[2], icon.func_94214_a(16 * v2[indexU]), icon.func_94207_b(16 * v2[indexV]));
			tessellator.func_78374_a(v3[0], v3[1], v3[2], icon.func_94214_a(16 * v3[indexU]), icon.func_94207_b(16 * v3[indexV]));
			tessellator.func_78374_a(v4[0], v4[1], v4[2], icon.func_94214_a(16 * v4[indexU]), icon.func_94207_b(16 * v4[indexV]));
		}


		@SideOnly(Side.CLIENT)
		protected abstract void renderNegX(Tessellator tessellator, IIcon icon, float offsetNegZ, float offsetPosZ);


		@SideOnly(Side.CLIENT)
		protected abstract void renderPosX(Tessellator tessellator, IIcon icon, float offsetNegZ, float offsetPosZ);


		@SideOnly(Side.CLIENT)
		protected abstract void renderNegY(Tessellator tessellator, IIcon icon, float offsetNegZ, float offsetPosZ);


		@SideOnly(Side.CLIENT)
		protected abstract void renderPosY(Tessellator tessellator, IIcon icon, float offsetNegZ, float offsetPosZ);


		@SideOnly(Side.CLIENT)
		protected abstract void renderNegZ(Tessellator tessellator, IIcon icon, float offsetNegZ, float offsetPosZ);


		@SideOnly(Side.CLIENT)
		protected abstract void renderPosZ(Tessellator tessellator, IIcon icon, float offsetNegZ, float offsetPosZ);


		/**
		 * Uses the same U and V axes as renderFace, runs splitEdge on edges v1-v2 and v3-v2, and
		 * then draws the four original vertices.
		 */
		@SideOnly(Side.CLIENT)
		protected void renderSplitFace(Tessellator tessellator, IIcon icon, double[] v1, double[] v2, double[] v3, double[] v4, int nX, int nY, int nZ)
		{
			int indexU, indexV;

			if (nX != 0)
			{
				indexU = 2;
				indexV = 1;
			}
			else if (nZ != 0)
			{
				indexU = 0;
				indexV = 1;
			}
			else
			{ // nY
				indexU = 2;
				indexV = 0;
			}

			splitEdge(v1, v2, indexU, indexV);
			splitEdge(v3, v2, indexU, indexV);

			renderFace(tessellator, icon, v1, v2, v3, v4, nX, nY, nZ);
		}


		/**
		 * Returns null when the edge is nearly zero length (below 0.001) or when both ends lie in
		 * the same whole-number cell along V. Otherwise it starts from w and moves dist along V,
		 * and along U by dist times the edge's U/V slope. Example with v[V] = 0.2 and w[V] = 1.6:
		 * bound is 1 and dist is -0.6, so the new vertex lands at V = 1.0.
		 */
		@SideOnly(Side.CLIENT)
		private double[] splitEdge(double[] v, double[] w, int indexU, int indexV)
		{
			Vec3 vec = Vec3.func_72443_a(w[0] - v[0], w[1] - v[1], w[2] - v[2]);
			if (vec.func_72445_d(0, 0, 0) < 0.001)
			{
				return null;
			}

			if ((int)v[indexV] == (int)w[indexV])
			{
				return null;
			}

			double dist;
			if (v[indexV] > w[indexV])
			{
				int bound = (int)w[indexV] + 1;
				dist = bound - v[indexV];
			}
			else
			{
				int bound = (int)v[indexV] + 1;
				dist = bound - w[indexV];
			}

			double[] vert =
					{ w[0], w[1], w[2] };
			vert[indexV] += dist;
			vert[indexU] += dist * ((w[indexU] - v[indexU]) / (w[indexV] - v[indexV]));

			return vert;
		}


		/**
		 * The class name is the string stored as "type" in NBT and matched without regard to case
		 * by fromString.
		 */
		@Override
		public String toString()
		{
			return this.getClass().getSimpleName();
		}


		/**
		 * Meta 0 and 3 cut the far z or x side back to 0.625, meta 1 and 2 start the x or z side
		 * at 0.375, and other values keep the full block; the height always comes from getHeight.
		 */
		public void updateBoundingBox(Block block, int meta)
		{
			switch (meta)
			{
				case 0 :
				block.func_149676_a(0f, 0f, 0f, 1f, getHeight(), 0.625f);
				break;

				case 1 :
				block.func_149676_a(0.375f, 0f, 0f, 1f, getHeight(), 1f);
				break;

				case 2 :
				block.func_149676_a(0f, 0f, 0.375f, 1f, getHeight(), 1f);
				break;

				case 3 :
				block.func_149676_a(0f, 0f, 0f, 0.625f, getHeight(), 1f);
				break;

				default :
				block.func_149676_a(0f, 0f, 0f, 1f, getHeight(), 1f);
				break;
			}
		}


		public static APlatformType fromID(int typeID)
		{
			for (APlatformType type : types)
			{
				if (type.getID() == typeID)
				{
					return type;
				}
			}
			return types.get(0);
		}


		public static APlatformType fromString(String name)
		{
			for (APlatformType type : types)
			{
				if (type.toString().equalsIgnoreCase(name))
				{
					return type;
				}
			}
			return types.get(0);
		}


		/**
		 * Must run before any platform tile is created or read, because fromID and fromString need
		 * the list to be non-empty.
		 */
		public static void register()
		{
			types.add(new Default_L());
			types.add(new Default_M());
			types.add(new Modern_L());
			types.add(new Modern_M());

			types.add(new Filler_M());
		}
	}
}
