/*
 * Chooses which TokenDataStore to use; it always returns the injected remote store, and is open so
 * subclasses can override that choice.
 */
package com.melmeza.livewire.data.tokenprovider.source

import com.melmeza.livewire.data.tokenprovider.repository.TokenDataStore
import com.melmeza.livewire.injection.scopes.PerApplication

@PerApplication
open class TokenDataStoreFactory(private val tokenRemoteDataStore: TokenRemoteDataStore) {
    open fun retrieveRemoteDataStore(): TokenDataStore {
        return tokenRemoteDataStore
    }
}
