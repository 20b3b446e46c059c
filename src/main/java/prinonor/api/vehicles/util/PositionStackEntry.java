package prinonor.api.vehicles.util;

/**
 * A position {x, y, z} with a rotation {roll, yaw, pitch} in degrees, as tracks give it: yaw 0
 * faces +z and -90 faces +x, positive pitch rises.
 */
public class PositionStackEntry {
	
	/**
	 * The fields are public and are changed in place, e.g. by TrackObj.clampToTrack.
	 */
	public double x, y, z;
	public float roll, yaw, pitch;
	
	
	public PositionStackEntry(double x, double y, double z, float roll, float yaw, float pitch) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.roll = roll;
		this.yaw = yaw;
		this.pitch = pitch;
	}
	
}
