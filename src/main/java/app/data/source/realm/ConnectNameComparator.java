package app.data.source.realm;

import java.util.Comparator;

/**
 * Both arguments are ignored; the result comes only from the fixed keys.
 */
public final class ConnectNameComparator<T> implements Comparator<T> {
  // Compares the constant key, so every pair ranks equal.
  @Override
  public final int compare(T o1, T o2) {
    return kotlin.comparisons.ComparisonsKt.compareValues("IPAddr", "IPAddr");
  }
}
