package prinonor.common.util;

import cpw.mods.fml.common.network.NetworkRegistry;

import java.util.Iterator;
import java.util.List;

import net.minecraft.block.BlockFalling;
import net.minecraft.block.BlockRailBase;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.item.EntityMinecart;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;
import net.minecraftforge.common.IMinecartCollisionHandler;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.minecart.MinecartUpdateEvent;

import prinonor.api.structures.tracks.EShape;
import prinonor.api.structures.tracks.ITrackBase;
import prinonor.common.core.ModCenter;
import prinonor.common.core.asm.Accessors;
import prinonor.common.network.packet.PacketMinecartUpdate;

/**
 * Helper class for rails placed by the surveyor.
 */
public abstract class TrackHelpers
{

	/** Meta data of rails as Minecart, depending on shape and direction. */
	private static final int[][][] railMeta =
	{
		{
			{8, 7},{9, 8}, {6, 9},{7, 6}
		},
		{
			{3, 2},{5, 5}, {3, 2},{5, 5}
		},
	};
	/** Minecart offsets for track ends, depending on orientation and direction. */
	private static final int[][][][] trackMeta =
	{
		{
			{{0, 0,-1}, {-1, 0, 0}},
			{{0, 0, 1}, {-1, 0, 0}}
		},
		{
			{{0, 0,-1}, { 1, 0, 0}},
			{{0, 0,-1}, {-1, 0, 0}}
		},
		{
			{{0, 0, 1}, { 1, 0, 0}},
			{{0, 0,-1}, { 1, 0, 0}}
		},
		{
			{{0, 0, 1}, {-1, 0, 0}},
			{{0, 0, 1}, { 1, 0, 0}}
		},
	};


	/*********************
	 * Rail Placement. *
	 *******************/

	/**
	 * Checks whether the block below the given position is not a falling block.
	 * 
	 * @param world  Where the block is located.
	 * @param x      Location
	 * @param y
	 * @param z
	 * @return {@code true} if the block below is not a {@link BlockFalling}.
	 */
	public static boolean canBeSustained(World world, int x, int y, int z)
	{
		return !(world.func_147439_a(x, y-1, z) instanceof BlockFalling);
	}


