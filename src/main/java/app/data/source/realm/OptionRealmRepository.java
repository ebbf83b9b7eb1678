package app.data.source.realm;

import com.talnedor.base.data.local.Option;

import app.data.source.OptionRepository;
import c.j.a.d_2;
import io.reactivex.Observable;

public final class OptionRealmRepository implements OptionRepository {

  @Override
  public Observable<Option> getOption() {
    Option option = new Option();
    // The cast throws ClassCastException if the result is not an Option.
    Observable optionObservable = Observable.just((Option) d_2.j(option));
    return optionObservable;
  }
}
