package prinonor.api.vehicles.part.type.cab.mtms;

/**
 * What the MTMS's autodrive does: nothing, or it drives, brakes, or holds the train where it
 * stopped.
 */
public enum EAutodriveState {
	/**
	 * INACTIVE is the default and the only state for which getIsAutodriving is false.
	 */
	INACTIVE,
	DRIVING,
	BRAKING,
	STOPPED;
}
