package app.data.source;

import com.talnedor.base.data.local.Auto;
import com.talnedor.base.data.local.Manual;
import com.talnedor.base.data.local.Thunder;

import e.a.c_2;

import java.util.Date;

/**
 * Curve lookups: Manual by Seqn, Thunder by Grade, Auto by time of day.
 */
public interface CurveRepository {

  c_2<Manual> findManualBySeqn(int seqn);

  c_2<Thunder> findThunderByGrade(int grade);

  c_2<Auto> findAutoByTime(Date time);
}
