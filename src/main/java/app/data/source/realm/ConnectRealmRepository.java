/*
 * Reads Connect records by name and deletes them by id through DataStore, wrapping each outcome in
 * an Observable when the method is called. A delete always reports true.
 */
package app.data.source.realm;

import com.talnedor.base.data.local.Connect;

import app.data.source.ConnectRepository;
import com.database.query.DataStore;
import io.reactivex.Observable;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ConnectRealmRepository implements ConnectRepository {

  @Override
  public Observable<List<Connect>> findByName(String connectName) {
    Connect connect = new Connect();
    // The comparator ranks every pair equal, so the stable sort leaves DataStore's order unchanged
    // before the matches are copied into a mutable list.
    Observable connectObservable = Observable.just(CollectionsKt.toMutableList(CollectionsKt.sortedWith(DataStore.query(connect, new ConnectFindByNameQuery(connectName)), new ConnectNameComparator<>())));

    return connectObservable;
  }

  @Override
  public Observable<Boolean> deleteById(String id) {
    Connect connect = new Connect();
    DataStore.delete(connect, new ConnectDeleteByIdQuery(id));
    return Observable.just(Boolean.TRUE);
  }
}
