/*
 * Schema version passed to the @Database annotation, which requires a compile-time constant.
 */
package com.melmeza.livewire.data

internal const val DATABASE_VERSION = 1
