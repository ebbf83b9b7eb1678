/* Part of the Wi-Fi provisioning stand-in (see ../b_2.java): a string's bytes, UTF-8. */
package c.e.a.a.i;

import java.nio.charset.StandardCharsets;

public final class a_2 {
    private a_2() {
    }

    public static byte[] h(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
