/*
 * Wraps a name as a one-argument function that ConnectRealmRepository.findByName hands to
 * DataStore.query to narrow the Connect records read.
 */
package app.data.source.realm;

import com.talnedor.base.data.local.Connect;

import io.realm.RealmQuery;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

// Realm filter: ConnectName equals the given name.
final class ConnectFindByNameQuery extends Lambda implements kotlin.jvm.functions.Function1 {
  final String name;

  ConnectFindByNameQuery(String name) {
    super(1);
    this.name = name;
  }

  public final void applyNameFilter(RealmQuery<Connect> query) {
    query.equalTo("ConnectName", name);
  }

  @Override
  public Object invoke(Object o) {
    // The untyped Function1 entry casts its argument to RealmQuery, applies the ConnectName filter
    // and returns Unit.
    applyNameFilter((RealmQuery) o);
    return Unit.INSTANCE;
  }
}
