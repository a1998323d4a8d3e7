/*
 * Server connection failure with a fixed user message and caller-supplied detail.
 */
package com.melmeza.livewire.core

import com.melmeza.livewire.R

class ServerConnectionIssues(connectionIssue: String) : LiveWireException(
    R.string.error_server_connection, connectionIssue)
