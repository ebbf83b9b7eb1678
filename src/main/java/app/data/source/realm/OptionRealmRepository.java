package app.data.source.realm;

import com.talnedor.base.data.local.Option;

import app.data.source.OptionRepository;
import c.j.a.d_2;
import e.a.c_2;

public final class OptionRealmRepository implements OptionRepository {

  @Override
  public c_2<Option> getOption() {
    Option option = new Option();
    // The cast throws ClassCastException if the result is not an Option.
    c_2 optionObservable = c_2.o((Option) d_2.j(option));
    return optionObservable;
  }
}
