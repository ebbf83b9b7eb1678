/*
 * Looks up curve data through DataStore: a Manual by Seqn, a Thunder by Grade, and an Auto whose
 * threshold is interpolated for a time of day. findAutoByTime turns times into minutes since
 * midnight and takes the stored point at or before the requested minute and the one at or after
 * it. When one side has no point, it wraps across midnight, then blends the two thresholds
 * linearly. Queries run when a method is called, not on subscription.
 */
package app.data.source.realm;

import com.talnedor.base.data.local.Auto;
import com.talnedor.base.data.local.Manual;
import com.talnedor.base.data.local.Thunder;
import com.talnedor.base.utils.DateFormatter;

import app.data.source.CurveRepository;
import com.database.query.DataStore;
import io.reactivex.Observable;

import io.realm.Sort;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;

public final class CurveRealmRepository implements CurveRepository {

  /**
   * CurveManualSeqnQuery narrows the records to the given Seqn, and firstOrNull takes the first
   * match or null; findThunderByGrade follows the same pattern using Grade.
   */
  @Override
  public Observable<Manual> findManualBySeqn(int seqn) {
    Manual manual = new Manual();
    Observable curveObservable = Observable.just(CollectionsKt.firstOrNull(DataStore.query(manual, new CurveManualSeqnQuery(seqn))));
    return curveObservable;
  }

  @Override
  public Observable<Thunder> findThunderByGrade(int grade) {
    Thunder lightning = new Thunder();
    Observable lightningObservable = Observable.just(CollectionsKt.firstOrNull(DataStore.query(lightning, new CurveThunderGradeQuery(grade))));
    return lightningObservable;
  }

