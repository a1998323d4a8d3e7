/*
 * LiveData that delivers each set value once. setValue raises a pending flag, and the wrapping
 * observer clears it before forwarding, so a later re-delivery of the same value, such as after
 * re-subscribing, is skipped. With several observers, only the first to run receives the value.
 */
package com.melmeza.livewire.util

import android.util.Log
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class SingleLiveEvent<T> : MutableLiveData<T>() {

    companion object {
        private var TAG: String = "SingleLiveEvent"
    }

    private val mPending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if (hasActiveObservers()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.")
        }
        // Observe the internal MutableLiveData
        super.observe(owner, Observer {
            // compareAndSet checks and resets in one step, so at most one wrapped observer
            // forwards each value.
            if (mPending.compareAndSet(true, false)) {
                observer.onChanged(it)
            }
        })
    }

    @MainThread
    override fun setValue(t: T?) {
        mPending.set(true)
        super.setValue(t)
    }

    @MainThread
    fun call() {
        // Fires the event with a null payload; it goes through setValue, so the pending flag is
        // set.
        value = null
    }

}
