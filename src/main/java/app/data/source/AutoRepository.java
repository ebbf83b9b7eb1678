package app.data.source;

import com.talnedor.base.data.local.Auto;

import e.a.c_2;

import java.util.List;

/**
 * Access to stored Auto records: lookup by id, full listing, and deletion.
 */
public interface AutoRepository {

  c_2<Auto> findById(String id);

  c_2<List<Auto>> findAll();

  c_2<Boolean> clearAll();

  c_2<Boolean> deleteById(String id);
}
