package prinonor.api.vehicles.part.type.cab.mrtms;

import java.util.ArrayList;

import net.minecraft.world.ChunkCoordIntPair;

import prinonor.common.core.ModCenter;

/**
 * Holds the Landmarks ahead of a train, a chunk list and a running total length. The landmark list
 * is in insertion order, not sorted by location.
 */
public class Landscape {
    private ArrayList<Landmark> landmarks;
    private ArrayList<ChunkCoordIntPair> chunks;
    private float totalLength;
    /** The distance from 0km/h from which we want the gradient to end. */
    private static final float STOP_BUFFER = 10F;

    public Landscape() {
        this(0);
    }

    public Landscape(float totalLength) {
        this.totalLength = totalLength;
        this.landmarks = new ArrayList<Landmark>();
        this.chunks = new ArrayList<ChunkCoordIntPair>();
    }

    public void addLandmark(Landmark landmark) {
        this.landmarks.add(landmark);
    }

    /** Returns all Landmarks on this Landscape. */
    public ArrayList<Landmark> getAllLandmarks() {
        // Returns the live list, so changes made through it change this Landscape.
        return this.landmarks;
    }

    /** Returns the chunk list. **/
    public ArrayList<ChunkCoordIntPair> getChunkList() {
        return this.chunks;
    }

    /** Return the closest Landmark. */
    public Landmark getClosestLandmark() {
        // Picks the smallest location, which includes passed Landmarks with negative locations.
        // Returns null on an empty list, and on ties the first one added wins.
        Landmark closest = null;
        for (Landmark landmark : this.landmarks) {
            if (closest == null) {
                closest = landmark;
            } else {
                if (landmark.getLocation() < closest.getLocation()) {
                    closest = landmark;
                }
            }
        }
        return closest;
    }

    /** Returns the top allowed speed. Produces unreliable results if there are Landmarks passed with absolutely no safe braking curve! */
    public float getMaximumSpeed(float rollingBr) {
        return getMaximumSpeed(rollingBr, 0F);
    }

    /** Returns the top allowed speed. Produces unreliable results if there are Landmarks passed with absolutely no safe braking curve! */
    public float getMaximumSpeed(float rollingBr, float location) {
        // 320 km/h is the ceiling when no Landmark carries a limit.
        float returnValue = 320F;
        for (Landmark landmark : landmarks) {
            float distance = (landmark.getLocation() - location) / ModCenter.cfg.trains.velocityScale;
            float veloc = 320F;
            if (landmark.getSpeedLimit() >= 0F) {
                // We want to have a buffer from when we start braking to when we stop.
                veloc = (float) (3.6F * Math.sqrt(2F * rollingBr * Math.max(distance - STOP_BUFFER, 0F) + Math.pow(landmark.getSpeedLimit() / 3.6F, 2D)));
            }
            if (veloc < returnValue) {
                returnValue = veloc;
            }
        }
        return returnValue;
    }

    /**
     * Returns the cutoff speed and the time it is required at. If both return -1F, then the track speed is optimal.
     **/
    public float[] getTargetSpeed(float rollingBr, float speed) {
        return getTargetSpeed(rollingBr, speed, 0F);
    }

    /**
     * Returns the cutoff speed and the time it is required at. If both return -1F, then the track speed is optimal.
     **/
    public float[] getTargetSpeed(float rollingBr, float speed, float offset) {
        // Only Landmarks whose limit is below the current speed (km/h) can produce a target.
        Landmark returnLandmark = null;
        Landmark passLandmark = null;
        float returnTimeFuture = 20F;
        float passLandmarkSpeed = 1000F;

        for (Landmark landmark : this.landmarks) {
            if (landmark.getSpeedLimit() < 0F) {
                continue;
            }
            if (landmark.getSpeedLimit() >= speed) {
                continue;
            }

            float distance = (landmark.getLocation() - offset) / ModCenter.cfg.trains.velocityScale;
            // Unlike getMaximumSpeed this stays in m/s and has no 3.6 factor.
            float veloc = (float) Math.sqrt(2F * rollingBr * Math.max(distance - STOP_BUFFER, 0F) + Math.pow(landmark.getSpeedLimit() / 3.6F, 2D));
            // The speed margin over the braking curve (m/s) divided by the deceleration gives
            // seconds. A negative value means the train is already above the curve.
            float cutoffSpeed = veloc - (speed / 3.6F);
            float secondsToCurve = (cutoffSpeed / rollingBr);
            // Only targets within a 20 second window count.
            if (secondsToCurve < 20F) {
                // The lowest limit and the earliest time are chosen independently, so the returned
                // pair may come from two different Landmarks.
                if (passLandmark == null || landmark.getSpeedLimit() < passLandmarkSpeed) {
                    passLandmark = landmark;
                    passLandmarkSpeed = landmark.getSpeedLimit();
                }
                if (returnLandmark == null || secondsToCurve < returnTimeFuture) {
                    returnLandmark = landmark;
                    returnTimeFuture = secondsToCurve;
                }
            }
        }
        if (passLandmark == null || returnLandmark == null) {
            return new float[]{-1F, -1F};
        } else {
            // A time already below 0 is reported as 0, meaning brake now.
            return new float[] {passLandmark.getSpeedLimit(), Math.max(returnTimeFuture, 0F)};
        }
    }

    public float getTotalLength() {
        return this.totalLength;
    }

    public void increaseTotalLength(float length) {
        this.totalLength += length;
    }

    /** Set the chunk list. **/
    public void setChunkList(ArrayList<ChunkCoordIntPair> chunks) {
        // Stores the given list itself, not a copy.
        this.chunks = chunks;
    }

    public void setTotalLength(float length) {
        this.totalLength = length;
    }

}
