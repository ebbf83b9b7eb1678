/*
 * Finds a Thunder by Grade: ThunderGradeQuery narrows the query, and the first match from
 * DataStore.queryFirst is wrapped in an Observable when findByGrade is called.
 */
package app.data.source.realm;

import com.talnedor.base.data.local.Thunder;

import app.data.source.ThunderRepository;
import com.database.query.DataStore;
import io.reactivex.Observable;

public final class ThunderRealmRepository implements ThunderRepository {

  @Override
  public Observable<Thunder> findByGrade(int grade) {
    Thunder thunder = new Thunder();
    Observable thunderObservable = Observable.just(DataStore.queryFirst(thunder, new ThunderGradeQuery(grade)));
    return thunderObservable;
  }
}
