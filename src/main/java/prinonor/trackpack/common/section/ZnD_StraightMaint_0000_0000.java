package prinonor.trackpack.common.section;

import prinonor.api.structures.tracks.Path;

/**
 * Maintenance straight: one flat block of track, which can carry a signal magnet.
 */
public class ZnD_StraightMaint_0000_0000 extends ARailwaySectionTrackPackSignalMagnet
{
	public ZnD_StraightMaint_0000_0000()
	{
		// One trackbed and two each of the other parts. The path crosses the block at its middle,
		// z 0.5.
		super(1, 2, 2, 2, "ZnD_StraightMaint_0000_0000", 1, new Path[] { new Path(new double[] { 0, 0, 0.5 }, new double[] { 1, 0, 0.5 }) });
	}
}