	/**
	 * Copy of the base rail movement code, this one is more flexible to allow track logic to be more flexible.
	 * 
	 * @param x          Current block X.
	 * @param y          Current block Y.
	 * @param z          Current block Z.
	 * @param maxSpeed   The desired speed the Minecart should have (NOT the Minecart's actual speed).
	 * @param minecart   The Minecart.
	 * @param trackBase  Current track block.
	 */
	public static final void computeMinecartMovement(int x, int y, int z, double maxSpeed, EntityMinecart minecart, ITrackBase trackBase)
	{
		// These fields are taken before any movement. computeMinecartRotation later compares them
		// with the new values, so this must run first.
		minecart.field_70169_q = minecart.field_70165_t;
		minecart.field_70167_r = minecart.field_70163_u;
		minecart.field_70166_s = minecart.field_70161_v;
		minecart.field_70181_x -= 0.04D;
		// The orientation must be non-negative. % 4 of a negative value stays negative and would
		// index outside railMeta and trackMeta.
		int rota = trackBase.getOrientation() % 4;
		// Direction values 0 and 1 select the first entry of each pair, and anything higher
		// selects the second.
		int dir = (trackBase.getDirectionOfSection().toInt() > 1) ? 1 : 0;
		EShape eShape = trackBase.getInstanceOfShape().getEShapeType();
		double[] d0 = { minecart.field_70165_t, minecart.field_70163_u, minecart.field_70161_v };

		// Run the vanilla rail logic, then restore the previous position.
		Accessors.func_145821_a(minecart, x, y, z, maxSpeed, 0.D, BlockRailBaseGag.instance(), railMeta[EShape.CURVE.equals(eShape) ? 0 : 1][rota][dir]);
		minecart.func_70107_b(d0[0], d0[1], d0[2]);

		// Keep movement while on rail.
		double d1 = 0.D;
		double d2 = 0.D;
		boolean isNotStraight = !EShape.STRAIGHT.equals(eShape);
		if (isNotStraight)
		{
			// The track direction is the difference between the two end offsets. For rota 0 and
			// dir 0 this is (-1, 1), giving d3 = √2.
			d1 = trackMeta[rota][dir][1][0] - trackMeta[rota][dir][0][0];
			d2 = trackMeta[rota][dir][1][2] - trackMeta[rota][dir][0][2];
		}
		else
		{
			// Straight track points along (2, 0) for even rota and (0, 2) for odd rota, so d3 is
			// 2.
			d1 = (rota % 2 == 0) ? 2.D : 0.D;
			d2 = (rota % 2 != 0) ? 2.D : 0.D;
		}
		// Every table row has two distinct ends, so d3 is never zero and the divisions at 633 are
		// defined. New rows must keep this.
		double d3 = Math.sqrt(d1 * d1 + d2 * d2);
		double d4 = minecart.field_70159_w * d1 + minecart.field_70179_y * d2;
		// The track direction is flipped so it points the way the cart is already moving.
		if (d4 < 0.D)
		{
			d1 = -d1;
			d2 = -d2;
		}
		d4 = Math.sqrt(minecart.field_70159_w * minecart.field_70159_w + minecart.field_70179_y * minecart.field_70179_y);
		// Horizontal speed is capped at 2. A velocity of (3, 4) has magnitude 5; on straight rota
		// 0 track it becomes (2, 0).
		if (d4 > 2.D)
		{
			d4 = 2.D;
		}
		// This keeps the speed magnitude but aligns the velocity with the track direction.
		minecart.field_70159_w = d4 * d1 / d3;
		minecart.field_70179_y = d4 * d2 / d3;

		// Rider input
		if (minecart.field_70153_n instanceof EntityLivingBase)
		{
			d4 = ((EntityLivingBase) minecart.field_70153_n).field_70701_bs;
			if (d4 > 0.D)
			{
				// The rider's yaw in degrees is converted to radians.
				d1 = -Math.sin(minecart.field_70153_n.field_70177_z * ZnDMathHelper.RAD_MULTIPLIER);
				d2 = Math.cos(minecart.field_70153_n.field_70177_z * ZnDMathHelper.RAD_MULTIPLIER);
				// Rider input only pushes a cart that is nearly stopped, below 0.1 speed, by
				// adding 0.1 along the rider's facing.
				if (minecart.field_70159_w * minecart.field_70159_w + minecart.field_70179_y * minecart.field_70179_y < 0.01D)
				{
					minecart.field_70159_w += d1 * 0.1D;
					minecart.field_70179_y += d2 * 0.1D;
				}
			}
		}

		// Final Movement

		minecart.moveMinecartOnRail(x, y, z, maxSpeed);

		// Slope compensation
		double d0s[][] = trackBase.getPositionOnTrack(minecart, minecart.field_70165_t, minecart.field_70163_u, minecart.field_70161_v, minecart.field_70177_z, minecart.field_70125_A);
		// The cart is placed at the first point returned by the track, raised by func_70033_W()
		// plus 0.125.
		minecart.func_70107_b(d0s[0][0], d0s[0][1] + minecart.func_70033_W() + 0.125D, d0s[0][2]);

		// Apply drag
		Accessors.applyDrag(minecart);

		// Bogie correction
		if (isNotStraight)
		{
			int xNew = MathHelper.func_76128_c(minecart.field_70165_t);
			int zNew = MathHelper.func_76128_c(minecart.field_70161_v);

			// When a curve moves the cart into another block, the velocity is sent along the block
			// step. A step of (1, 0) gives (d4, 0), while a diagonal step gives magnitude d4·√2.
			if (xNew != x || zNew != z)
			{
				d4 = Math.sqrt(minecart.field_70159_w * minecart.field_70159_w + minecart.field_70179_y * minecart.field_70179_y);
				minecart.field_70159_w = d4 * (xNew - x);
				minecart.field_70179_y = d4 * (zNew - z);
			}
		}

		// This runs after the final position is set, so it measures the whole movement since the
		// values taken at the start.
		computeMinecartRotation(minecart);
		Accessors.func_145775_I(minecart);

		// Collide with nearby minecarts
		IMinecartCollisionHandler collisionHandler = EntityMinecart.getCollisionHandler();
		AxisAlignedBB axisAlignedBB;

		if (collisionHandler != null)
		{
			axisAlignedBB = collisionHandler.getMinecartCollisionBox(minecart);
		}
		else
		{
			// Without a collision handler, the search box is the cart's box grown by 0.2 in x and
			// z.
			axisAlignedBB = minecart.field_70121_D.func_72314_b(0.2D, 0.D, 0.2D);
		}
		List<?> list = minecart.field_70170_p.func_72839_b(minecart, axisAlignedBB);

		if (list != null && !list.isEmpty())
		{
			Iterator<?> itera = list.iterator();
			while (itera.hasNext())
			{
				Entity entity = (Entity) itera.next();
				// The cart's own rider and entities other than minecarts are not pushed.
				if (entity != minecart.field_70153_n && entity.func_70104_M() && entity instanceof EntityMinecart)
				{
					entity.func_70108_f(minecart);
				}
			}
		}

		if (minecart.field_70153_n != null && minecart.field_70153_n.field_70128_L)
		{
			// The rider's back-reference is cleared only if it points to this cart.
			if (minecart.field_70153_n.field_70154_o == minecart) { minecart.field_70153_n.field_70154_o = null; }
			minecart.field_70153_n = null;
		}

		// Final data
		MinecraftForge.EVENT_BUS.post(new MinecartUpdateEvent(minecart, (float) minecart.field_70165_t, (float) minecart.field_70163_u, (float) minecart.field_70161_v));
		// The update is sent to clients within 60 blocks in the cart's dimension.
		ModCenter.snw.sendToAllAround(new PacketMinecartUpdate(minecart), new NetworkRegistry.TargetPoint(minecart.field_71093_bK, minecart.field_70165_t, minecart.field_70163_u, minecart.field_70161_v, 60.D));
	}


