/* Part of the Wi-Fi provisioning stand-in (see ../b_2.java): "aa:bb:cc:dd:ee:ff" as six bytes. */
package c.e.a.a.i;

public final class d_2 {
    private d_2() {
    }

    public static byte[] d(String bssid) {
        String[] parts = bssid.split(":");
        byte[] bytes = new byte[parts.length];
        for (int i = 0; i < parts.length; i++) {
            bytes[i] = (byte) Integer.parseInt(parts[i], 16);
        }
        return bytes;
    }
}
