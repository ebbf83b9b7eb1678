package app.base.fragment;

/**
 * Subclasses must override setupViews.
 */
public class BaseScreen extends com.trello.rxlifecycle3.components.support.RxFragment {

    @Override
    public void onStart() {
        super.onStart();
        // Runs after the superclass onStart body.
        this.setupViews();
    }

    public void setupViews() {
        // Throws NullPointerException if a subclass does not override this.
        throw null;
    }
}
