/*
 * Captures a single ScreensResponse as a runtime type; Suppress reaches Ktor's internal TypeBase.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package io.melrelia.zeplinmobile.shared.managers.api

import io.ktor.client.call.TypeBase
import io.melrelia.zeplinmobile.shared.responses.ScreensResponse

internal class ScreenReceiveType: TypeBase<ScreensResponse>()
