package prinonor.api.vehicles.handlers;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.MathHelper;
import net.minecraft.world.World;

import prinonor.api.vehicles.Train;
import prinonor.api.vehicles.VehicleData;
import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.type.PartTypeBogie;
import prinonor.api.vehicles.part.util.OrderedPartsList;
import prinonor.api.vehicles.part.util.OrderedTypesList;
import prinonor.api.vehicles.util.PositionStackEntry;
import prinonor.api.vehicles.util.TrackObj;
import prinonor.api.vehicles.util.VehicleHelper;

/**
 * Puts trains on tracks.
 */
public class MovementHandler {
	
	public static MovementHandler INSTANCE = new MovementHandler();
	
	
	/**
	 * Lays the train's vehicles one behind the other along the track at the block, centred on it,
	 * the front facing the way the player looks, and puts their bogies on the track.
	 * 
	 * @return false if there is no finished track there, a vehicle has no bogie, a bogie finds no
	 *         track, or the train would be in another train.
	 */
	public boolean canSpawnVehicle(World world, int x, int y, int z, EntityPlayer player, Train train) {
		TrackObj track = TrackObj.isTrack(world, x, y, z, null);
		if (track == null) {
			return false;
		}
		// Block centre facing the player's yaw, or yaw 0 without a player. Clamping then moves it
		// onto the track.
		PositionStackEntry centre = new PositionStackEntry(x + 0.5D, y, z + 0.5D, 0F, player != null ? player.field_70177_z : 0F, 0F);
		track.clampToTrack(null, centre);
		// Heading from yaw: yaw 0 faces +z and yaw 90 faces -x.
		double dirX = -MathHelper.func_76126_a(centre.yaw * VehicleHelper.RAD_FACTOR), dirZ = MathHelper.func_76134_b(centre.yaw * VehicleHelper.RAD_FACTOR);
		double along = 0;
		for (VehicleData vehicle : train) {
			// The vehicle's extent along local x comes from its parts' local boxes.
			double front = -Double.MAX_VALUE, back = Double.MAX_VALUE;
			for (VehParBase part : vehicle.getParts(OrderedPartsList.SELECTOR_ANY)) {
				AxisAlignedBB box = part.getLocalBoundingBox();
				front = Math.max(front, box.field_72336_d);
				back = Math.min(back, box.field_72340_a);
			}
			if (vehicle.getTypes(OrderedTypesList.SELECTOR_BOGIE_NODUMMY).isEmpty()) {
				return false;
			}
			for (PartTypeBogie bogie : vehicle.getTypes(OrderedTypesList.SELECTOR_BOGIE_NODUMMY)) {
				// The vehicle's middle sits at along. E.g. parts from -6 to 8 have their middle at
				// 1, so a bogie at local x 5 lies 4 ahead of along.
				double offset = along + bogie.getParent().getOffset()[0] - (front + back) / 2D;
				PositionStackEntry pse = new PositionStackEntry(centre.x + dirX * offset, centre.y, centre.z + dirZ * offset, 0F, centre.yaw, 0F);
				TrackObj below = bogie.getTrackAt(world, pse.x, pse.y, pse.z);
				if (below == null) {
					return false;
				}
				below.clampToTrack(bogie, pse);
				bogie.setPosition(pse);
				bogie.setPosition(pse);
			}
			// The next vehicle goes behind this one by this one's full length.
			along -= front - back;
		}
		// Properties and positions are refreshed first, so the collision test sees the laid-out
		// train.
		train.refreshProperties();
		train.updatePosition();
		return !CollisionHandler.INSTANCE.getIsColliding(train);
	}
	
}
