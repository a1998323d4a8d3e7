/*
 * Sealed base type that both BugToken and PttToken extend.
 */
package com.melmeza.livewire.domain.session.models

sealed class AccessToken
