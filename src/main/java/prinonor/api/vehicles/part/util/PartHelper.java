package prinonor.api.vehicles.part.util;

import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.MathHelper;
import net.minecraft.util.MovingObjectPosition;
import net.minecraft.util.Vec3;

import prinonor.api.vehicles.Train;
import prinonor.api.vehicles.VehicleSection;
import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.type.APartType;
import prinonor.api.vehicles.part.type.PartTypeBogie;
import prinonor.api.vehicles.util.PositionStackEntry;
import prinonor.api.vehicles.util.TrackObj;
import prinonor.api.vehicles.util.VehicleHelper;

public final class PartHelper
{
	/** @return The world's light brightness value at this part's position. */
	@SideOnly(Side.CLIENT)
	public static final int getBrightness(VehParBase part)
	{
		Vec3 pos = getPosition(part);
		int brightness = 0;
		int x = MathHelper.func_76128_c(pos.field_72450_a);
		int z = MathHelper.func_76128_c(pos.field_72449_c);
		// Only checks whether the block column at height 0 is loaded, then reads light at the real
		// height.
		if (part.getTrain().field_70170_p.func_72899_e(x, 0, z))
		{
			brightness = part.getTrain().field_70170_p.func_72802_i(x, MathHelper.func_76128_c(pos.field_72448_b), z, 0);
		}
		return brightness;
	}
	
	/**
	 * Returns a copy of this Bogie's last position.
	 * @param bogie Bogie whose last position shall be returned.
	 */
	public static final PositionStackEntry getLastBogiePSE(PartTypeBogie bogie)
	{
		return new PositionStackEntry(bogie.getPrevPosX(), bogie.getPrevPosY(), bogie.getPrevPosZ(), bogie.getRotationRoll(), bogie.getRotationYaw(), bogie.getRotationPitch());
	}
	
	/**
	 * Returns the "Nth" instance of the desired type.
	 * @param n Index of the desired instance (n=0 returns null!).
	 * @param vehicle Vehicle for this operation.
	 * @param selector A type selector.
	 */
	public static final <T extends APartType> T getNthPartType(int n, Train vehicle, OrderedTypesList.ITypesSelector<T> selector)
	{
		// Indexing is one-based: n=1 returns the first matching type.
		if (n <= 0)
		{
			return null;
		}
		
		ConcatenatedTypesList<T> current = vehicle.getVehiclePartTypes(selector);
		if (current.size() < n)
		{
			return null;
		}
		else
		{
			return current.get(n - 1);
		}
	}
	
	/**
	 * Get the position of this vehicle part's center.
	 * @param part The VehParBase in question. If null, the origin is returned.
	 */
	public static final Vec3 getPosition(@Nullable VehParBase part)
	{
		// The centre is taken from the bounding box, not from the part's stored position.
		return part != null ? VehicleHelper.getPosition(part.getBoundingBox()) : Vec3.func_72443_a(0, 0, 0);
	}
	
	/**
	 * Returns the track directly beneath this Bogie, if such exists.
	 * @param bogie The Bogie in question.
	 */
	public static final TrackObj getTrackBelow(PartTypeBogie bogie)
	{
		Train vehicle = bogie.getParent().getTrain();
		if (vehicle != null)
		{
			// Block position.
			int x = MathHelper.func_76128_c(bogie.getPosX());
			int y = MathHelper.func_76128_c(bogie.getPosY());
			int z = MathHelper.func_76128_c(bogie.getPosZ());
			
			// Check for track.
			for (int i = 0; i <= 1; ++i)
			{
				TrackObj track = TrackObj.isTrack(vehicle.field_70170_p, x, y - i, z, bogie);
				if (track != null)
				{
					return track;
				}
			}
		}
		return null;
	}
	
	/**
	 * Gets a Vector for the current view according to the parts rotational values.
	 * @param part The VehParBase in question.
	 * @param local Local or global position.
	 */
	public static final Vec3 getViewVec(VehParBase part, boolean local)
	{
		Vec3 vec = Vec3.func_72443_a(1, 0, 0);
		float roll = part.getRotation()[0];
		float yaw = part.getRotation()[1];
		float pitch = part.getRotation()[2];
		
		if (!local && part.getTrain() != null)
		{
			VehicleSection section = part.getSection();
			if (section != null)
			{
				roll += section.getRotationRoll();
				yaw += section.getRotationYaw();
				pitch += section.getRotationPitch();
			}
		}
		
		if (pitch != 0)
		{
			// RAD_FACTOR converts degrees to radians (pi divided by 180); angles are negated and
			// applied as pitch, then yaw, then roll.
			vec.func_72446_c(-pitch * VehicleHelper.RAD_FACTOR);
		}
		if (yaw != 0)
		{
			vec.func_72442_b(-yaw * VehicleHelper.RAD_FACTOR);
		}
		if (roll != 0)
		{
			vec.func_72440_a(-roll * VehicleHelper.RAD_FACTOR);
		}
		
		return vec;
	}
	
	/**
	 * Returns whichever VehParBase is closest to the center of the bounds if several parts are hit.
	 * @param list The list to store the hits in. Can be null.
	 * @param from The ray origin.
	 * @param relativeTo The ray target.
	 * @param current The best hit so far.
	 * @param all The list of potential hits.
	 */
	public static VehParBase rayTraceParts(@Nullable List<VehParBase> list, Vec3 from, Vec3 relativeTo, @Nullable VehParBase current, List<VehParBase> all)
	{
		double range = Double.MAX_VALUE;
		for (VehParBase part : all)
		{
			AxisAlignedBB box = part.getBoundingBox();
			MovingObjectPosition mop;
			
			// A ray starting inside a box is ranked by distance to the part's centre, not to an
			// entry point.
			if (box.func_72318_a(from))
			{
				if (list != null)
				{
					list.add(part);
				}
				
				double r;
				// Each hit replaces current only when strictly closer than the best so far.
				if ((r = from.func_72438_d(getPosition(part))) < range || range == Double.MAX_VALUE)
				{
					current = part;
					range = r;
				}
				
			}
			else if ((mop = box.func_72327_a(from, relativeTo)) != null)
			{
				if (list != null)
				{
					list.add(part);
				}
				
				double r;
				if ((r = from.func_72438_d(mop.field_72307_f)) < range || range == Double.MAX_VALUE)
				{
					current = part;
					range = r;
				}
				else if (r == range)
				{
					double rNew = mop.field_72307_f.func_72438_d(getPosition(part));
					// Reached only after a previous hit, so current is not null here.
					double rCurrent = mop.field_72307_f.func_72438_d(getPosition(current));
					
					if (rNew < rCurrent)
					{
						current = part;
					}
				}
			}
		}
		return current;
	}
	
}
