/*
 * Immutable holder of a single active flag fixed at construction.
 */
package app.model2;

public final class PowerState {
  private final boolean active;

  public PowerState (boolean active) {
    this.active = active;
  }

  public final boolean isActive() {
    return this.active;
  }
}
