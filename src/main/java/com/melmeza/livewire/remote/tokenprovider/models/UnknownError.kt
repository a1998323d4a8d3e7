package com.melmeza.livewire.remote.tokenprovider.models

/**
 * Shares its simple name with java.lang.UnknownError; other packages must import this class
 * explicitly.
 */
class UnknownError : NetworkException()
