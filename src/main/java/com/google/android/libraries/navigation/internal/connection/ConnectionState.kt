package com.google.android.libraries.navigation.internal.connection

/** Expresses the current connection state. */
enum class ConnectionState {
  /** Disconnected. */
  DISCONNECTED,
  /** Connected and the display is not active. */
  CONNECTED,
  /** Connected and the display is active. */
  CONNECTED_AND_DISPLAY_ACTIVE;

  /** Returns true when connected. */
  fun isConnected() = (this == CONNECTED) || (this == CONNECTED_AND_DISPLAY_ACTIVE)

  /** Returns true when connected and the display is active. */
  fun isDisplayActive() = this == CONNECTED_AND_DISPLAY_ACTIVE
}
