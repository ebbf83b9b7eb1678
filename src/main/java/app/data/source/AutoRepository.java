/*
 * Contract for reading and removing Auto records, each result delivered as an RxJava Observable.
 */
package app.data.source;

import com.talnedor.base.data.local.Auto;

import io.reactivex.Observable;

import java.util.List;

public interface AutoRepository {

  Observable<Auto> findById(String id);

  Observable<List<Auto>> findAll();

  Observable<Boolean> clearAll();

  Observable<Boolean> deleteById(String id);
}
