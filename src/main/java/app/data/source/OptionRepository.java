/*
 * Contract for fetching an Option record, delivered as an Observable.
 */
package app.data.source;

import com.talnedor.base.data.local.Option;

import io.reactivex.Observable;

public interface OptionRepository {

  Observable<Option> getOption();
}
