package prinonor.common.util;

import java.util.Random;

import net.minecraft.util.MathHelper;

public abstract class ZnDMathHelper
{

	public static final double RAD_MULTIPLIER = Math.PI / 180.D;
	public static final double DEG_MULTIPLIER = 180.D / Math.PI;
	public static final Random ran = new Random();


	/**
	 * Converts the EntityPlayer's yaw to a rotation index.
	 */
	public static final int getRotation(float rotationYaw)
	{
		// This gives a value from 0 to 3; &3 also folds negative results. Yaw 0 gives 2, 90 gives
		// 3, 180 gives floor(4.5) = 4, which becomes 0, and -360 gives -2, which becomes 2.
		return MathHelper.func_76141_d((rotationYaw / 90.F) + 2.5F) & 3;
	}


	/**
	 * Random integer between these two values, inclusive.
	 */
	public static final int ranInt(int min, int max)
	{
		// max must be at least min and the span must fit in an int, or nextInt throws. For
		// example, ranInt(3, 5) is nextInt(3) + 3, giving 3 to 5.
		return ran.nextInt(max - min + 1) + min;
	}
}
