/*
 * Contract for fetching a Lunar record, delivered as an Observable.
 */
package app.data.source;

import com.talnedor.base.data.local.Lunar;

import io.reactivex.Observable;

public interface LunarRepository {

  Observable<Lunar> getLunar();
}
