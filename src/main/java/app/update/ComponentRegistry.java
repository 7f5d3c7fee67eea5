package app.update;

import com.bykv.vk.openvk.preload.b.b.a;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The listeners of the update pipeline's steps, by step class; the pipeline takes getListeners(). */
public class ComponentRegistry {
    private final Map<Class<?>, List<a>> listeners = new HashMap<>();

    /**
     * Listeners for one step keep the order they were added. A listener added twice is kept twice.
     */
    public synchronized void addListener(Class<?> step, a listener) {
        List<a> list = listeners.get(step);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(step, list);
        }
        list.add(listener);
    }

    /**
     * The live map is returned, not a copy, so later addListener calls show in it.
     */
    public Map<Class<?>, List<a>> getListeners() {
        return listeners;
    }
}
