package com.melmeza.livewire.remote.tokenprovider.models

/**
 * Payload-free NetworkException subtype; its class is its only identity.
 */
class ServiceUnavailable : NetworkException()
