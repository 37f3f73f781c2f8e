// Stand-in for the Hyphenate IM SDK: connection events of the logged-in account.
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
