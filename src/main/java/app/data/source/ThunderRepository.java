package app.data.source;

import com.talnedor.base.data.local.Thunder;

import e.a.c_2;

/**
 * Read access to stored Thunder records, keyed by Grade.
 */
public interface ThunderRepository {

  c_2<Thunder> findByGrade(int grade);
}
