package app.data.source.realm;

import com.talnedor.base.data.local.Connect;

import app.data.source.ConnectRepository;
import c.j.a.d_2;
import e.a.c_2;

import java.util.List;

import kotlin.y.m;

public final class ConnectRealmRepository implements ConnectRepository {

  @Override
  public c_2<List<Connect>> findByName(String connectName) {
    Connect connect = new Connect();
    // Names must match exactly, and every match is kept. ConnectNameComparator ranks all pairs
    // equal.
    c_2 connectObservable = c_2.o(m.r0(m.j0(d_2.h(connect, new ConnectFindByNameQuery(connectName)), new ConnectNameComparator<>())));

    return connectObservable;
  }

  @Override
  public c_2<Boolean> deleteById(String id) {
    Connect connect = new Connect();
    d_2.b(connect, new ConnectDeleteByIdQuery(id));
    // Always TRUE, whether or not any row had the given id.
    return c_2.o(Boolean.TRUE);
  }
}
