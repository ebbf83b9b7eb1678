/*
 * Finds a Manual by Seqn: ManualSeqnQuery narrows the query, and the first match from
 * DataStore.queryFirst is wrapped in an Observable when findBySeqn is called.
 */
package app.data.source.realm;

import com.talnedor.base.data.local.Manual;

import app.data.source.ManualRepository;
import com.database.query.DataStore;
import io.reactivex.Observable;

public final class ManualRealmRepository implements ManualRepository {

  @Override
  public Observable<Manual> findBySeqn(int seqn) {
    Manual manual = new Manual();
    Observable manualObservable = Observable.just(DataStore.queryFirst(manual, new ManualSeqnQuery(seqn)));
    return manualObservable;
  }
}
