package prinonor.api.vehicles.part.type.cab.mrtms;

/**
 * Immutable value object; every field is final and set only by the full constructor. A speed limit
 * below 0 means unrestricted, and a length of 0 means no restricted area.
 */
public class Landmark {
    private final int platformSide;
    private final boolean station, termination;
    private final float length, location, speedLimit;

    public Landmark() {
        // Location 0, not a station, platform side 0, no termination, length 0 and speed limit -1,
        // so it imposes no restriction.
        this(0, false, 0, false, 0F, -1F);
    }

    /**
     * A basic Landmark, only displaying a location. Specific speed limits may not be imposed.
     * @param location The location in meters from the starting position of the train.
     */
    public Landmark(float location) {
        // A length of 0 and a limit of -1 make this a plain, unrestricted location.
        this(location, false, 0, false, 0F, -1F);
    }

    /**
     * A station, or a termination.
     * @param location The location in meters from the starting position of the train.
     * @param isStation Whether this Landmark is a station.
     * @param platformSide The platform side to pull up to.
     * @param isTermination Whether this is a termination.
     */
    public Landmark(float location, boolean isStation, int platformSide, boolean isTermination) {
        // Stations and terminations carry no speed limit (-1) and no restricted length.
        this(location, isStation, platformSide, isTermination, 0F, -1F);
    }

    /**
     * A Landmark that is either a normal location, or a location under speed limit.
     * @param location The location in meters from the starting position of the train.
     * @param isStation Whether this Landmark is a station.
     * @param platformSide The platform side to pull up to.
     * @param isTermination Whether this is a termination.
     * @param speedLimit The (temporary) speed limit in km/h.
     * @param length The length of this restricted area in meters.
     */
    public Landmark(float location, boolean isStation, int platformSide, boolean isTermination, float length, float speedLimit) {
        this.location = location;
        this.station = isStation;
        this.platformSide = platformSide;
        this.termination = isTermination;
        this.length = length;
        this.speedLimit = speedLimit;
    }

    /** Checks whether this is a station. */
    public boolean getIsStation() {
        return this.station;
    }

    /** Returns the side which to pull up to. */
    public int getPlatformSide() {
        return this.platformSide;
    }

    /** Returns whether this Landmark is a station and the final station. */
    public boolean getIsTermination() {
        return this.termination;
    }

    /** Returns the length of this restricted area in meters, or 0.0f if this has no restriction. */
    public float getLength() {
        return this.length;
    }

    /** Returns the location in meters. */
    public float getLocation() {
        return this.location;
    }

    /** Returns the speed limit in timetable km/h. A value < 0.0F means unrestricted. */
    public float getSpeedLimit() {
        return this.speedLimit;
    }

}
