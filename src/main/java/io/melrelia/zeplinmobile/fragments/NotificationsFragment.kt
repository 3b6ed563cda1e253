/*
 * Shows the notifications screen: onCreateView inflates its layout, and onViewCreated then titles
 * the collapsing toolbar and installs its toolbar as the support action bar.
 */
package io.melrelia.zeplinmobile.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import io.melrelia.zeplinmobile.R
import io.melrelia.zeplinmobile.databinding.CollapsingToolbarBinding
import io.melrelia.zeplinmobile.extensions.setSupportActionBar
import io.melrelia.zeplinmobile.extensions.viewBinding

class NotificationsFragment : Fragment() {

  /**
   * Bound from the fragment's view, so it is read only in onViewCreated, after onCreateView has
   * returned that view.
   */
  private val toolbarBinding by viewBinding(CollapsingToolbarBinding::bind)

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.fragment_notifications, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    toolbarBinding.collapsingtoolbarlayout.title = getString(R.string.screen_notifications_title)
    setSupportActionBar(toolbarBinding.toolbar)
  }
}
