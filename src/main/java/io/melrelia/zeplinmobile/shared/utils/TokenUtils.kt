package io.melrelia.zeplinmobile.shared.utils

import io.melrelia.zeplinmobile.shared.getSystemTime
import io.melrelia.zeplinmobile.shared.persistence.Token

/**
 * Both expiry fields are treated as absolute times against getSystemTime, not durations.
 */
fun Token.isExpired(): Boolean {
  return expiresIn < getSystemTime()
}

fun Token.isRefreshTokenExpired(): Boolean {
  return refreshExpiresIn < getSystemTime()
}
