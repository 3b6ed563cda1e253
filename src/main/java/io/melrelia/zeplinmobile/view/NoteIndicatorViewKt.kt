@file:JvmName("NoteIndicatorViewKt")

package io.melrelia.zeplinmobile.view

import kotlin.math.roundToInt

// Extensions
internal fun Float.toAlpha(): Int = (this * 255).roundToInt()
