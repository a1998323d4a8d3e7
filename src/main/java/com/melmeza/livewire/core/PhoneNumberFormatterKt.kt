/*
 * Region used when parsing numbers that lack an international prefix.
 */
package com.melmeza.livewire.core

internal const val DEFAULT_COUNTRY_ISO = "US"
