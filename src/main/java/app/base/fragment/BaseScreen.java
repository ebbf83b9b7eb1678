package app.base.fragment;

/**
 * Subclasses must override setupViews.
 */
public class BaseScreen extends c.i.a.g.a.b_2 {

    @Override
    public void p0() {
        super.p0();
        // Runs after the superclass p0 body.
        this.setupViews();
    }

    public void setupViews() {
        // Throws NullPointerException if a subclass does not override this.
        throw null;
    }
}
