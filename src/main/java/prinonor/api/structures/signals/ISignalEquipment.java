package prinonor.api.structures.signals;

/**
 * Anything the signal tool can work on: signals, speed signs and signal magnets.
 */
public interface ISignalEquipment {

}
