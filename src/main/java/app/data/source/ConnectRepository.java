/*
 * Contract for looking up Connect records by name and deleting them by id.
 */
package app.data.source;

import com.talnedor.base.data.local.Connect;

import io.reactivex.Observable;

import java.util.List;

public interface ConnectRepository {

  Observable<List<Connect>> findByName(String connectName);

  Observable<Boolean> deleteById(String id);
}
