package prinonor.api.structures.tracks;

/**
 * A path along a section: a line through points {x, y, z} in the section's own coordinates, where
 * the main block spans 0 to 1 on each axis and the section runs towards +x.
 */
public class Path {

	private final double[][] points;


	public Path(double[]... points) {
		this.points = points;
	}

	/**
	 * @return the point of this path nearest to the given one (by x and z), with y on the path, and
	 *         the path's yaw and pitch there in degrees: {x, y, z, yaw, pitch}. Beyond its ends, x
	 *         and z go on along its first or last piece if asked, with y and the angles of the end.
	 */
	public double[] getNearest(double x, double z, boolean beyondEnds) {
		double[] best = null;
		double bestDistance = Double.MAX_VALUE;
		// A path with fewer than two points gives null.
		for (int i = 0; i + 1 < points.length; ++i) {
			double[] a = points[i], b = points[i + 1];
			double dx = b[0] - a[0], dy = b[1] - a[1], dz = b[2] - a[2];
			double lengthSq = dx * dx + dz * dz;
			// A piece of zero length counts its first point as nearest.
			double t = lengthSq == 0 ? 0 : ((x - a[0]) * dx + (z - a[2]) * dz) / lengthSq;
			double along = Math.max(0, Math.min(1, t));
			// Left unclamped only before the first piece's start or past the last piece's end.
			// Ends between pieces are always clamped.
			if (!beyondEnds || (t < 0 && i > 0) || (t > 1 && i + 2 < points.length)) {
				t = along;
			}
			double px = a[0] + t * dx, pz = a[2] + t * dz;
			double distance = (px - x) * (px - x) + (pz - z) * (pz - z);
			// On equal distances the earlier piece wins.
			if (distance < bestDistance) {
				bestDistance = distance;
				// y uses the clamped position, so beyond an end it keeps the end's height. Yaw: a
				// piece along +x gives -90°, one along +z gives 0°.
				best = new double[] { px, a[1] + along * dy, pz, Math.toDegrees(Math.atan2(-dx, dz)), Math.toDegrees(Math.atan2(dy, Math.sqrt(lengthSq))) };
			}
		}
		return best;
	}

}
