/*
 * Creates ViewModels from an injected map of class-to-Provider bindings. create tries an exact
 * class match first, then falls back to a subtype. It throws IllegalArgumentException when nothing
 * matches. Any exception from the provider is rethrown wrapped in a RuntimeException.
 */
package com.melmeza.livewire.features.trainingmode

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import javax.inject.Inject
import javax.inject.Provider

class ViewModelFactory @Inject constructor(
    private val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        var creator = creators[modelClass]

        // When several registered classes are subtypes of modelClass, the map's iteration order
        // decides which provider is used.
        if (creator == null) {
            // fall back to the first registered provider whose class is a subtype of modelClass
            creator = creators.entries.firstNotNullOfOrNull { (k, v) ->
                if (modelClass.isAssignableFrom(k)) v else
                    null
            }
        }

        creator ?: throw IllegalArgumentException("unknown model class $modelClass")

        try {
            @Suppress("UNCHECKED_CAST")
            return creator.get() as T
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }

}
