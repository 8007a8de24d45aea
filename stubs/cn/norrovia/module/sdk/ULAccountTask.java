// Stand-in for the host framework's reporting module: hands each record to the eventULAccountTask listeners.
package cn.norrovia.module.sdk;

import cn.norrovia.events.ULEventDispatcher;

public class ULAccountTask {
    public static void postData(String[] data) {
        ULEventDispatcher.getInstance().dispatchEventWith("eventULAccountTask", data);
    }
}
