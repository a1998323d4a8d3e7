/*
 * Exception naming the missing permission, with an optional user message id.
 */
package com.melmeza.livewire.core

class PermissionException(
    userMessage: Int?,
    val permission: String,
    developerMessage: String
) : LiveWireException(userMessage, developerMessage)
