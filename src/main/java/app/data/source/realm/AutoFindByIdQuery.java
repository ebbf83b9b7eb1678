package app.data.source.realm;

import com.talnedor.base.data.local.Auto;

import io.realm.x;

import kotlin.d0.d.l;
import kotlin.w;

// Realm filter: Id equals the given id.
final class AutoFindByIdQuery extends l implements kotlin.d0.c.l {
  final String id;

  AutoFindByIdQuery(String id) {
    super(1);
    this.id = id;
  }

  /**
   * The field name must match the one declared on Auto, or the filter fails.
   */
  public final void applyIdFilter(x<Auto> query) {
    query.d("Id", id);
  }

  @Override
  public Object g(Object o) {
    applyIdFilter((x) o);
    return w.a;
  }
}
