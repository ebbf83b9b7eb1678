/*
 * Narrows a Param query to rows whose name field equals manualpre.
 */
package com.talnedor.biz.ui.activity

import com.talnedor.base.data.local.Param
import io.realm.RealmQuery

internal object ManualPreParamBlockC {
    fun configure(receiver: RealmQuery<Param>) {
        receiver.equalTo("name", "manualpre")
    }
}
