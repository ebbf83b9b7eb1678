/*
 * Wraps an id as a one-argument function that AutoRealmRepository.findById hands to
 * DataStore.query to narrow the Auto records read.
 */
package app.data.source.realm;

import com.talnedor.base.data.local.Auto;

import io.realm.RealmQuery;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

// Realm filter: Id equals the given id.
final class AutoFindByIdQuery extends Lambda implements kotlin.jvm.functions.Function1 {
  final String id;

  AutoFindByIdQuery(String id) {
    // Arity 1 tells the Kotlin Lambda base that this function takes one argument, matching
    // Function1.
    super(1);
    this.id = id;
  }

  public final void applyIdFilter(RealmQuery<Auto> query) {
    query.equalTo("Id", id);
  }

  @Override
  public Object invoke(Object o) {
    applyIdFilter((RealmQuery) o);
    return Unit.INSTANCE;
  }
}
