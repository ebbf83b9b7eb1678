/*
 * Contract for finding a Thunder record by its grade value.
 */
package app.data.source;

import com.talnedor.base.data.local.Thunder;

import io.reactivex.Observable;

public interface ThunderRepository {

  Observable<Thunder> findByGrade(int grade);
}
