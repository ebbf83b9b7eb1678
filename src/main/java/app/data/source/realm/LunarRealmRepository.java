package app.data.source.realm;

import com.talnedor.base.data.local.Lunar;

import app.data.source.LunarRepository;
import c.j.a.d_2;
import e.a.c_2;

public final class LunarRealmRepository implements LunarRepository {

  @Override
  public c_2<Lunar> getLunar() {
    Lunar lunar = new Lunar();
    // The cast throws ClassCastException if the result is not a Lunar.
    c_2 lunarObservable = c_2.o((Lunar) d_2.j(lunar));
    return lunarObservable;
  }
}
