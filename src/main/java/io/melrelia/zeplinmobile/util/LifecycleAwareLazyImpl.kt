/*
 * Property delegate that computes its value on the first read and caches it. The cache is dropped
 * when the observed lifecycle pauses, and the next read recomputes it.
 */
package io.melrelia.zeplinmobile.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class LifecycleAwareLazyImpl<T>(
    lifecycle: Lifecycle,
    private val initialiser: () -> T
) :
    ReadOnlyProperty<LifecycleOwner, T>, LifecycleObserver {

  private var value: T? = null

  init {
    lifecycle.addObserver(this)
  }

  /**
   * This exists only to reject writes; error throws an IllegalStateException.
   */
  operator fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
    error("Cannot set value on a ReadOnlyProperty")
  }

  override fun getValue(thisRef: LifecycleOwner, property: KProperty<*>): T {
    if (null == value) {
      value = initialiser()
    }
    return value!!
  }

  /**
   * Clearing the cache here means a read after resume runs the initialiser again.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
  fun pause() {
    value = null
  }
}
