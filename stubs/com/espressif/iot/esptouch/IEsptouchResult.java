/*
 * Part of the Wi-Fi provisioning stand-in (see EsptouchTask.java): one result: cancelled or not,
 * the device's BSSID, succeeded or not, the device's address.
 */
package com.espressif.iot.esptouch;

import java.net.InetAddress;

public interface IEsptouchResult {
    boolean isCancelled();

    String getBssid();

    boolean isSuc();

    InetAddress getInetAddress();
}
