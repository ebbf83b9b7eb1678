/*
 * Stand-in for the Kotlin Realm extensions library (not served): queries that hand back detached
 * copies and a save that updates the row with the same id, else inserts, on the default Realm
 * (the io.realm stand-in). The app reaches it under several names; they all point here.
 */
package com.database.query

import io.realm.Realm
import io.realm.RealmObject
import io.realm.RealmQuery
import io.realm.Sort

object DataStore {

    private fun <T : RealmObject> where(item: T): RealmQuery<T> =
        Realm.getDefaultInstance().where(item.javaClass)

    @JvmStatic
    fun <T : RealmObject> query(item: T, block: RealmQuery<T>.() -> Unit): List<T> =
        where(item).apply(block).findAll()

    @JvmStatic
    fun <T : RealmObject> queryAll(item: T): List<T> = where(item).findAll()

    @JvmStatic
    fun <T : RealmObject> queryFirst(item: T): T? = queryAll(item).firstOrNull()

    @JvmStatic
    fun <T : RealmObject> queryFirst(item: T, block: RealmQuery<T>.() -> Unit): T? =
        query(item, block).firstOrNull()

    @JvmStatic
    fun <T : RealmObject> queryLast(item: T): T? = queryAll(item).lastOrNull()

    @JvmStatic
    fun <T : RealmObject> querySorted(item: T, fieldName: String, order: Sort): List<T> =
        where(item).sort(fieldName, order).findAll()

    @JvmStatic
    fun <T : RealmObject> save(item: T) = Realm.getDefaultInstance().insertOrUpdate(item)

    @JvmStatic
    fun <T : RealmObject> delete(item: T, block: RealmQuery<T>.() -> Unit) =
        where(item).apply(block).deleteAllFromRealm()

    @JvmStatic
    fun <T : RealmObject> deleteAll(item: T) = where(item).deleteAllFromRealm()
}

fun <T : RealmObject> T.query(block: RealmQuery<T>.() -> Unit): List<T> = DataStore.query(this, block)

fun <T : RealmObject> T.queryFirst(block: RealmQuery<T>.() -> Unit): T? = DataStore.queryFirst(this, block)

fun <T : RealmObject> T.querySorted(fieldName: String, order: Sort): List<T> =
    DataStore.querySorted(this, fieldName, order)

fun <T : RealmObject> T.save() = DataStore.save(this)
