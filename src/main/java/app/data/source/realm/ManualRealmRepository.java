package app.data.source.realm;

import com.talnedor.base.data.local.Manual;

import app.data.source.ManualRepository;
import c.j.a.d_2;
import e.a.c_2;

public final class ManualRealmRepository implements ManualRepository {

  @Override
  public c_2<Manual> findBySeqn(int seqn) {
    Manual manual = new Manual();
    // Filters on Seqn in the same way as the curve repository's Manual lookup.
    c_2 manualObservable = c_2.o(d_2.k(manual, new ManualSeqnQuery(seqn)));
    return manualObservable;
  }
}
