package app.data.source.realm;

import com.talnedor.base.data.local.Connect;

import io.realm.x;

import kotlin.d0.d.l;
import kotlin.w;

// Realm filter: Id equals the given id.
final class ConnectDeleteByIdQuery extends l implements kotlin.d0.c.l {
  final String id;

  ConnectDeleteByIdQuery(String id) {
    super(1);
    this.id = id;
  }

  /**
   * Matches the Id field exactly; the field name must match Connect.
   */
  public final void applyIdFilter(x<Connect> query) {
    query.d("Id", id);
  }

  @Override
  public Object g(Object o) {
    applyIdFilter((x) o);
    return w.a;
  }
}
