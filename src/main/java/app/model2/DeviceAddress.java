/*
 * Immutable pair of an IP string and an enabled flag; the constructor throws if ip is null, while
 * the flag is stored as given.
 */
package app.model2;

public final class DeviceAddress {
    private final String ip;

    private final boolean enabled;

    public DeviceAddress (String ip, boolean enabled) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ip, "ip");
        this.ip = ip;
        this.enabled = enabled;
    }

    public final String getIp() {
        return this.ip;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }
}
