package prinonor.api.vehicles.part.type.cab.mtms;

/**
 * How the MTMS supervises the train: fully by the landscape ahead, only by the track speed, by
 * sight, while reversing, or not at all (isolated).
 */
public enum EMTMSOperationMode {
	/**
	 * MTMS.tick chooses isolation first, then reversing, then limited, then full supervision.
	 */
	FULL_SUPERVISION,
	LIMITED_SUPERVISION,
	ON_SIGHT,
	REVERSING,
	ISOLATION;
}
