package app.data.seed;

import com.talnedor.base.data.local.Param;

import io.realm.RealmQuery;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Stateless single-argument function kept as a shared singleton. apply passes "name" and
 * "manualpre" to the receiver.
 */
final class ManualPresetSeeder extends Lambda implements Function1 {
    public static final ManualPresetSeeder INSTANCE = new ManualPresetSeeder();

    ManualPresetSeeder() {
        super(1);
    }

    public final void apply(RealmQuery<Param> receiver) {
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        receiver.equalTo("name", "manualpre");
    }

    @Override
    public Object invoke(Object obj) {
        // Throws ClassCastException if the argument is not an x. The result is always Unit.
        apply((RealmQuery) obj);
        return Unit.INSTANCE;
    }
}
