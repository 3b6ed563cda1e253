/*
 * Captures List<ScreensResponse> as a runtime type, keeping the element type; Suppress reaches
 * internal TypeBase.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package io.melrelia.zeplinmobile.shared.managers.api

import io.ktor.client.call.TypeBase
import io.melrelia.zeplinmobile.shared.responses.ScreensResponse

internal class ScreensReceiveType: TypeBase<List<ScreensResponse>>()
