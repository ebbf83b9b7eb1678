package app.data.source;

import com.talnedor.base.data.local.Connect;

import e.a.c_2;

import java.util.List;

/**
 * Access to stored Connect records: lookup by name and deletion by id.
 */
public interface ConnectRepository {

  c_2<List<Connect>> findByName(String connectName);

  c_2<Boolean> deleteById(String id);
}
