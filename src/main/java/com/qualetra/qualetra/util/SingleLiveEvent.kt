package com.qualetra.qualetra.util

import android.util.Log
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A variation of [MutableLiveData] that delivers each value set on it at most once.
 *
 * It maintains a flag to track whether a value hasn't yet been delivered. If several observers
 * are registered, only one will be notified of changes.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {

    companion object {
        /**
         * The tag identifying log messages emitted by this class.
         */
        private val TAG: String = "SingleLiveEvent"
    }

    /**
     * Whether a value is waiting to be delivered.
     */
    private val mPending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        if(hasActiveObservers()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.")
        }

        // compareAndSet lets exactly one wrapped observer consume each value. A new subscription
        // after delivery gets nothing until the next set.
        super.observe(owner, Observer { data ->
            if(mPending.compareAndSet(true, false)) {
                observer.onChanged(data)
            }
        })
    }

    override fun setValue(value: T?) {
        // Must come before super.setValue, which notifies observers; otherwise they would see the
        // flag false and drop the value.
        mPending.set(true)
        super.setValue(value)
    }

    fun call() {
        // Payload-free event: observers receive null.
        setValue(null)
    }
}