	/**
	 * Computes the Minecart's rotation from its movement, turning it around when it reverses.
	 */
	public static final void computeMinecartRotation(EntityMinecart cart)
	{
		cart.field_70125_A = 0F;

		double d1 = cart.field_70169_q - cart.field_70165_t;
		double d2 = cart.field_70166_s - cart.field_70161_v;
		// The reverse state is read before the yaw changes, so the toggle at 740 flips the
		// original value.
		boolean inReverse = Accessors.isInReverse(cart);

		// Below a squared step of 0.001 (about 0.03 blocks), the yaw is left as it was.
		if (d1 * d1 + d2 * d2 > 0.001D)
		{
			cart.field_70177_z = (float) (Math.atan2(d2, d1) * 180.D / Math.PI);
			if (inReverse) { cart.field_70177_z += 180.F; }
		}

		d1 = MathHelper.func_76142_g(cart.field_70177_z - cart.field_70126_B);
		// A yaw jump of about 170° or more against field_70126_B is treated as the cart turning
		// around. The yaw is turned back 180° and the reverse flag is toggled, instead of the
		// model spinning.
		if (d1 < -170.D || d1 >= 170.D)
		{
			cart.field_70177_z += 180.F;
			Accessors.isInReverse(cart, !inReverse);
		}

		Accessors.setRotation(cart, MathHelper.func_76142_g(cart.field_70177_z), cart.field_70125_A);
	}






	static class BlockRailBaseGag extends BlockRailBase
	{
		/**
		 * One shared rail instance is passed to the vanilla rail routine, which gets its meta from
		 * railMeta rather than from the world.
		 */
		final static BlockRailBaseGag instance = new BlockRailBaseGag();


		protected BlockRailBaseGag()
		{
			super(false);
		}


		public static BlockRailBaseGag instance()
		{
			return instance;
		}
	}
}
