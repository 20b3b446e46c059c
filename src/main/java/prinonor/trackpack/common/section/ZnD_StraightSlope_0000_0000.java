package prinonor.trackpack.common.section;

import prinonor.api.structures.tracks.Path;

/**
 * Straight slope: ten blocks of track rising by one block, which can carry a signal magnet.
 */
public class ZnD_StraightSlope_0000_0000 extends ARailwaySectionTrackPackSignalMagnet
{
	public ZnD_StraightSlope_0000_0000()
	{
		// Ten trackbeds, twenty fastenings and plates, and four rails. The path climbs from y 0 to
		// 1 over x 0 to 10.
		super(10, 20, 4, 20, "ZnD_StraightSlope_0000_0000", 10, new Path[] { new Path(new double[] { 0, 0, 0.5 }, new double[] { 10, 1, 0.5 }) });
	}
}
