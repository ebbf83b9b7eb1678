/*
 * Wraps a Seqn value as a one-argument function that CurveRealmRepository.findManualBySeqn hands
 * to DataStore.query to narrow the Manual records.
 */
package app.data.source.realm;

import com.talnedor.base.data.local.Manual;

import io.realm.RealmQuery;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

// Realm filter: Seqn equals the given value.
final class CurveManualSeqnQuery extends Lambda implements kotlin.jvm.functions.Function1 {
  final int seqn;

  CurveManualSeqnQuery(int seqn) {
    super(1);
    this.seqn = seqn;
  }

  public final void applySeqnFilter(RealmQuery<Manual> query) {
    query.equalTo("Seqn", seqn);
  }

  @Override
  public Object invoke(Object o) {
    // The untyped Function1 entry casts its argument to RealmQuery, applies the Seqn filter and
    // returns Unit.
    applySeqnFilter((RealmQuery) o);
    return Unit.INSTANCE;
  }
}
