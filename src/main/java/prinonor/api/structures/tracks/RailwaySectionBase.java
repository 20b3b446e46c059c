package prinonor.api.structures.tracks;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of railway sections: a name, a length in blocks running from the main block towards +x,
 * and paths.
 */
public abstract class RailwaySectionBase implements IRailwaySection {

	protected final String name;
	protected final int length;
	protected final Path[] paths;


	public RailwaySectionBase(String name, int length, Path[] paths) {
		this.name = name;
		this.length = length;
		this.paths = paths;
	}


	@Override
	public String getInstanceName() {
		return name;
	}

	@Override
	public int[][] getGagBlocks(EDirection direction) {
		// One block per unit of length along +x; the direction is ignored. Length 3 gives {0,0,0},
		// {1,0,0}, {2,0,0}. Length 0 gives none, not even the main block.
		int[][] blocks = new int[length][];
		for (int i = 0; i < length; ++i) {
			blocks[i] = new int[] { i, 0, 0 };
		}
		return blocks;
	}

	@Override
	public Path[] getPaths() {
		return paths;
	}

	/**
	 * @param first Index of the first block to list; 0 lists the main block too.
	 * @param orientation Quarter turns: 0 runs towards +x, 1 towards +z, 2 towards -x, 3 towards -z.
	 * @return the block offsets {dx, dy, dz} from the main block, turned by the orientation.
	 */
	public static List<int[]> getGagBlocksWithRotation(int first, int orientation, int[][] gagBlocks) {
		List<int[]> rotated = new ArrayList<int[]>();
		for (int i = first; i < gagBlocks.length; ++i) {
			double[] xz = rotate(orientation, gagBlocks[i][0], gagBlocks[i][2]);
			// rotate() returns whole numbers for whole offsets; rounding only turns them back into
			// ints.
			rotated.add(new int[] { (int) Math.round(xz[0]), gagBlocks[i][1], (int) Math.round(xz[1]) });
		}
		return rotated;
	}

	/**
	 * @return the offset {x, z} from the main block turned by the orientation, about the main block's centre axis.
	 */
	public static double[] rotate(int orientation, double x, double z) {
		// "& 3" maps any int to a quarter turn, including negative ones: -1 gives 3.
		switch (orientation & 3) {
			case 1:
				// A quarter turn: (1, 0), along +x, becomes (0, 1), along +z.
				return new double[] { -z, x };
			case 2:
				return new double[] { -x, -z };
			case 3:
				return new double[] { z, -x };
			default:
				return new double[] { x, z };
		}
	}

}
