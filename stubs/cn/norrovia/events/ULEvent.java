// Stand-in for the host framework's event: its data, and a way to stop it reaching further listeners.
package cn.norrovia.events;

public class ULEvent {
    public final Object data;
    boolean stopped = false;

    ULEvent(Object data) {
        this.data = data;
    }

    public void stopImmediatePropagation() {
        stopped = true;
    }

    public interface EventCallBack {
        void callEvent(ULEvent event);
    }
}
