// Stand-in for the host (Minecraft 1.7.10 with Forge and FML), not the real one: only what the mod uses.
package cpw.mods.fml.common.eventhandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** Calls each registered object's {@code @SubscribeEvent} methods whose parameter takes the posted event. */
public class EventBus {
	private final List<Object> listeners = new ArrayList<Object>();

	public void register(Object target) {
		if (!listeners.contains(target)) {
			listeners.add(target);
		}
	}

	public void unregister(Object target) {
		listeners.remove(target);
	}

	public List<Object> getListeners() {
		return listeners;
	}

	/** Posts the event; returns whether it was canceled. */
	public boolean post(Event event) {
		for (Object listener : new ArrayList<Object>(listeners)) {
			// Runs handlers in registration order; FML's bus orders them by priority first.
			for (Method method : listener.getClass().getMethods()) {
				SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
				if (subscribe == null || method.getParameterTypes().length != 1 || !method.getParameterTypes()[0].isInstance(event)) {
					continue;
				}
				if (event.isCanceled() && !subscribe.receiveCanceled()) {
					continue;
				}
				try {
					method.invoke(listener, event);
				} catch (InvocationTargetException e) {
					throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
				} catch (IllegalAccessException e) {
					throw new RuntimeException(e);
				}
			}
		}
		return event.isCanceled();
	}
}
