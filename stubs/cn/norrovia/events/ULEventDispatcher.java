// Stand-in for the host framework's event dispatcher: listeners by type, higher priority first, then in the
// order added; an event stops once a listener calls stopImmediatePropagation().
package cn.norrovia.events;

import java.util.AbstractMap.SimpleEntry;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ULEventDispatcher {
    private static final ULEventDispatcher instance = new ULEventDispatcher();
    private final Map<String, List<SimpleEntry<Integer, ULEvent.EventCallBack>>> listeners = new HashMap<>();

    public static ULEventDispatcher getInstance() {
        return instance;
    }

    public void addEventListener(String type, int priority, ULEvent.EventCallBack callBack) {
        List<SimpleEntry<Integer, ULEvent.EventCallBack>> list = listeners.computeIfAbsent(type, k -> new ArrayList<>());
        int i = 0;
        while (i < list.size() && list.get(i).getKey() >= priority) {
            i++;
        }
        list.add(i, new SimpleEntry<>(priority, callBack));
    }

    public void dispatchEventWith(String type, Object data) {
        ULEvent event = new ULEvent(data);
        for (SimpleEntry<Integer, ULEvent.EventCallBack> listener : new ArrayList<>(listeners.getOrDefault(type, new ArrayList<>()))) {
            listener.getValue().callEvent(event);
            if (event.stopped) {
                return;
            }
        }
    }
}
