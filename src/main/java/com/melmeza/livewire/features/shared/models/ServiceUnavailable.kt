package com.melmeza.livewire.features.shared.models

/**
 * IOExceptionError and UnknownError share this errorMessage; tell them apart by type.
 */
class ServiceUnavailable : NetworkException("Service Unavailable")
