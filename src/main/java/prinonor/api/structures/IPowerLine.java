package prinonor.api.structures;

/**
 * Marker interface for power lines.
 */
public interface IPowerLine {

}
