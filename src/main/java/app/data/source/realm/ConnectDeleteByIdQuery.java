/*
 * Wraps an id as a one-argument function that ConnectRealmRepository.deleteById hands to
 * DataStore.delete to pick the Connect records removed.
 */
package app.data.source.realm;

import com.talnedor.base.data.local.Connect;

import io.realm.RealmQuery;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

// Realm filter: Id equals the given id.
final class ConnectDeleteByIdQuery extends Lambda implements kotlin.jvm.functions.Function1 {
  final String id;

  ConnectDeleteByIdQuery(String id) {
    super(1);
    this.id = id;
  }

  public final void applyIdFilter(RealmQuery<Connect> query) {
    query.equalTo("Id", id);
  }

  @Override
  public Object invoke(Object o) {
    // The untyped Function1 entry casts its argument, applies the filter and returns Unit, because
    // the filter produces nothing.
    applyIdFilter((RealmQuery) o);
    return Unit.INSTANCE;
  }
}
