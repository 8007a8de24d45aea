// Stand-in for the host framework's request manager: the requests that the host has open, by path and advId.
package cn.norrovia.base;

import com.eclipsesource.json.JsonObject;

import java.util.HashSet;
import java.util.Set;

import cn.norrovia.utils.ULTool;

public class ULRequestManager {
    private static final Set<String> openTasks = new HashSet<>();

    private static String key(String path, JsonObject request) {
        return path + "#" + ULTool.GetJsonVal(request, "advId", "");
    }

    /** The host opens a request when it hands it to a module. */
    public static void openRequestTask(String path, JsonObject request) {
        openTasks.add(key(path, request));
    }

    public static void endRequestTask(String path, JsonObject request) {
        openTasks.remove(key(path, request));
    }

    public static boolean getRequestTaskState(String path, JsonObject request) {
        return openTasks.contains(key(path, request));
    }
}
