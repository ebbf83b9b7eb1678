/*
 * Seeds DataStore with default records for Option, Param, Connect, Auto, Manual, Lunar and
 * Thunder. Each init method counts the existing rows of its type and saves fixed defaults only
 * when there are none, so initAll can be called on every start without duplicating rows.
 * resetDefaults deletes five of those types and re-seeds them, and sets two Param rows back to
 * "1", finding them by name through the two Function1 query classes at the end.
 */
package com.talnedor.base.common;

import com.database.query.DataStore;

import com.talnedor.base.data.local.Auto;
import com.talnedor.base.data.local.Connect;
import com.talnedor.base.data.local.Lunar;
import com.talnedor.base.data.local.Manual;
import com.talnedor.base.data.local.Option;
import com.talnedor.base.data.local.Param;
import com.talnedor.base.data.local.Thunder;
import com.talnedor.base.utils.DateFormatter;

import io.realm.RealmQuery;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class DataSeeder {
    public static final DataSeeder instance = new DataSeeder();

    private DataSeeder() {
    }

    private final void initConnect() {
        // A table with even one row is left as it is, so a partly filled table is never completed.
        if (DataStore.queryAll(new Connect()).size() == 0) {
            DataStore.save(new Connect("direct", "192.168.0.1", "", "", ""));
        }
    }

    private final void initLunar() {
        if (DataStore.queryAll(new Lunar()).size() == 0) {
            // Each string is parsed with a pattern of the same shape, so changing a default value
            // also means keeping its pattern in step.
            DataStore.save(new Lunar("", 1, DateFormatter.instance.parse("2019-01-01",
                    "yyyy-MM-dd"), DateFormatter.instance.parse("18:00",
                    "HH:mm"), DateFormatter.instance.parse("06:00",
                    "HH:mm"), 0.1, 0.1, -10));
        }
    }

    private final void initManual() {
        if (DataStore.queryAll(new Manual()).size() == 0) {
            // The three Manual rows differ only in the number 1 to 3 and the parsed time; every
            // other argument is identical.
            DataStore.save(new Manual("", 1, DateFormatter.instance.parse("05:00", "HH:mm"), 1.0, -10, 0.32, 0.32, 0.48, 0.88, 1.0, 0.0, 0.0, 1.0));
            DataStore.save(new Manual("", 2, DateFormatter.instance.parse("07:00", "HH:mm"), 1.0, -10, 0.32, 0.32, 0.48, 0.88, 1.0, 0.0, 0.0, 1.0));
            DataStore.save(new Manual("", 3, DateFormatter.instance.parse("08:00", "HH:mm"), 1.0, -10, 0.32, 0.32, 0.48, 0.88, 1.0, 0.0, 0.0, 1.0));
        }
    }

    private final void initOption() {
        if (DataStore.queryAll(new Option()).size() == 0) {
            DataStore.save(new Option("", true, true, 2));
        }
    }

    private final void initParams() {
        if (DataStore.queryAll(new Param()).size() == 0) {
            // resetDefaults later looks up "manualpre" and "thunderadd" by these exact names; if
            // either is missing, queryFirst returns null and the checkNotNull call there throws.
            DataStore.save(new Param("manualpre", "1"));
            DataStore.save(new Param("thunderadd", "1"));
            DataStore.save(new Param("connect", "direct"));
        }
    }

    private final void initThunder() {
        if (DataStore.queryAll(new Thunder()).size() == 0) {
            // The three Thunder rows differ only in the seventh argument, 1 to 3.
            DataStore.save(new Thunder("", false, DateFormatter.instance.parse("2019-01-01", "yyyy-MM-dd"), 3, DateFormatter.instance.parse("06:00", "HH:mm"), 4, 1, true, 0.1, -10));
            DataStore.save(new Thunder("", false, DateFormatter.instance.parse("2019-01-01", "yyyy-MM-dd"), 3, DateFormatter.instance.parse("06:00", "HH:mm"), 4, 2, true, 0.1, -10));
            DataStore.save(new Thunder("", false, DateFormatter.instance.parse("2019-01-01", "yyyy-MM-dd"), 3, DateFormatter.instance.parse("06:00", "HH:mm"), 4, 3, true, 0.1, -10));
        }
    }

    /**
     * Each type is checked separately, so a call fills only the tables that are still empty and
     * leaves the others untouched.
     */
    public final void initAll() {
        initOption();
        initParams();
        initConnect();
        initAuto();
        initManual();
        initLunar();
        initThunder();
    }

    public final void initAuto() {
        if (DataStore.queryAll(new Auto()).size() == 0) {
            // Eight Auto rows, numbered 1 to 8, with times that rise from 05:00 to 19:00.
            DataStore.save(new Auto("", 1, DateFormatter.instance.parse("05:00",
                    "HH:mm"), 0.0, -15, 0.33, 0.38, 0.64, 0.9, 1.0, 0.0, 0.0, 0.6));
            DataStore.save(new Auto("", 2, DateFormatter.instance.parse("07:00",
                    "HH:mm"), 0.3, -15, 0.33, 0.38, 0.64, 0.98, 1.0, 0.0, 0.0, 0.68));
            DataStore.save(new Auto("", 3, DateFormatter.instance.parse("08:00",
                    "HH:mm"), 0.6, -10, 0.32, 0.32, 0.48, 0.88, 1.0, 0.0, 0.0, 1.0));
            DataStore.save(new Auto("", 4, DateFormatter.instance.parse("10:30",
                    "HH:mm"), 0.85, -10, 0.32, 0.32, 0.48, 0.88, 1.0, 0.0, 0.0, 1.0));
            DataStore.save(new Auto("", 5, DateFormatter.instance.parse("13:30",
                    "HH:mm"), 0.85, -5, 0.28, 0.24, 0.26, 0.76, 1.0, 0.14, 0.28, 1.0));
            DataStore.save(new Auto("", 6, DateFormatter.instance.parse("16:00",
                    "HH:mm"), 0.6, -10, 0.32, 0.32, 0.48, 0.88, 1.0, 0.0, 0.0, 1.0));
            DataStore.save(new Auto("", 7, DateFormatter.instance.parse("17:00",
                    "HH:mm"), 0.3, -10, 0.32, 0.32, 0.48, 0.88, 1.0, 0.0, 0.0, 1.0));
            DataStore.save(new Auto("", 8, DateFormatter.instance.parse("19:00",
                    "HH:mm"), 0.0, -15, 0.33, 0.38, 0.64, 0.9, 1.0, 0.0, 0.0, 0.6));
        }
    }

    public final void resetDefaults() {
        // Only these five types are deleted and re-seeded below. Connect is never deleted here,
        // so connection settings are kept, and Param is kept apart from two values.
        DataStore.deleteAll(new Option());
        DataStore.deleteAll(new Auto());
        DataStore.deleteAll(new Manual());
        DataStore.deleteAll(new Thunder());
        DataStore.deleteAll(new Lunar());
        // The delete calls run first, so the empty check inside initOption and the later init
        // calls always passes and fresh defaults are written.
        initOption();

        // If the Param table held other rows when initParams ran, no "manualpre" row was created;
        // queryFirst then gives null and Intrinsics.checkNotNull throws a NullPointerException,
        // which stops the reset before Auto and the other types are re-seeded.
        Param param = DataStore.queryFirst(new Param(), ManualPreParamSetter.INSTANCE);
        Intrinsics.checkNotNull(param);
        param.setValue("1");
        DataStore.save(param);

        // Same lookup and reset as above, for the row named "thunderadd".
        Param param1 = DataStore.queryFirst(new Param(), ThunderAddParamSetter.INSTANCE);
        Intrinsics.checkNotNull(param1);
        param1.setValue("1");
        DataStore.save(param1);

        initAuto();
        initManual();
        initLunar();
        initThunder();
    }

    // 查询条件：name == "manualpre"
    static final class ManualPreParamSetter extends Lambda implements Function1 {
        /**
         * The filter holds no state, so one shared instance serves every lookup.
         */
        public static final ManualPreParamSetter INSTANCE = new ManualPreParamSetter();

        ManualPreParamSetter() {
            super(1);
        }

        public final void applyManualPreName(RealmQuery<Param> query) {
            Intrinsics.checkNotNullParameter(query, "$receiver");
            query.equalTo("name", "manualpre");
        }

        @Override
        public Object invoke(Object obj) {
            // invoke is the Function1 entry point: it casts its argument to a RealmQuery of Param,
            // adds the name filter and returns Unit.
            applyManualPreName((RealmQuery<Param>) obj);
            return Unit.INSTANCE;
        }
    }

    // 查询条件：name == "thunderadd"
    static final class ThunderAddParamSetter extends Lambda implements Function1 {
        public static final ThunderAddParamSetter INSTANCE = new ThunderAddParamSetter();

        ThunderAddParamSetter() {
            super(1);
        }

        public final void applyThunderAddName(RealmQuery<Param> query) {
            Intrinsics.checkNotNullParameter(query, "$receiver");
            query.equalTo("name", "thunderadd");
        }

        @Override
        public Object invoke(Object obj) {
            // Same cast-and-filter step as ManualPreParamSetter.invoke, matching "thunderadd"
            // instead.
            applyThunderAddName((RealmQuery<Param>) obj);
            return Unit.INSTANCE;
        }
    }
}
