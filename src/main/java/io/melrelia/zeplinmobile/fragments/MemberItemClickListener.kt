package io.melrelia.zeplinmobile.fragments
