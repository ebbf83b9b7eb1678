package app.data.source.realm;

import com.talnedor.base.data.local.Thunder;

import io.realm.x;

import kotlin.d0.d.l;
import kotlin.w;

// Realm filter: Grade equals the given value.
final class CurveThunderGradeQuery extends l implements kotlin.d0.c.l {
  final int grade;

  CurveThunderGradeQuery(int grade) {
    super(1);
    this.grade = grade;
  }

  /**
   * Exact integer match on the Grade field, which must be declared on Thunder.
   */
  public final void applyGradeFilter(x<Thunder> query) {
    query.c("Grade", grade);
  }

  @Override
  public Object g(Object o) {
    applyGradeFilter((x) o);
    return w.a;
  }
}
