package prinonor.signals;

import net.minecraft.nbt.NBTTagCompound;

/**
 * Mechanical semaphore arm for signals. In opposition to {@link SignalLamp}, signal arms
 * physically move upon state changes.
 *
 */
public class SignalArm {

    private static final String nbtPrefix = "SignalArm_";

    /**
     * Used as reference to associate a signal arm with its corresponding representation
     * in a signal model.
     */
    public int ID;

    /**
     * The arm's current orientation in degrees. Further changes are influenced by the
     * {@link SignalArm#velocity velocity}.<br>
     * Note that this angle is not necessarily the angle returned by the {@link #getAngle() get-method}
     * as that method clamps the returned value to the arm's static range.
     */
    private float angle;

    /**
     * The current orientation of the attached anchor. This point is moved closer to the
     * {@link SignalArm#angleTarget target} by the {@link SignalArm#rotationSpeed rotation speed}
     * each update, and the arm is pulled towards it.
     */
    private float angleAnchor;

    /**
     * The arm's maximum allowed angle in degrees. Exceeding this angle will cause the arm
     * to "bounce back" with reduced velocity.
     */
    private float angleMaximum;

    /**
     * The arm's minimum allowed angle in degrees. Exceeding this angle will cause the arm
     * to "bounce back" with reduced velocity.
     */
    private float angleMinimum;

    /**
     * The arm's last angle in degrees. This angle is used to smoothly interpolate
     * ({@link #getAngle(float) get-method}) between updates.
     */
    private float lastAngle;

    /**
     * The desired orientation of the arm. The {@link SignalArm#angleAnchor anchor} is
     * moved towards this orientation by the {@link SignalArm#rotationSpeed rotation speed}.
     */
    private float angleTarget;

    /**
     * The arm's current velocity in degrees per tick. Changing the orientation of the arm
     * is influenced by this velocity, and, indirectly, the {@link SignalArm#rotationSpeed
     * rotation speed}.
     */
    private float velocity;

    /**
     * The rotational transmission in degrees per tick by which the anchor moves towards
     * the target each tick.
     */
    private float rotationSpeed;

    /**
     * Constructor for {@link SignalArm}
     *
     * @param ID
     *            The ID of the arm which can be used to reference it in a signal model
     * @param startingAngle
     *            The initial state of the arm
     * @param minimumAngle
     *            The minimum value range of the arm's position
     * @param maximumAngle
     *            The maximum value range of the arm's position
     */
    public SignalArm(int ID, float startingAngle, float minimumAngle, float maximumAngle){
        // Defaults the anchor speed to 1 degree per tick, so a 90 degree swing of the target takes
        // 90 ticks for the anchor alone.
        this(ID, startingAngle, minimumAngle, maximumAngle, 1.0F);
    }

    /**
     * Constructor for {@link SignalArm}
     *
     * @param ID
     *            The ID of the arm which can be used to reference it in a signal model
     * @param startingAngle
     *            The initial state of the arm
     * @param minimumAngle
     *            The minimum value range of the arm's position
     * @param maximumAngle
     *            The maximum value range of the arm's position
     * @param rotationSpeed
     *            The rotation transmission in degrees per tick that determines how fast
     *            the arm moves to its destination
     */
    public SignalArm(int ID, float startingAngle, float minimumAngle, float maximumAngle, float rotationSpeed){
        this.ID = ID;

        // Starting angles are not clamped here, so the clamping getters cover arms created outside
        // their range.
        this.angle = startingAngle;
        this.angleAnchor = startingAngle;
        this.angleMaximum = maximumAngle;
        this.angleMinimum = minimumAngle;

        // Starting lastAngle equal to angle keeps the first interpolated frame from sweeping in
        // from 0.
        this.lastAngle = this.angle;
        this.velocity = 0.0F;

        this.rotationSpeed = rotationSpeed;
    }

    /**
     * Returns the arm's current orientation in degrees; if the position is outside
     * the min-max range, the nearest limit is returned.
     */
    public float getAngle(){
        // update() clamps angle itself, so only a constructor or NBT value can leave it out of
        // range here.
        if (this.angle < this.angleMinimum) {
            return this.angleMinimum;
        } else if (this.angle > this.angleMaximum) {
            return this.angleMaximum;
        } else {
            return this.angle;
        }
    }

    /**
     * Returns the arm's interpolated orientation in degrees, resolving the interpolated
     * angle between {@link SignalArm#lastAngle the last angle} and the {@link
     * SignalArm#angle current angle}<br>
     * If the position is outside the min-max range, the nearest limit is returned.
     */
    public float getAngle(float partialTick){
        // partialTick 0 yields lastAngle and 1 yields angle; e.g. last 10, angle 20, partialTick
        // 0.25 gives 12.5.
        float toReturn = this.lastAngle + (this.angle - this.lastAngle) * partialTick;

        if (toReturn < this.angleMinimum) {
            return this.angleMinimum;
        } else if (toReturn > this.angleMaximum) {
            return this.angleMaximum;
        } else {
            return toReturn;
        }
    }

