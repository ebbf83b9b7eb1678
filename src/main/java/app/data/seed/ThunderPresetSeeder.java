package app.data.seed;

import com.talnedor.base.data.local.Param;

import io.realm.RealmQuery;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Stateless single-argument function kept as a shared singleton. apply passes "name" and
 * "thunderadd" to the receiver.
 */
final class ThunderPresetSeeder extends Lambda implements Function1 {
    public static final ThunderPresetSeeder INSTANCE = new ThunderPresetSeeder();

    ThunderPresetSeeder() {
        super(1);
    }

    public final void apply(RealmQuery<Param> receiver) {
        Intrinsics.checkNotNullParameter(receiver, "$receiver");
        receiver.equalTo("name", "thunderadd");
    }

    @Override
    public Object invoke(Object obj) {
        // Throws ClassCastException if the argument is not an x. The result is always Unit.
        apply((RealmQuery) obj);
        return Unit.INSTANCE;
    }
}
