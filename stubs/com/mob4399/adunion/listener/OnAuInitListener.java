// Stand-in for the 4399 ad SDK: the answer to its start-up.
package com.mob4399.adunion.listener;

public interface OnAuInitListener {
    void onInitSucceeded();

    void onInitFailed(String message);
}
