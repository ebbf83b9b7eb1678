/* Part of the Wi-Fi provisioning stand-in (see EsptouchTask.java): the listener told of each result. */
package com.espressif.iot.esptouch;

public interface IEsptouchListener {
    void onEsptouchResultAdded(IEsptouchResult result);
}
