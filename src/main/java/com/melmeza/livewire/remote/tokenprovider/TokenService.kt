package com.melmeza.livewire.remote.tokenprovider

/**
 * The Retrofit service TokenServiceFactory builds for the token host. Nothing calls the factory,
 * so no endpoint is declared.
 */
interface TokenService
