/*
 * Checks the order of BaseView calls that an ErrorSubscriber makes when ViewClickHelper.subscribe
 * runs a source. An HttpException shows its message after loading is hidden, other errors only
 * hide loading, and each item reaches onSuccess before the final hide. The view records each call
 * as a string in calls, which each test compares with the expected list.
 */
package app.mvp.presenter;

import static org.junit.Assert.assertEquals;

import app.core.base.util.ViewClickHelper;
import app.mvp.view.BaseView;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import okhttp3.ResponseBody;
import org.junit.Test;
import retrofit2.HttpException;
import retrofit2.Response;

public class ErrorSubscriberTest {
  /**
   * JUnit creates a new instance for each test method, so calls starts empty in every test.
   */
  private final List<String> calls = new ArrayList<>();
  private final BaseView view = new BaseView() {
    @Override public void showLoading() { calls.add("show"); }
    @Override public void showError(String message) { calls.add("error " + message); }
    @Override public void hideLoading() { calls.add("hide"); }
  };

  private void run(Observable<String> source) {
    // Each run gets a fresh CompositeDisposable, so no subscription from another run is shared.
    ViewClickHelper.subscribe(source, new ErrorSubscriber<String>(view) {
      @Override public void onSuccess(String item) { calls.add("item " + item); }
    }, new CompositeDisposable());
  }

  @Test
  public void httpErrorShowsItsMessageAfterLoadingIsHidden() {
    run(Observable.error(new HttpException(Response.error(404, ResponseBody.create(null, "")))));
    assertEquals(Arrays.asList("hide", "error Response.error()"), calls);
  }

  @Test
  public void otherErrorOnlyHidesLoading() {
    run(Observable.error(new IllegalStateException("closed")));
    assertEquals(Arrays.asList("hide"), calls);
  }

  @Test
  public void eachDeliveredItemReachesOnSuccess() {
    run(Observable.just("a", "b"));
    assertEquals(Arrays.asList("item a", "item b", "hide"), calls);
  }
}
