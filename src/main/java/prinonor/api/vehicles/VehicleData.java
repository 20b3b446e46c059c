package prinonor.api.vehicles;

/**
 * A vehicle of a train: its parts and its own data.
 */
public class VehicleData {

    /**
     * Keys of a vehicle's NBT.
     */
    public enum EDataKey {
        CREATOR("creator"),
        NAME("name");

        public final String key;

        EDataKey(String key) {
            this.key = key;
        }
    }

}
