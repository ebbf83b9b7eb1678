package app.data.seed;

import com.talnedor.base.data.local.Option;

import io.realm.RealmQuery;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class ThunderOptionSeeder extends Lambda implements Function1 {
    public static final ThunderOptionSeeder INSTANCE = new ThunderOptionSeeder();

    ThunderOptionSeeder() {
        super(1);
    }

    /**
     * Only checks the receiver for null and changes nothing, so invoking this has no effect beyond
     * that check.
     */
    public final void apply(RealmQuery<Option> receiver) {
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
    }

    @Override
    public Object invoke(Object obj) {
        // Throws ClassCastException for a non-x argument and always returns Unit.
        apply((RealmQuery) obj);
        return Unit.INSTANCE;
    }
}
