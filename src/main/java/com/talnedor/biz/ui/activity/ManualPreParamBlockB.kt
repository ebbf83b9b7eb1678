/*
 * Adds an equality filter on name, value manualpre, to a Param query.
 */
package com.talnedor.biz.ui.activity

import com.talnedor.base.data.local.Param
import io.realm.RealmQuery

internal object ManualPreParamBlockB {
    fun configure(receiver: RealmQuery<Param>) {
        receiver.equalTo("name", "manualpre")
    }
}
