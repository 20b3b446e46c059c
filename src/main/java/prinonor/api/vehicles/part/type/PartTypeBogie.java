package prinonor.api.vehicles.part.type;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.MathHelper;
import net.minecraft.util.Vec3;
import net.minecraft.world.World;

import prinonor.api.util.ESyncDir;
import prinonor.api.vehicles.part.VehParBase;
import prinonor.api.vehicles.part.property.PropBoolean;
import prinonor.api.vehicles.part.property.PropFloat;
import prinonor.api.vehicles.part.property.PropInteger;
import prinonor.api.vehicles.part.property.PropPressure;
import prinonor.api.vehicles.util.PositionStackEntry;
import prinonor.api.vehicles.util.TrackObj;
import prinonor.api.vehicles.util.VehicleHelper;

/**
 * A bogie: it runs on the track and carries its vehicle. Its position is the point on the track's
 * path under it, its yaw and pitch the path's there, turned to face its vehicle's front (yaw 0
 * faces +z, -90 faces +x). A dummy bogie is drawn and placed like any other part but does not
 * guide its vehicle.
 */
public class PartTypeBogie extends APartType {
	
	public final PropBoolean isDummy;
	public final PropBoolean hasMotor;
	/** Tractive effort of the motorised bogie in N. */
	public final PropFloat tractiveEffort;
	/** In km/h. */
	public final PropInteger maxSpeed;
	public final PropBoolean wheelslip, wheelslide;
	/** In kPa: the brake cylinder, which follows the active cab's brake demand, and the main reservoir pipe. */
	public final PropPressure pneumaticsBrakeCylinder, pneumaticsMainReservoirPipe;
	
	private double posX, posY, posZ, prevPosX, prevPosY, prevPosZ;
	private float yaw, pitch;
	/** In m/s. */
	private float wheelSpeed;
	
	
	/**
	 * This single-argument constructor is the one part copies use. Defaults: 120 km/h top speed,
	 * an empty brake cylinder, and a main reservoir pipe at 900 of 1000 kPa.
	 */
	public PartTypeBogie(VehParBase parent) {
		super(parent, PartTypeBogie.class.getSimpleName());
		
		addProperty(isDummy = (PropBoolean) new PropBoolean(parent, "isDummy").setConfigurable());
		addProperty(hasMotor = (PropBoolean) new PropBoolean(parent, "hasMotor").setConfigurable());
		addProperty(tractiveEffort = (PropFloat) new PropFloat(parent, "tractiveEffort").setConfigurable());
		addProperty(maxSpeed = (PropInteger) new PropInteger(parent, 120, "maxSpeed").setConfigurable());
		addProperty(wheelslip = (PropBoolean) new PropBoolean(parent, "wheelslip").setSyncDir(ESyncDir.CLIENT));
		addProperty(wheelslide = (PropBoolean) new PropBoolean(parent, "wheelslide").setSyncDir(ESyncDir.CLIENT));
		addProperty(pneumaticsBrakeCylinder = (PropPressure) new PropPressure(parent, 0F, 1000F, "pneumaticsBrakeCylinder").setSyncDir(ESyncDir.CLIENT));
		addProperty(pneumaticsMainReservoirPipe = (PropPressure) new PropPressure(parent, 900F, 1000F, "pneumaticsMainReservoirPipe").setSyncDir(ESyncDir.CLIENT));
	}
	
	public boolean getIsDummy() {
		return isDummy.get();
	}
	
	public boolean getHasMotor() {
		return hasMotor.get();
	}
	
	/** @return the highest speed the bogie allows, in km/h. */
	public int getMaxSpeed() {
		return maxSpeed.get();
	}
	
	/** @return the tractive effort in N that the bogie can give, 0 if it has no motor. */
	public float getPotentialTractiveEffort() {
		return getHasMotor() ? tractiveEffort.get() : 0F;
	}
	
	/** @return the speed of the wheels in m/s, negative when running backwards. */
	public float getWheelSpeed() {
		return wheelSpeed;
	}
	
	/** @return the height of the bogie part's centre above the track. */
	public float getOffsetY() {
		// The bogie's position lies on the track while the part is placed by its centre, hence
		// half the scaled height.
		return parent.getScaledHeight() / 2F;
	}
	
	public double getPosX() {
		return posX;
	}
	
	public double getPosY() {
		return posY;
	}
	
