package prinonor.api.structures.tracks;

/**
 * Shape of a railway section.
 */
public enum EShape {

	/**
	 * Each label is one letter, for small icons.
	 */
	STRAIGHT("S"),
	CURVE("C");


	private final String label;

	private EShape(String label) {
		this.label = label;
	}

	/**
	 * @return a short label, e.g. for blueprint icons.
	 */
	public String toLabel() {
		return label;
	}

}
