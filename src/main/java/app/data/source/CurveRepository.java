/*
 * Contract for curve lookups: a Manual by Seqn, a Thunder by grade, and an Auto for a given time.
 */
package app.data.source;

import com.talnedor.base.data.local.Auto;
import com.talnedor.base.data.local.Manual;
import com.talnedor.base.data.local.Thunder;

import io.reactivex.Observable;

import java.util.Date;

public interface CurveRepository {

  Observable<Manual> findManualBySeqn(int seqn);

  Observable<Thunder> findThunderByGrade(int grade);

  Observable<Auto> findAutoByTime(Date time);
}