    /**
     * Reads the arm's state from NBT.
     */
    public void readFromNBT(NBTTagCompound nbt){
        //@formatter:off
    	this.angle = nbt.func_74760_g("SignalArm_" + this.ID + "angle");
        // Keys are "SignalArm_" + ID + field, e.g. ID 3 gives "SignalArm_3angle"; they must match
        // writeToNBT exactly, and distinct IDs keep several arms apart in one compound.
        this.angleAnchor = nbt.func_74760_g("SignalArm_" + this.ID + "anchor");
        
        this.lastAngle = nbt.func_74760_g("SignalArm_" + this.ID + "last_angle");
        this.angleMaximum = nbt.func_74760_g("SignalArm_" + this.ID + "angle_maximum");
       
        this.angleMinimum = nbt.func_74760_g("SignalArm_" + this.ID + "angle_minimum");
        this.angleTarget = nbt.func_74760_g("SignalArm_" + this.ID + "angle_target");
        
        this.velocity = nbt.func_74760_g("SignalArm_" + this.ID + "velocity");
        this.rotationSpeed = nbt.func_74760_g("SignalArm_" + this.ID + "rotationSpeed");
        
    	//@formatter:on
    }

    /**
     * Sets the arm's {@link SignalArm#angleTarget target orientation}.
     */
    public void setAngleTarget(float angleTarget){
        this.angleTarget = angleTarget;
    }

    /**
     * This method performs the per-tick update for the physical movement of the
     * {@link SignalArm}:
     *
     * <ol>
     * <li> {@link SignalArm#angleAnchor angleAnchor} is moved towards {@link
     * SignalArm#angleTarget angleTarget} by the {@link SignalArm#rotationSpeed
     * rotationSpeed}
     * <li> {@link SignalArm#velocity velocity} moves in the direction from {@link
     * SignalArm#angle angle} to angleAnchor
     * <li> angle moves by its velocity
     * <li> angle is clamped within its {@link SignalArm#angleMaximum max-min range},
     * resetting velocity to a fraction of -(negative) velocity in the case of a bounce
     * </ol>
     */
    public void update(){
        /**
         * Remember the last signal arm angle for interpolation
         */
        lastAngle = angle;

        /**
         * Check if the anchor must be moved towards the target or if the movement is
         * already complete.
         */
        if (angleAnchor < angleTarget) {
            // The snap-back below stops the anchor overshooting: anchor 10, target 10.5, speed 1
            // gives 11, which is set back to 10.5.
            angleAnchor += rotationSpeed;

            if (angleAnchor > angleTarget) {
                angleAnchor = angleTarget;
            }
        } else if (angleAnchor > angleTarget) {
            angleAnchor -= rotationSpeed;

            if (angleAnchor < angleTarget) {
                angleAnchor = angleTarget;
            }
        }

        /**
         * The velocity is modified with a simple spring equation. Low velocities
         * are damped and very low velocities are instantly killed.
         */
        velocity += (angleAnchor - angle) * 0.1F;

        // Halving happens before the zero check, so a velocity of 0.015 becomes 0.0075 and is then
        // zeroed in the same tick; swapping the two checks would let it survive one more tick.
        if (Math.abs(velocity) < 1.0F / 10.0F) {
            velocity *= 0.5F;
        }

        if (Math.abs(velocity) < 1.0F / 100.0F) {
            velocity = 0.0F;
        }

        /**
         * The velocity is added to the angle and immediately decreased again. Exceeding
         * the range of operation causes the angle to "bounce back" within bounds
         * and with reduced speed.
         */
        angle += velocity;
        // Friction is applied before the bounce, so velocity 10 past the limit becomes 9 and then
        // -6.75.
        velocity *= 0.9F;

        // Because the angle is clamped, the arm never rests outside its range; a resting arm
        // pulled against a limit keeps bouncing with shrinking velocity until the small-velocity
        // cut-off stops it.
        if (angle < angleMinimum) {
            angle = angleMinimum;
            velocity *= -0.75F;
        }

        if (angle > angleMaximum) {
            angle = angleMaximum;
            velocity *= -0.75F;
        }
    }

    /**
     * Writes the arm's state to NBT.
     */
    public void writeToNBT(NBTTagCompound nbt){
        //@formatter:off
    	nbt.func_74776_a("SignalArm_" + this.ID + "angle", this.angle); 
        nbt.func_74776_a("SignalArm_" + this.ID + "anchor",this.angleAnchor);
        
        nbt.func_74776_a("SignalArm_" + this.ID + "last_angle", this.lastAngle);
        nbt.func_74776_a("SignalArm_" + this.ID + "angle_maximum", this.angleMaximum);
        
       nbt.func_74776_a("SignalArm_" + this.ID + "angle_minimum", this.angleMinimum);
       nbt.func_74776_a("SignalArm_" + this.ID + "angle_target", this.angleTarget);
        
        nbt.func_74776_a("SignalArm_" + this.ID + "velocity", this.velocity);
        nbt.func_74776_a("SignalArm_" + this.ID + "rotationSpeed", this.rotationSpeed);
        
    	//@formatter:on
    }

}
