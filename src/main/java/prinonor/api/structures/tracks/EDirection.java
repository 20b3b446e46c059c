package prinonor.api.structures.tracks;

/**
 * The direction a section branches or bends to, as seen along the track.
 */
public enum EDirection {

	NONE, LEFT, RIGHT;


	/**
	 * @return 0 for none, 1 for left, 2 for right.
	 */
	public int toInt() {
		// The ordinal, so reordering the constants changes these numbers.
		return ordinal();
	}

	/**
	 * @return the direction of the given name (any case), or NONE for any other text.
	 */
	public static EDirection fromString(String name) {
		for (EDirection direction : values()) {
			// A null name matches nothing and gives NONE.
			if (direction.name().equalsIgnoreCase(name)) {
				return direction;
			}
		}
		return NONE;
	}

}
