package prinonor.api.structures.signals;

import prinonor.api.structures.tracks.ITrackBase;

/**
 * A track section that can carry a signal magnet: it links the track to a signal and tells
 * trains about the track (station, platform side, end of track, speed).
 */
public interface ISignalMagnet extends ISignalEquipment {

	public boolean getIsStation(ITrackBase track);

	/**
	 * @return 0 for both sides, 1 for right, 2 for left.
	 */
	public int getPlatformSide(ITrackBase track);

	/**
	 * A pulse that enters a track with this magnet set ends its block there, as at a buffer stop.
	 */
	public boolean getIsTermination(ITrackBase track);

	/**
	 * @return the signal linked to the track's magnet, or null.
	 */
	public ISignal getLinkedSignal(ITrackBase track);

	public int getTrackSpeed(ITrackBase track);

	public void setIsStation(ITrackBase track, boolean isStation);

	public void setPlatformSide(ITrackBase track, int side);

	public void setIsTermination(ITrackBase track, boolean isTermination);

	/**
	 * The signal comes before the track here, unlike setLinkedSignal's getter.
	 */
	public void setLinkedSignal(ISignal signal, ITrackBase track);

	public void setTrackSpeed(int speed, ITrackBase track);

}
