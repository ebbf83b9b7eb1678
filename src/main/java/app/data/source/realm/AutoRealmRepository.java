/*
 * Serves Auto records through DataStore, running each query or delete when the method is called
 * and wrapping the outcome in an Observable. Lookups and deletes by id pass a small filter object,
 * and both clearing and deleting return true unconditionally.
 */
package app.data.source.realm;

import com.talnedor.base.data.local.Auto;

import app.data.source.AutoRepository;
import com.database.query.DataStore;
import io.reactivex.Observable;

import io.realm.Sort;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class AutoRealmRepository implements AutoRepository {

  @Override
  public Observable<Auto> findById(String id) {
    Auto auto = new Auto();
    // The result is filtered on Id and sorted with a comparator that ranks every pair equal, so
    // the stable sort keeps DataStore's order; firstOrNull then takes the first match, or null
    // when none exist.
    Observable autoObservable = Observable.just(CollectionsKt.firstOrNull(CollectionsKt.sortedWith(DataStore.query(auto, new AutoFindByIdQuery(id)), new AutoTimeComparator<>())));

    return autoObservable;
  }

  @Override
  public Observable<List<Auto>> findAll() {
    Auto auto = new Auto();
    // Returns all records, ordered by Time ascending and copied into a mutable list.
    Observable autoObservable = Observable.just(CollectionsKt.toMutableList(DataStore.querySorted(auto, "Time", Sort.ASCENDING)));

    return autoObservable;
  }

  @Override
  public Observable<Boolean> clearAll() {
    Auto auto = new Auto();
    DataStore.deleteAll(auto);
    return Observable.just(Boolean.TRUE);
  }

  @Override
  public Observable<Boolean> deleteById(String id) {
    Auto auto = new Auto();
    DataStore.delete(auto, new AutoDeleteByIdQuery(id));
    return Observable.just(Boolean.TRUE);
  }
}