  @Override
  public Observable<Auto> findAutoByTime(Date time) {
    DateFormatter dateFormatter = DateFormatter.instance;
    // Only hour and minute count and the date is ignored, so 13:45 on any day becomes 13*60+45 =
    // 825.
    int timeFormat = dateFormatter.getHourOfDay(time) * 60 + dateFormatter.getMinute(time);

    Observable autoObservable;

    // With no point there is no threshold to give, so nothing is emitted.
    if (DataStore.queryAll(new Auto()).isEmpty()) {
      return Observable.empty();
    }

    // A lone point is emitted with its own threshold, whatever the requested time.
    if (DataStore.queryAll(new Auto()).size() == 1) {
      autoObservable = Observable.just(DataStore.queryLast(new Auto()));
      return autoObservable;
    }

    double firstAutoThreshold;
    double secondAutoThreshold;

    int firstAutoMinute;
    int secondAutoMinute;

    // These flags record whether each side found a neighbour; the midnight wrap below fills in any
    // side that did not.
    boolean firstThresholdIsEqualsTimeFormat = false;
    boolean secondThresholdIsNotEqualsTimeFormat = false;

    List sortedDescending = DataStore.querySorted(new Auto(), "Time", Sort.DESCENDING);
    Auto firstAuto = new Auto();
    Auto secondAuto = new Auto();
    // Receives every point in descending Time order, so index 0 is the latest point and the last
    // index the earliest.
    List<Auto> comparableList = new ArrayList<>();

    // Latest point at or before the given time
    for (Auto auto : (List<Auto>) sortedDescending) {
      int minute = DateFormatter.instance.getHourOfDay(auto.getTime()) * 60 + DateFormatter.instance.getMinute(auto.getTime());
      if (minute <= timeFormat && !firstThresholdIsEqualsTimeFormat) {
        firstAuto = auto;
        firstThresholdIsEqualsTimeFormat = true;
      }
      comparableList.add(auto);
    }

    // Earliest point at or after the given time
    List sortedAscending = DataStore.querySorted(new Auto(), "Time", Sort.ASCENDING);
    for (Auto auto : (List<Auto>) sortedAscending) {
      int minute = DateFormatter.instance.getHourOfDay(auto.getTime()) * 60 + DateFormatter.instance.getMinute(auto.getTime());
      if (minute >= timeFormat) {
        secondAuto = auto;
        secondThresholdIsNotEqualsTimeFormat = true;
        break;
      }
    }

    // Wrap around midnight when no point lies on that side
    if (!firstThresholdIsEqualsTimeFormat) {
      // The time is before every point, so the previous neighbour becomes the latest point, read
      // as falling on the day before.
      firstAuto = comparableList.get(0);
    }

    if (!secondThresholdIsNotEqualsTimeFormat) {
      // The time is after every point, so the next neighbour becomes the earliest point, read as
      // falling on the next day.
      secondAuto = comparableList.get(comparableList.size() - 1);
    }

    // When both thresholds are zero, interpolation is skipped and firstAuto is emitted unchanged.
    if (Double.valueOf(firstAuto.getThreshold()).equals(0.0) && Double.valueOf(secondAuto.getThreshold()).equals(0.0)) {
      autoObservable = Observable.just(firstAuto);
      return autoObservable;
    }

    firstAutoThreshold = firstAuto.getThreshold();
    secondAutoThreshold = secondAuto.getThreshold();

    firstAutoMinute = DateFormatter.instance.getHourOfDay(firstAuto.getTime()) * 60 + DateFormatter.instance.getMinute(firstAuto.getTime());
    secondAutoMinute = DateFormatter.instance.getHourOfDay(secondAuto.getTime()) * 60 + DateFormatter.instance.getMinute(secondAuto.getTime());

    //If Threshold in descending order
    if (firstAutoThreshold > secondAutoThreshold) {
      String threshold;
      // The time is after both points, so second falls on the next day and gets 1440 added. For
      // example, with first at 22:00 (1320) holding 8, second at 06:00 (360) holding 4, and a time
      // of 23:00 (1380): 60/480 = 0.125, giving 8 - 4*0.125 = 7.5.
      if (timeFormat > firstAutoMinute && timeFormat > secondAutoMinute) {
        threshold = String.format(Locale.ENGLISH, "%.2f",
          firstAuto.getThreshold() - ((firstAuto.getThreshold() - secondAuto.getThreshold()) *
            ((timeFormat - firstAutoMinute) / (secondAutoMinute + 1440.0 - firstAutoMinute))));
      } else if (timeFormat < firstAutoMinute && timeFormat < secondAutoMinute) {
        // The time is before both points, so first falls on the day before. With the same points
        // at 01:00 (60): (60+1440-1320)/480 = 0.375, giving 8 - 4*0.375 = 6.5.
        threshold = String.format(Locale.ENGLISH, "%.2f",
          firstAuto.getThreshold() - ((firstAuto.getThreshold() - secondAuto.getThreshold()) *
            ((timeFormat + 1440.0 - firstAutoMinute) / (secondAutoMinute + 1440.0 - firstAutoMinute))));
      } else {
        // With no wrap, this counts back from second. For example, first at 06:00 (360) holding 8,
        // second at 12:00 (720) holding 4, and a time of 07:30 (450): (720-450)/360 = 0.75, giving
        // 4 + 4*0.75 = 7.
        threshold = String.format(Locale.ENGLISH, "%.2f",
          secondAuto.getThreshold() + ((firstAuto.getThreshold() - secondAuto.getThreshold()) *
            ((double) (secondAutoMinute - timeFormat) / (secondAutoMinute - firstAutoMinute))));
      }
      // The value is rounded to two decimals through text; Locale.ENGLISH forces a dot separator,
      // which Double.parseDouble needs, and the result then replaces firstAuto's threshold.
      firstAuto.setThreshold(Double.parseDouble(threshold));
      autoObservable = Observable.just(firstAuto);
      return autoObservable;
    }
    //If Threshold in ascending order
    else if (timeFormat >= firstAutoMinute && timeFormat >= secondAutoMinute) {
      String threshold = String.format(Locale.ENGLISH, "%.2f",
        firstAuto.getThreshold() + ((secondAuto.getThreshold() - firstAuto.getThreshold()) *
          ((timeFormat - firstAutoMinute) / (secondAutoMinute + 1440.0 - firstAutoMinute))));
      firstAuto.setThreshold(Double.parseDouble(threshold));
      autoObservable = Observable.just(firstAuto);
      return autoObservable;

    } else if (timeFormat < firstAutoMinute && timeFormat < secondAutoMinute) {
      String threshold = String.format(Locale.ENGLISH, "%.2f",
        firstAuto.getThreshold() + ((secondAuto.getThreshold() - firstAuto.getThreshold()) *
          ((timeFormat + 1440.0 - firstAutoMinute) / (secondAutoMinute + 1440.0 - firstAutoMinute))));
      firstAuto.setThreshold(Double.parseDouble(threshold));
      autoObservable = Observable.just(firstAuto);
      return autoObservable;
    } else {
      // Time lies between the two points
      String threshold = String.format(Locale.ENGLISH, "%.2f",
        firstAuto.getThreshold() + ((secondAuto.getThreshold() - firstAuto.getThreshold()) *
          (Math.abs((double) (timeFormat - firstAutoMinute)) / Math.abs((double) (secondAutoMinute - firstAutoMinute)))));
      firstAuto.setThreshold(Double.parseDouble(threshold));
      autoObservable = Observable.just(firstAuto);
      return autoObservable;
    }
  }
}
