/*
 * Shows the profile screen: a collapsing toolbar, the user's name with either an avatar image or
 * emotar text, a consent checkbox, and buttons for logout, feedback email, store page, licence
 * list, about screen and privacy policy. User data and errors arrive from ProfileViewModel through
 * two LiveData streams observed against the view lifecycle. Consent and the logout reset bypass
 * the view model and go straight to the private "PREFS" SharedPreferences.
 */
package io.melrelia.zeplinmobile.fragments

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.edit
import androidx.core.net.toUri
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import coil.Coil
import coil.request.ImageRequest
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.google.android.material.snackbar.Snackbar
import io.melrelia.zeplinmobile.R
import io.melrelia.zeplinmobile.StartupActivity
import io.melrelia.zeplinmobile.databinding.CollapsingToolbarBinding
import io.melrelia.zeplinmobile.databinding.FragmentProfileBinding
import io.melrelia.zeplinmobile.extensions.setSupportActionBar
import io.melrelia.zeplinmobile.extensions.viewBinding
import io.melrelia.zeplinmobile.shared.responses.UserResponse
import io.melrelia.zeplinmobile.util.lifecycleAwareLazy
import io.melrelia.zeplinmobile.viewmodels.ProfileViewModel

class ProfileFragment : Fragment(R.layout.fragment_profile) {

    /**
     * Scoped to this fragment, so the view model and whatever it has loaded outlive view
     * recreation such as rotation.
     */
    private val viewModel by viewModels<ProfileViewModel>()

    private val fragmentBinding by viewBinding(FragmentProfileBinding::bind)
    private val toolbarBinding by viewBinding(CollapsingToolbarBinding::bind)

    /**
     * Created on first use, which must come after the fragment is attached because requireContext
     * throws otherwise; every key here lives in the "PREFS" file that logout wipes.
     */
    private val sharedPreferences by lifecycleAwareLazy {
        requireContext().getSharedPreferences("PREFS", Context.MODE_PRIVATE)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The title is set on the collapsing layout rather than the toolbar because that layout
        // draws and scales the title as it collapses.
        toolbarBinding.collapsingtoolbarlayout.title = getString(R.string.screen_profile_title)
        setSupportActionBar(toolbarBinding.toolbar)

        // Observing with viewLifecycleOwner stops delivery once the view is destroyed; a recreated
        // view gets the latest value again and re-renders it.
        viewModel.userData.observe(viewLifecycleOwner) {
            renderUserData(it)
        }

        viewModel.errorLiveData.observe(viewLifecycleOwner) {
            renderError(it)
        }

        with(fragmentBinding.consentCheckbox) {
            // The stored value is applied before the listener is attached, so restoring it does
            // not cause a write; the default false means no consent until the box is ticked.
            isChecked = sharedPreferences.getBoolean("GDP_CONSENT", false)
            setOnCheckedChangeListener { _, isChecked ->
                sharedPreferences.edit {
                    putBoolean("GDP_CONSENT", isChecked)
                }
            }
        }

        fragmentBinding.logout.setOnClickListener {
            // The view model logs out first, then every preference, consent included, is cleared,
            // and only then is StartupActivity started and this activity finished so Back cannot
            // return here.
            viewModel.logout()
            sharedPreferences.edit().clear().apply()
            requireActivity().startActivity(Intent(context, StartupActivity::class.java))
            requireActivity().finish()
        }

        fragmentBinding.sendFeedback.setOnClickListener {
            // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email rather
            // than every share target.
            val intent = Intent(
                Intent.ACTION_SENDTO, Uri.fromParts(
                    "mailto", "feedback@mail.example", null
                )
            )
            startActivity(Intent.createChooser(intent, "Send email with"))
        }

        fragmentBinding.rateUs.setOnClickListener {
            // The store details URI is built from PLAY_STORE_LINK and PACKAGE_ID.
            startActivity(
                Intent(
                    Intent.ACTION_VIEW, "$PLAY_STORE_LINK/details?id=$PACKAGE_ID".toUri()
                )
            )
        }
        fragmentBinding.ossLicenses.setOnClickListener {
            startActivity(Intent(requireContext(), OssLicensesMenuActivity::class.java))
        }

        fragmentBinding.aboutUs.setOnClickListener {
            findNavController().navigate(R.id.aboutUsFragment)
        }

        fragmentBinding.privacyPolicy.setOnClickListener {
            // Opens the privacy policy in a Custom Tab instead of handing the user over to a
            // separate browser app.
            CustomTabsIntent.Builder().build().launchUrl(
                requireContext(),
                Uri.parse(getString(R.string.privacy_policy_url))
            )
        }
    }

    /**
     * Only one presentation is updated per call. The image path runs when an avatar exists or when
     * the emotar is also missing; with both null, the null data makes Coil show the fallback
     * profile icon. Example: avatar null and emotar set, so the emotar text is shown and no image
     * request is made.
     */
    private fun renderUserData(userData: UserResponse) {
        fragmentBinding.username.text = userData.username
        if (userData.avatar != null || userData.emotar == null) {
            val avatarImage: ImageView = fragmentBinding.avatarImage
            val request = ImageRequest.Builder(avatarImage.context)
                .data(userData.avatar)
                .target(avatarImage)
                .crossfade(true)
                .placeholder(R.drawable.ic_menu_profile)
                .fallback(R.drawable.ic_menu_profile)
                .error(R.drawable.ic_menu_profile)
                .build()
            // enqueue loads asynchronously and sets the drawable on avatarImage when done,
            // crossfading from the placeholder.
            Coil.imageLoader(avatarImage.context).enqueue(request)
        }
        else fragmentBinding.emotar.text = userData.emotar
    }

    private fun renderError(error: Exception) {
        // toString gives the exception's class name followed by its message, so the user sees the
        // raw technical error.
        Snackbar.make(fragmentBinding.root, error.toString(), Snackbar.LENGTH_LONG).show()
    }

    companion object {
        /**
         * Used only to build the store page URI in the rate-us handler.
         */
        private const val PACKAGE_ID = "io.melrelia.zeplinmobile"
        private const val PLAY_STORE_LINK = "https://play.google.com/store/apps"
    }
}
