package app.model2;

public final class WifiCredentials {
  private final String password;

  /**
   * Both arguments go through the same check before password is stored.
   */
  public WifiCredentials (String ssid, String password) {
    kotlin.d0.d.k.e(ssid, "ssid");
    kotlin.d0.d.k.e(password, "password");
    this.password = password;
  }

  public final String getPassword() {
    return this.password;
  }
}
