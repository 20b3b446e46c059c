package prinonor.api.vehicles;

/**
 * A train: a chain of coupled vehicles.
 */
public class Train {

    /**
     * Keys of a train's NBT.
     */
    public enum EDataKey {
        IS_BLUEPRINT("isBlueprint"),
        IS_EPIC("isEpic"),
        MASS("mass"),
        MAX_SPEED("maxSpeed"),
        VEHICLE_DATA("vehicles");

        public final String key;

        EDataKey(String key) {
            this.key = key;
        }
    }

}
