package prinonor.api.structures.tracks;

import net.minecraft.entity.Entity;

import prinonor.api.items.IItemTrackPart.ETrackPart;

/**
 * A track in the world: a railway section, its orientation and build stage, and its numbered fields.
 */
public interface ITrackBase {

	/**
	 * Build stages of a track: each but the last waits for parts of one kind.
	 */
	public enum EStateOfShape {

		/**
		 * The order is the build order: next() steps by ordinal.
		 */
		BUILDINGGUIDE(ETrackPart.TRACKBED),
		TRACKBED(ETrackPart.FASTENING),
		FASTENED(ETrackPart.RAIL),
		PLATED(ETrackPart.PLATE),
		FINISHED(null);


		/** The kind of part that this stage waits for, or null. */
		public final ETrackPart partNeeded;

		private EStateOfShape(ETrackPart partNeeded) {
			this.partNeeded = partNeeded;
		}

		public boolean isFinished() {
			return this == FINISHED;
		}

		/**
		 * @return the stage after this one.
		 */
		public EStateOfShape next() {
			// FINISHED stays FINISHED, so next() never runs past the last stage.
			return isFinished() ? this : values()[ordinal() + 1];
		}

	}


	/**
	 * @return the field's value if it has the given type, else the default.
	 */
	public <T> T getField(int index, T defaultValue, Class<T> type);

	/**
	 * getField gives the default for a value of another type, so a value stored with a different
	 * type is hidden from typed reads.
	 */
	public void setField(int index, Object value);

	/**
	 * @return quarter turns, 0 to 3.
	 */
	public int getOrientation();

	public EDirection getDirectionOfSection();

	public IRailwaySection getInstanceOfShape();

	public EStateOfShape getStateOfShape();

	/**
	 * @return the nearest position on the track's current path {x, y, z}, and the path's {yaw, pitch} there.
	 */
	public double[][] getPositionOnTrack(Entity entity, double x, double y, double z, float yaw, float pitch);

	public int getX();

	public int getY();

	public int getZ();

}
