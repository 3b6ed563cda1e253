/*
 * A fragment with no code of its own; Fragment inflates the layout whose ID is passed to the
 * constructor.
 */
package io.melrelia.zeplinmobile.fragments

import androidx.fragment.app.Fragment
import io.melrelia.zeplinmobile.R

class AboutUsFragment : Fragment(R.layout.fragment_about_us)
