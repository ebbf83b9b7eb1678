/*
 * Contract for finding a Manual record by its Seqn value.
 */
package app.data.source;

import com.talnedor.base.data.local.Manual;

import io.reactivex.Observable;

public interface ManualRepository {

  Observable<Manual> findBySeqn(int seqn);
}
