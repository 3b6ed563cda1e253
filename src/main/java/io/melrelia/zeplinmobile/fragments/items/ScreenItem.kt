/*
 * Shows one screen of a project as a list row: its name and its image, which Coil loads from the
 * screen's original-size image URL.
 */
package io.melrelia.zeplinmobile.fragments.items

import android.view.View
import coil.load
import com.xwray.groupie.viewbinding.BindableItem
import io.melrelia.zeplinmobile.R
import io.melrelia.zeplinmobile.databinding.OneScreenBinding
import io.melrelia.zeplinmobile.shared.responses.ScreensResponse

class ScreenItem(val screen: ScreensResponse) : BindableItem<OneScreenBinding>() {

    override fun getLayout(): Int = R.layout.one_screen

    override fun initializeViewBinding(view: View): OneScreenBinding = OneScreenBinding.bind(view)

    override fun bind(viewBinding: OneScreenBinding, position: Int) {
        viewBinding.screenName.text = screen.name
        // The image load runs asynchronously, so the name appears before the picture.
        viewBinding.image.load(screen.image.originalUrl)
    }
}
