package app.data.source.realm;

import com.talnedor.base.data.local.Auto;

import app.data.source.AutoRepository;
import c.j.a.d_2;
import e.a.c_2;

import io.realm.b0;

import java.util.List;

import kotlin.y.m;

public final class AutoRealmRepository implements AutoRepository {

  @Override
  public c_2<Auto> findById(String id) {
    Auto auto = new Auto();
    // AutoTimeComparator ranks every pair equal, so it gives the matching rows no ordering by
    // Time.
    c_2 autoObservable = c_2.o(m.J(m.j0(d_2.h(auto, new AutoFindByIdQuery(id)), new AutoTimeComparator<>())));

    return autoObservable;
  }

  @Override
  public c_2<List<Auto>> findAll() {
    Auto auto = new Auto();
    // Listed in ascending Time order, so earlier points come first.
    c_2 autoObservable = c_2.o(m.r0(d_2.m(auto, "Time", b0.ASCENDING)));

    return autoObservable;
  }

  @Override
  public c_2<Boolean> clearAll() {
    Auto auto = new Auto();
    d_2.c(auto);
    // Always TRUE once the clearing call returns; it reports no count of removed rows.
    return c_2.o(Boolean.TRUE);
  }

  @Override
  public c_2<Boolean> deleteById(String id) {
    Auto auto = new Auto();
    d_2.b(auto, new AutoDeleteByIdQuery(id));
    // Always TRUE, whether or not any row had the given id.
    return c_2.o(Boolean.TRUE);
  }
}
