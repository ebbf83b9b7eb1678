/*
 * Holds a password string; construction requires both ssid and password to be non-null, throwing
 * an exception if either is null.
 */
package app.model2;

public final class WifiCredentials {
  private final String password;

  public WifiCredentials (String ssid, String password) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(ssid, "ssid");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(password, "password");
    this.password = password;
  }

  public final String getPassword() {
    return this.password;
  }
}
