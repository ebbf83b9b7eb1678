/*
 * Wraps a Grade value as a one-argument function that ThunderRealmRepository hands to
 * DataStore.queryFirst to narrow the Thunder records.
 */
package app.data.source.realm;

import com.talnedor.base.data.local.Thunder;

import io.realm.RealmQuery;

import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

// Realm filter: Grade equals the given value.
final class ThunderGradeQuery extends Lambda implements kotlin.jvm.functions.Function1 {
  final int grade;

  ThunderGradeQuery(int grade) {
    super(1);
    this.grade = grade;
  }

  public final void applyGradeFilter(RealmQuery<Thunder> query) {
    query.equalTo("Grade", grade);
  }

  @Override
  public Object invoke(Object o) {
    // The untyped Function1 entry casts its argument to RealmQuery, applies the Grade filter and
    // returns Unit.
    applyGradeFilter((RealmQuery) o);
    return Unit.INSTANCE;
  }
}
