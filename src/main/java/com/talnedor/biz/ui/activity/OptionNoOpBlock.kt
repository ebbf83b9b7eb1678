/*
 * Leaves the given Option query unchanged, adding no filter or sort.
 */
package com.talnedor.biz.ui.activity

import com.talnedor.base.data.local.Option
import io.realm.RealmQuery

internal object OptionNoOpBlock {
    fun configure(receiver: RealmQuery<Option>) {
        // Do nothing.
    }
}
