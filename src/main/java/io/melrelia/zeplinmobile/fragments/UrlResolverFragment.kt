/*
 * Turns a shortened link from the navigation arguments into a project id and a screen id, then
 * opens the screen details for them. After the view is created, a coroutine on the view lifecycle
 * scope asks the short-link server on the IO dispatcher for the link's target. It then switches to
 * the Main dispatcher to navigate. Each failure it catches ends in showFailure instead.
 */
package io.melrelia.zeplinmobile.fragments

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import de.halfbit.edgetoedge.Edge
import de.halfbit.edgetoedge.EdgeToEdgeBuilder
import io.melrelia.zeplinmobile.R
import io.melrelia.zeplinmobile.databinding.FragmentUrlResolveBinding
import io.melrelia.zeplinmobile.extensions.viewBinding
import io.melrelia.zeplinmobile.shared.managers.api.Constants
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UrlResolverFragment : Fragment() {
    private val binding: FragmentUrlResolveBinding by viewBinding(FragmentUrlResolveBinding::bind)
    val args: UrlResolverFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_url_resolve, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Edge-to-edge setup needs the host activity's window, so this throws while the fragment
        // has no activity.
        val window = activity?.window ?: throw IllegalArgumentException("fragment's activity must be not null")
        EdgeToEdgeBuilder(requireView(), window)
            .apply {
                // Fits the toolbar to the top edge so it stays clear of the status bar area.
                fit(binding.toolbar) { Edge.Top }
            }.build()

        binding.toolbar.setNavigationOnClickListener { findNavController().popBackStack() }
        lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                try {
                    // set-up the connection
                    val url = URL("${Constants.shortLinkUrl}/${args.shortenedURL}")
                    val connection = url.openConnection() as HttpURLConnection
                    // With redirects off, the response keeps the short link's own Location header
                    // rather than loading the target page; getHeaderField then sends the request.
                    connection.instanceFollowRedirects = false

                    // lets get the "actual" URL; only the header is read, so the connection is
                    // closed right after
                    val resolvedUrl = connection.getHeaderField("location").also { connection.disconnect() } ?: run {
                        // A missing Location header gives null, so this reports failure and
                        // returns from the IO block without parsing.
                        withContext(Dispatchers.Main) { showFailure() }
                        return@withContext
                    }

                    // A trailing slash is removed first so it cannot end up in the screen id:
                    // ".../screen/abc/" yields "abc".
                    val resolvedUrlWithoutSlash = if (resolvedUrl.endsWith('/', ignoreCase = true))
                        resolvedUrl.substring(0, resolvedUrl.length - 1)
                    else
                        resolvedUrl

                    // the project id starts after a fixed 30-character prefix and ends at "/screen/",
                    // the screen id follows the last "/screen/"
                    try {
                        // If "/screen/" is absent, indexOf gives -1 and substring throws, which
                        // the inner catch reports. If it starts at index 50, the project id is
                        // characters 30 to 49.
                        val projectId =
                            resolvedUrlWithoutSlash.substring(30, resolvedUrlWithoutSlash.indexOf("/screen/"))
                        // Adding 8, the length of "/screen/", skips the marker itself.
                        val screenId = resolvedUrlWithoutSlash.substring(resolvedUrlWithoutSlash.lastIndexOf("/screen/") + 8)
                        withContext(Dispatchers.Main) {
                            // Navigation runs on the Main dispatcher because the NavController is
                            // driven from the UI thread.
                            findNavController().navigate(
                                UrlResolverFragmentDirections.toScreenDetailsFragment(
                                    projectId, screenId
                                )
                            )
                        }
                    } catch (ex: Exception) {
                        // This catch takes any exception from parsing or navigating and logs the
                        // URL that failed.
                        Log.e("url resolve", "Failed to parse $resolvedUrlWithoutSlash")
                        withContext(Dispatchers.Main) { showFailure() }
                    }
                } catch (ex: MalformedURLException) {
                    // A malformed URL comes from the short-link base plus the shortenedURL
                    // argument.
                    Log.e("url resolve", "failed", ex)
                    withContext(Dispatchers.Main) { showFailure() }
                } catch (ex: IOException) {
                    // Network or HTTP failures while fetching the header land here.
                    Log.e("url resolve", "failed", ex)
                    withContext(Dispatchers.Main) { showFailure() }
                }
            }
        }
    }

    /**
     * Shows the message and goes back as the Back key does (a deep link opened alone leaves the app).
     */
    fun showFailure() {
        // requireContext throws if the fragment is no longer attached when the failure arrives.
        Toast.makeText(requireContext(), "Something went wrong, sorry!", Toast.LENGTH_LONG).show()
        // Hands a back press to the activity's dispatcher, so any registered callbacks run before
        // the default back action.
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }
}
