/*
 * Carries a byte payload addressed to an IP string, both required non-null; the array is kept as
 * passed and returned by getData, so later writes to it by any holder are visible here.
 */
package app.model2;

public final class DevicePacket {
    private final byte[] data;

    private final String ip;

    public DevicePacket (byte[] data, String ip) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data, "data");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ip, "ip");
        this.data = data;
        this.ip = ip;
    }

    /** For every connected device (ip ""). */
    public DevicePacket(byte[] data) {
        this(data, "");
    }

    // Default-argument constructor: bit 2 of the mask means "ip" was omitted.
    public DevicePacket(byte[] data, String ip, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
        // Example: mask 2 or 3 gives (mask & 2) != 0, so ip becomes "" even if null; mask 0 or 1
        // keeps the given ip.
        this(data, (mask & 2) != 0 ? "" : ip);
    }

    public final byte[] getData() {
        return this.data;
    }

    public final String getIp() {
        return this.ip;
    }
}
