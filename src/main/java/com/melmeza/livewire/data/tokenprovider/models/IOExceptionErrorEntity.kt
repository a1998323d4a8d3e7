/*
 * Field-less NetworkExceptionEntity case, told apart from its siblings only by type.
 */
package com.melmeza.livewire.data.tokenprovider.models

class IOExceptionErrorEntity : NetworkExceptionEntity()
