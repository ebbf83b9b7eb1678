/*
 * Stand-in for the RxJava-1 event bus library the app was built with, which no registry serves:
 * one bus on the served RxJava 1, with only the members the app calls.
 */
package com.event.bus

import rx.Subscription
import rx.subjects.PublishSubject
import rx.subjects.SerializedSubject
import rx.subjects.Subject
import rx.subscriptions.CompositeSubscription

object Bus {
    /** Every event sent goes to every subscriber of this subject, on the sender's thread. */
    val bus: Subject<Any, Any> = SerializedSubject(PublishSubject.create<Any>())

    private val owners = HashMap<Any, CompositeSubscription>()

    fun send(event: Any) = bus.onNext(event)

    /** Unsubscribes every subscription registered for the owner. */
    fun unregister(owner: Any) {
        synchronized(owners) { owners.remove(owner) }?.unsubscribe()
    }

    internal fun register(subscription: Subscription, owner: Any) {
        synchronized(owners) { owners.getOrPut(owner) { CompositeSubscription() } }.add(subscription)
    }
}

/** Keeps the subscription under its owner until Bus.unregister(owner). */
fun Subscription.registerInBus(owner: Any) = Bus.register(this, owner)
