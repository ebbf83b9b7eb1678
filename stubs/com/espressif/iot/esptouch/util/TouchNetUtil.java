/* Part of the Wi-Fi provisioning stand-in (see ../EsptouchTask.java): "aa:bb:cc:dd:ee:ff" as six bytes. */
package com.espressif.iot.esptouch.util;

public final class TouchNetUtil {
    private TouchNetUtil() {
    }

    public static byte[] parseBssid2bytes(String bssid) {
        String[] parts = bssid.split(":");
        byte[] bytes = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) {
            bytes[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        return bytes;
    }
}
