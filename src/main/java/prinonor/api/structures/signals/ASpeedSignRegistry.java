package prinonor.api.structures.signals;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The kinds of speed signs, by name. Each kind is a class with a no-argument constructor; the order
 * of registration is the order of the speed sign items' damage values.
 */
public abstract class ASpeedSignRegistry {

	private static final Map<String, Class<? extends ISpeedSign>> speedSigns = new LinkedHashMap<String, Class<? extends ISpeedSign>>();


	/**
	 * Registers a kind of speed sign under the name that its instances give.
	 */
	public static void registerSpeedSign(Class<? extends ISpeedSign> speedSignClass) {
		// Makes one instance just to read its name, so the name must not depend on instance state.
		// A second class with the same name replaces the first but keeps the first one's place in
		// the order.
		speedSigns.put(create(speedSignClass).getName(), speedSignClass);
	}

	public static ArrayList<String> getRegisteredSpeedSignNames() {
		// A copy: changing it leaves the registry alone. A name's index in it is its item's damage
		// value.
		return new ArrayList<String>(speedSigns.keySet());
	}

	/**
	 * @return a new speed sign of the named kind, or null if there is no such kind.
	 */
	public static ISpeedSign getSpeedSignFromName(String name) {
		Class<? extends ISpeedSign> speedSignClass = speedSigns.get(name);
		// Each lookup makes a new instance; none is shared between callers.
		return speedSignClass == null ? null : create(speedSignClass);
	}

	private static ISpeedSign create(Class<? extends ISpeedSign> speedSignClass) {
		try {
			return speedSignClass.newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException("A speed sign needs a public no-argument constructor: " + speedSignClass, e);
		}
	}

}
