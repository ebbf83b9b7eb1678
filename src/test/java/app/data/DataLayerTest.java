/*
 * Robolectric tests of the Realm-backed data layer. They check the records seeded when the
 * application starts, the threshold interpolation in CurveRealmRepository.findAutoByTime, and the
 * find, list and delete calls of the per-model repositories. Each test starts from the seeded
 * state, changes it through DataStore and checks what the repositories return. The helpers count
 * stored rows, fetch a Param by name and turn an Auto's time into minutes of the day.
 */
package app.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.data.source.realm.AutoRealmRepository;
import app.data.source.realm.ConnectRealmRepository;
import app.data.source.realm.CurveRealmRepository;
import app.data.source.realm.ManualRealmRepository;
import app.data.source.realm.ThunderRealmRepository;
import com.database.query.DataStore;
import com.talnedor.base.common.BaseApplication;
import com.talnedor.base.data.local.Auto;
import com.talnedor.base.data.local.Connect;
import com.talnedor.base.data.local.Manual;
import com.talnedor.base.data.local.Option;
import com.talnedor.base.data.local.Param;
import com.talnedor.base.data.local.Thunder;
import com.talnedor.base.utils.DateFormatter;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

  /**
   * The passed instance is cast to RealmObject, so a model that is not one fails with
   * ClassCastException.
   */
  private static int count(Object model) {
    return DataStore.queryAll((io.realm.RealmObject) model).size();
  }

  /**
   * The query block is a Kotlin lambda that must return Unit, so Java returns kotlin.Unit.INSTANCE
   * explicitly.
   */
  private static Param param(String name) {
    return DataStore.queryFirst(new Param(), q -> {
      q.equalTo("name", name);
      return kotlin.Unit.INSTANCE;
    });
  }

  /**
   * Uses only hour and minute, so any date part of the stored time is ignored. For example, 10:30
   * gives 10 * 60 + 30 = 630.
   */
  private static int minutes(Auto auto) {
    return DateFormatter.instance.getHourOfDay(auto.getTime()) * 60 + DateFormatter.instance.getMinute(auto.getTime());
  }

  @Test
  public void startSeedsOnce() {
    assertEquals(8, count(new Auto()));
    assertEquals(3, count(new Manual()));
    assertEquals(3, count(new Thunder()));
    assertEquals(1, count(new Option()));
    assertEquals(1, count(new Connect()));
    assertEquals("1", param("manualpre").getValue());
    assertEquals("direct", param("connect").getValue());

    ((BaseApplication) RuntimeEnvironment.getApplication()).onCreate();
    // Running onCreate a second time leaves these counts unchanged, so restarting the application
    // does not seed a second copy.
    assertEquals(8, count(new Auto()));
    // Three Param rows are seeded; manualpre and connect are two of them, checked above.
    assertEquals(3, count(new Param()));
    assertEquals(1, count(new Connect()));
  }

  @Test
  public void findAutoByTimeInterpolates() throws Exception {
    // For 06:00, halfway between 05:00 and 07:00: 0.0 + 0.5 * (0.3 - 0.0) = 0.15. For 16:30: 0.6 +
    // 0.5 * (0.3 - 0.6) = 0.45.
    CurveRealmRepository curves = new CurveRealmRepository();
    // between 05:00 (0.0) and 07:00 (0.3)
    assertEquals(0.15, curves.findAutoByTime(DateFormatter.instance.parse("06:00", "HH:mm")).blockingFirst().getThreshold(), 1e-9);
    // at a stored point
    assertEquals(0.85, curves.findAutoByTime(DateFormatter.instance.parse("10:30", "HH:mm")).blockingFirst().getThreshold(), 1e-9);
    // falling between 16:00 (0.6) and 17:00 (0.3)
    assertEquals(0.45, curves.findAutoByTime(DateFormatter.instance.parse("16:30", "HH:mm")).blockingFirst().getThreshold(), 1e-9);

    // across midnight: 19:00 raised to 0.4, next point 05:00 at 0.0
    List<Auto> points = new AutoRealmRepository().findAll().blockingFirst();
    // findAll returns points in ascending time, as the later test checks, so the last one is
    // 19:00.
    Auto last = points.get(points.size() - 1);
    last.setThreshold(0.4);
    DataStore.save(last);
    // The span runs from 19:00 to 05:00, ten hours. 23:00 is 4/10 of the way: 0.4 + 0.4 * (0.0 -
    // 0.4) = 0.24. 03:00 is 8/10 of the way: 0.4 - 0.32 = 0.08.
    assertEquals(0.24, curves.findAutoByTime(DateFormatter.instance.parse("23:00", "HH:mm")).blockingFirst().getThreshold(), 1e-9);
    assertEquals(0.08, curves.findAutoByTime(DateFormatter.instance.parse("03:00", "HH:mm")).blockingFirst().getThreshold(), 1e-9);

    // no point stored (a download of none): nothing, and no failure
    DataStore.deleteAll(new Auto());
    // An error would make blockingGet throw, so passing here means the call completed empty.
    assertTrue(curves.findAutoByTime(DateFormatter.instance.parse("03:00", "HH:mm")).isEmpty().blockingGet());
  }

  @Test
  public void repositoriesFindListAndDelete() {
    // Among the seeded rows, Manual seqn 2 has mode 2 and Thunder grade 3 has step 3.
    assertEquals(2, new ManualRealmRepository().findBySeqn(2).blockingFirst().getMode());
    assertEquals(3, new ThunderRealmRepository().findByGrade(3).blockingFirst().getStep());
    DataStore.save(new Connect("wifi", "127.0.0.1", "", "", ""));
    List<Connect> wifi = new ConnectRealmRepository().findByName("wifi").blockingFirst();
    assertEquals(1, wifi.size());
    assertEquals("127.0.0.1", wifi.get(0).getIpAddress());

    // A 04:00 point, earlier than the seeded 05:00 one, saved as a ninth Auto.
    Auto late = new Auto("", 9, DateFormatter.instance.parse("04:00", "HH:mm"), 0.1, -10, 0, 0, 0, 0, 0, 0, 0, 0);
    DataStore.save(late);
    List<Auto> points = new AutoRealmRepository().findAll().blockingFirst();
    assertEquals(9, points.size());
    // A strict < between neighbours checks ascending time order and also rules out two points at
    // the same minute.
    for (int i = 1; i < points.size(); i++) {
      assertTrue(minutes(points.get(i - 1)) < minutes(points.get(i)));
    }
    assertEquals(late.getId(), new AutoRealmRepository().findById(late.getId()).blockingFirst().getId());

    // blockingFirst waits for the delete's first emission and throws if it completes without one.
    new AutoRealmRepository().deleteById(late.getId()).blockingFirst();
    assertEquals(8, count(new Auto()));
    new ConnectRealmRepository().deleteById(wifi.get(0).getId()).blockingFirst();
    assertEquals(0, new ConnectRealmRepository().findByName("wifi").blockingFirst().size());
  }
}
