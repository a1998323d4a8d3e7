/*
 * Pairs a required BugToken with a PttToken that may be null.
 */
package com.melmeza.livewire.domain.session.models

data class SessionTokens(val bugToken: BugToken, val pttToken: PttToken?)
