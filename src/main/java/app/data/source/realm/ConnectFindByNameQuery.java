package app.data.source.realm;

import com.talnedor.base.data.local.Connect;

import io.realm.x;

import kotlin.d0.d.l;
import kotlin.w;

// Realm filter: ConnectName equals the given name.
final class ConnectFindByNameQuery extends l implements kotlin.d0.c.l {
  final String name;

  ConnectFindByNameQuery(String name) {
    super(1);
    this.name = name;
  }

  /**
   * Exact match on ConnectName; the field name must match the one declared on Connect.
   */
  public final void applyNameFilter(x<Connect> query) {
    query.d("ConnectName", name);
  }

  @Override
  public Object g(Object o) {
    applyNameFilter((x) o);
    return w.a;
  }
}
