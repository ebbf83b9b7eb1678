package app.data.source;

import com.talnedor.base.data.local.Manual;

import e.a.c_2;

/**
 * Read access to stored Manual records, keyed by Seqn.
 */
public interface ManualRepository {

  c_2<Manual> findBySeqn(int seqn);
}
