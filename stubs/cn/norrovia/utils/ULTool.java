// Stand-in for the host framework's tools: the settings that the host hands over, and JSON and id helpers.
package cn.norrovia.utils;

import com.eclipsesource.json.JsonObject;

public class ULTool {
    /** The framework's settings, handed over by the host. */
    public static JsonObject config = new JsonObject();

    public static String getCopOrConfigString(String key, String defaultValue) {
        return config.getString(key, defaultValue);
    }

    /** One of values, split by regex, picked at random and weighted by the matching entry of weights. */
    public static String getProbabilityParamBySplit(String values, String weights, String regex) {
        String[] params = values.split(regex);
        String[] probabilities = weights.isEmpty() ? new String[0] : weights.split(regex);
        double[] weight = new double[params.length];
        double total = 0;
        for (int i = 0; i < params.length; i++) {
            weight[i] = probabilities.length == 0 ? 1 : i < probabilities.length ? Double.parseDouble(probabilities[i]) : 0;
            total += weight[i];
        }
        double pick = Math.random() * total;
        for (int i = 0; i < params.length; i++) {
            pick -= weight[i];
            if (pick < 0) {
                return params[i];
            }
        }
        return params[params.length - 1];
    }

    public static String GetJsonVal(JsonObject obj, String key, String defaultValue) {
        return obj == null ? defaultValue : obj.getString(key, defaultValue);
    }

    public static boolean GetJsonValBoolean(JsonObject obj, String key, boolean defaultValue) {
        return obj == null ? defaultValue : obj.getBoolean(key, defaultValue);
    }

    public static String[] getStrArray(String... values) {
        return values;
    }
}
