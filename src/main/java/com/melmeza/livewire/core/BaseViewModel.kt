/*
 * Base view model that reports errors through LiveData and implements the data-binding Observable
 * interface itself. Subclasses get Kodein injection and manual property-change notification.
 */
package com.melmeza.livewire.core

import android.app.Application

import androidx.databinding.Observable
import androidx.databinding.PropertyChangeRegistry
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.melmeza.livewire.BR

import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein

open class BaseViewModel(application: Application) : AndroidViewModel(application), KodeinAware,
    Observable {
    override val kodein by kodein()
    val errorEvent = MutableLiveData<ErrorHandler>()

    fun handleError(error: ErrorHandler) {
        // postValue lets callers report from background threads; if several posts arrive before
        // the main thread runs, only the last error is delivered.
        errorEvent.postValue(error)
    }

    private val callbacks = PropertyChangeRegistry()

    override fun addOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.add(callback)
    }

    override fun removeOnPropertyChangedCallback(callback: Observable.OnPropertyChangedCallback) {
        callbacks.remove(callback)
    }

    fun notifyChange() {
        // BR._all tells bound views that every property changed.
        callbacks.notifyCallbacks(this, BR._all, null)
    }

    fun notifyPropertyChanged(fieldId: Int) {
        callbacks.notifyCallbacks(this, fieldId, null)
    }
}
