package app.data.source;

import com.talnedor.base.data.local.Lunar;

import e.a.c_2;

/**
 * Read access to the stored Lunar settings.
 */
public interface LunarRepository {

  c_2<Lunar> getLunar();
}
