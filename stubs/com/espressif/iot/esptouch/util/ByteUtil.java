/* Part of the Wi-Fi provisioning stand-in (see ../EsptouchTask.java): a string's bytes, UTF-8. */
package com.espressif.iot.esptouch.util;

import java.nio.charset.StandardCharsets;

public final class ByteUtil {
    private ByteUtil() {
    }

    public static byte[] getBytesByString(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
