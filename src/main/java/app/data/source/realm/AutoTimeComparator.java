package app.data.source.realm;

import java.util.Comparator;

/**
 * The type is unconstrained because the compared objects are never read.
 */
public final class AutoTimeComparator<T> implements Comparator<T> {
  // Compares the constant key, so every pair ranks equal.
  @Override
  public final int compare(T a, T b) {
    return kotlin.comparisons.ComparisonsKt.compareValues("Time", "Time");
  }
}
