/*
 * Sealed base for token results; BugTokenEntity and PttTokenEntity extend it.
 */
package com.melmeza.livewire.data.tokenprovider.models

sealed class AccessTokenEntity
