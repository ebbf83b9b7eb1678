package app.data.source;

import com.talnedor.base.data.local.Option;

import e.a.c_2;

/**
 * Read access to the stored Option settings.
 */
public interface OptionRepository {

  c_2<Option> getOption();
}
