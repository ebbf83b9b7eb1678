/*
 * Fetches the first Lunar record from DataStore and wraps it in an Observable; the query runs when
 * getLunar is called, not on subscription.
 */
package app.data.source.realm;

import com.talnedor.base.data.local.Lunar;

import app.data.source.LunarRepository;
import com.database.query.DataStore;
import io.reactivex.Observable;

public final class LunarRealmRepository implements LunarRepository {

  @Override
  public Observable<Lunar> getLunar() {
    Lunar lunar = new Lunar();
    Observable lunarObservable = Observable.just((Lunar) DataStore.queryFirst(lunar));
    return lunarObservable;
  }
}
