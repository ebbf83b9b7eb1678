package app.data.source.realm;

import com.talnedor.base.data.local.Thunder;

import app.data.source.ThunderRepository;
import c.j.a.d_2;
import e.a.c_2;

public final class ThunderRealmRepository implements ThunderRepository {

  @Override
  public c_2<Thunder> findByGrade(int grade) {
    Thunder thunder = new Thunder();
    // Filters on Grade in the same way as the curve repository's Thunder lookup.
    c_2 thunderObservable = c_2.o(d_2.k(thunder, new ThunderGradeQuery(grade)));
    return thunderObservable;
  }
}
