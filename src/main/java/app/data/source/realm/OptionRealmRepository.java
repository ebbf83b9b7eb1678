/*
 * Fetches the first Option record from DataStore and wraps it in an Observable; the query runs
 * when getOption is called, not on subscription.
 */
package app.data.source.realm;

import com.talnedor.base.data.local.Option;

import app.data.source.OptionRepository;
import com.database.query.DataStore;
import io.reactivex.Observable;

public final class OptionRealmRepository implements OptionRepository {

  @Override
  public Observable<Option> getOption() {
    Option option = new Option();
    Observable optionObservable = Observable.just((Option) DataStore.queryFirst(option));
    return optionObservable;
  }
}
