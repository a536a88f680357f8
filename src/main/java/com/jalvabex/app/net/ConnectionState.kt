/*
 * Lists the four phases a server connection can be in.
 */
package com.jalvabex.app.net

enum class ConnectionState { Disconnected, Connecting, Connected, Error }
