package app.data.source.realm;

import com.talnedor.base.data.local.Manual;

import app.data.source.ManualRepository;
import c.j.a.d_2;
import io.reactivex.Observable;

public final class ManualRealmRepository implements ManualRepository {

  @Override
  public Observable<Manual> findBySeqn(int seqn) {
    Manual manual = new Manual();
    // Filters on Seqn in the same way as the curve repository's Manual lookup.
    Observable manualObservable = Observable.just(d_2.k(manual, new ManualSeqnQuery(seqn)));
    return manualObservable;
  }
}
