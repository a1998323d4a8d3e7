/*
 * Exception carrying a list of PermissionException values, with a default developer message.
 */
package com.melmeza.livewire.core

class MissingMultiplePermissions(
    val permissions: List<PermissionException>,
    developerMessage: String = "Missing multiple permissions"
) : LiveWireException(developerMessage = developerMessage)
