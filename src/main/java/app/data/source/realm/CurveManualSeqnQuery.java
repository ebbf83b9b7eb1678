package app.data.source.realm;

import com.talnedor.base.data.local.Manual;

import io.realm.x;

import kotlin.d0.d.l;
import kotlin.w;

// Realm filter: Seqn equals the given value.
final class CurveManualSeqnQuery extends l implements kotlin.d0.c.l {
  final int seqn;

  CurveManualSeqnQuery(int seqn) {
    super(1);
    this.seqn = seqn;
  }

  /**
   * Exact integer match on the Seqn field, which must be declared on Manual.
   */
  public final void applySeqnFilter(x<Manual> query) {
    query.c("Seqn", seqn);
  }

  @Override
  public Object g(Object o) {
    applySeqnFilter((x) o);
    return w.a;
  }
}