	public double getPosZ() {
		return posZ;
	}
	
	public double getPrevPosX() {
		return prevPosX;
	}
	
	public double getPrevPosY() {
		return prevPosY;
	}
	
	public double getPrevPosZ() {
		return prevPosZ;
	}
	
	public float getRotationRoll() {
		return 0F;
	}
	
	public float getRotationYaw() {
		return yaw;
	}
	
	public float getRotationPitch() {
		return pitch;
	}
	
	/** @return the unit vector that the bogie faces. */
	public Vec3 getDirection() {
		// The horizontal share shrinks with pitch, so the vector keeps length 1. Yaw 0, pitch 0
		// gives (0, 0, 1); yaw -90 gives (1, 0, 0); a positive pitch gives a positive y.
		float cos = MathHelper.func_76134_b(pitch * VehicleHelper.RAD_FACTOR);
		return Vec3.func_72443_a(-MathHelper.func_76126_a(yaw * VehicleHelper.RAD_FACTOR) * cos, MathHelper.func_76126_a(pitch * VehicleHelper.RAD_FACTOR), MathHelper.func_76134_b(yaw * VehicleHelper.RAD_FACTOR) * cos);
	}
	
	/** Puts the bogie at the entry's position and rotation; the last position is kept as the previous one. */
	public void setPosition(PositionStackEntry pse) {
		// Only the position keeps a previous value; yaw and pitch are simply replaced.
		prevPosX = posX;
		prevPosY = posY;
		prevPosZ = posZ;
		posX = pse.x;
		posY = pse.y;
		posZ = pse.z;
		yaw = pse.yaw;
		pitch = pse.pitch;
	}
	
	/** @return the finished track at or just below the given point, or null. */
	public TrackObj getTrackAt(World world, double x, double y, double z) {
		// The 0.001 nudge puts a point a hair under a block boundary into the upper block: y
		// 63.9995 gives 64. Then that block and the one below are tried, e.g. 64 and 63 for y
		// 64.2.
		int blockY = MathHelper.func_76128_c(y + 0.001D);
		for (int i = 0; i <= 1; ++i) {
			TrackObj track = TrackObj.isTrack(world, MathHelper.func_76128_c(x), blockY - i, MathHelper.func_76128_c(z), this);
			if (track != null) {
				return track;
			}
		}
		return null;
	}
	
	/**
	 * Moves the bogie the given distance the way it faces (backwards if negative) and puts it on
	 * the track there.
	 * 
	 * @return false, with the bogie left in place, if there is no track there.
	 */
	public boolean move(World world, double distance) {
		// The step is straight along the current facing. clampToTrack then adjusts the point
		// before it is taken.
		Vec3 direction = getDirection();
		PositionStackEntry pse = new PositionStackEntry(posX + direction.field_72450_a * distance, posY + direction.field_72448_b * distance, posZ + direction.field_72449_c * distance, 0F, yaw, pitch);
		TrackObj track = getTrackAt(world, pse.x, pse.y, pse.z);
		if (track == null) {
			// Without track the wheels stop; position and previous position stay as they were.
			wheelSpeed = 0F;
			return false;
		}
		track.clampToTrack(this, pse);
		setPosition(pse);
		// distance is per tick. At 20 ticks a second, 0.5 per tick gives 10 m/s, and the sign
		// follows distance.
		wheelSpeed = (float) distance * 20F;
		return true;
	}
	
	public void readPosition(NBTTagCompound nbt) {
		PositionStackEntry pse = new PositionStackEntry(nbt.func_74769_h("x"), nbt.func_74769_h("y"), nbt.func_74769_h("z"), 0F, nbt.func_74760_g("yaw"), nbt.func_74760_g("pitch"));
		// Set twice so the previous position also equals the loaded one. Once would leave it
		// wherever the bogie stood before loading.
		setPosition(pse);
		setPosition(pse);
	}
	
	/**
	 * The previous position is not stored; readPosition rebuilds it from the current one.
	 */
	public NBTTagCompound writePosition() {
		NBTTagCompound nbt = new NBTTagCompound();
		nbt.func_74780_a("x", posX);
		nbt.func_74780_a("y", posY);
		nbt.func_74780_a("z", posZ);
		nbt.func_74776_a("yaw", yaw);
		nbt.func_74776_a("pitch", pitch);
		return nbt;
	}
	
}
