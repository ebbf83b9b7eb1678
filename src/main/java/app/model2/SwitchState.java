/*
 * Immutable holder of a single enabled flag fixed at construction time.
 */
package app.model2;

public final class SwitchState {
    private final boolean enabled;

    public SwitchState (boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }
}
