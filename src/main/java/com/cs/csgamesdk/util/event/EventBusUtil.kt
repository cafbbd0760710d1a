/*
 * Wraps the default EventBus so registering and unregistering are guarded by an isRegistered
 * check, and posts EventMessage values either normally or as sticky events.
 */
package com.cs.csgamesdk.util.event

import kotlin.jvm.JvmStatic

import org.greenrobot.eventbus.EventBus

object EventBusUtil {

  private val mEventBus: EventBus = EventBus.getDefault()

  @JvmStatic
  fun register(subscriber: Any) {
    if (!mEventBus.isRegistered(subscriber)) {
      mEventBus.register(subscriber)
    }
  }

  @JvmStatic
  fun unRegister(subscriber: Any) {
    if (mEventBus.isRegistered(subscriber)) {
      mEventBus.unregister(subscriber)
    }
  }

  @JvmStatic
  fun post(event: EventMessage<*>) = mEventBus.post(event)

  @JvmStatic
  fun postSticky(event: EventMessage<*>) = mEventBus.postSticky(event)

}
