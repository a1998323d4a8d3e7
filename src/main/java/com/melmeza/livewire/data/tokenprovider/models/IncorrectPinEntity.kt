/*
 * Field-less NetworkExceptionEntity case, distinguished from its siblings only by type.
 */
package com.melmeza.livewire.data.tokenprovider.models

class IncorrectPinEntity : NetworkExceptionEntity()
