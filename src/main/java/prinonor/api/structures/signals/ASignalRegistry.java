package prinonor.api.structures.signals;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The kinds of signals, by name. Each kind is a class with a no-argument constructor; the order of
 * registration is the order of the signal items' damage values.
 */
public abstract class ASignalRegistry {

	private static final Map<String, Class<? extends ISignal>> signals = new LinkedHashMap<String, Class<? extends ISignal>>();


	/**
	 * Registers a kind of signal under the name that its instances give.
	 */
	public static void registerSignal(Class<? extends ISignal> signalClass) {
		// Makes one instance just to read its name, so the name must not depend on instance state.
		// A second class with the same name replaces the first but keeps the first one's place in
		// the order.
		signals.put(create(signalClass).getName(), signalClass);
	}

	public static ArrayList<String> getRegisteredSignalNames() {
		// A copy: changing it leaves the registry alone. A name's index in it is its item's damage
		// value.
		return new ArrayList<String>(signals.keySet());
	}

	/**
	 * @return a new signal of the named kind, or null if there is no such kind.
	 */
	public static ISignal getSignalFromName(String name) {
		Class<? extends ISignal> signalClass = signals.get(name);
		// Each lookup makes a new instance; none is shared between callers.
		return signalClass == null ? null : create(signalClass);
	}

	private static ISignal create(Class<? extends ISignal> signalClass) {
		try {
			return signalClass.newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("A signal needs a public no-argument constructor: " + signalClass, e);
		}
	}

}
