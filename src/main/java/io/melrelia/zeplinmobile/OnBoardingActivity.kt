/*
 * Runs a five-page onboarding pager in which scrolling slides a background layer, selecting a page
 * enlarges its indicator dot and fades in that page's note view. The adapter stores note and icon
 * views as it inflates pages, and the page listener reads them, so they stay null until the pager
 * has created those pages. The login button records that onboarding was seen, then opens login. A
 * successful login result moves on to the main screen.
 */
package io.melrelia.zeplinmobile

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import io.melrelia.zeplinmobile.databinding.ActivityOnboardingBinding

class OnBoardingActivity : AppCompatActivity() {

    internal lateinit var binding: ActivityOnboardingBinding

    /**
     * Array order must match pager positions: index i selects page i on click and is the dot
     * enlarged when page i is selected.
     */
    val viewPagerDots by lazy {
        arrayOf(
            binding.page1Dot, binding.page2Dot, binding.page3Dot, binding.page4Dot, binding.page5Dot
        )
    }

    /**
     * Lazy, so the width is read on first use. Each page of scroll moves the background a tenth of
     * the window width.
     */
    private val backgroundTranslationStep by lazy {
        window.decorView.width / 10f
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOnboardingBinding.inflate(layoutInflater)
        setContentView(binding.root)
        showOnboardingSteps()

        // Keeps only the night-mode bits of uiMode. A null anywhere in the chain yields null,
        // which matches no branch.
        val currentNightMode = resources?.configuration?.uiMode?.and(Configuration.UI_MODE_NIGHT_MASK)
        when (currentNightMode) {
            // Dark status bar icons on the light theme
            Configuration.UI_MODE_NIGHT_NO, Configuration.UI_MODE_NIGHT_UNDEFINED -> {
                // Night mode matches no branch, so the status bar flags are left as they are.
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        }

        viewPagerDots.forEachIndexed { index, view ->
            view.setOnClickListener {
                binding.viewpager.currentItem = index
            }
        }
    }

    private fun showOnboardingSteps() {
        val adapter = OnboardingPagerAdapter()
        val onPageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int, positionOffset: Float, positionOffsetPixels: Int
            ) {
                // Example: with a 1080 px window the step is 108, so halfway from page 2 to page 3
                // (position 2, offset 0.5) gives translationX -270.
                binding.background.translationX = -backgroundTranslationStep * (position + positionOffset)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageSelected(position: Int) {
                viewPagerDots.forEachIndexed { index, view ->
                    if (index == position) {
                        view.scaleX = 1f
                        view.scaleY = 1f
                    } else {
                        view.scaleX = 0.6f
                        view.scaleY = 0.6f
                    }
                }

                // On page 0, both icon views animate in after 500 ms, and the note follows 500 ms
                // later. The null-safe calls skip any view that has not been inflated yet.
                if (position == 0) {
                    val handler = Handler()
                    handler.postDelayed({
                        adapter.firstDot?.animate()?.scaleX(1f)?.scaleY(1f)?.alpha(1f)
                        adapter.secondDot?.animate()?.scaleX(1f)?.scaleY(1f)?.alpha(1f)
                        adapter.noteViews[position]?.animate()?.setStartDelay(500)
                            ?.scaleX(1f)?.scaleY(1f)?.alpha(1f)
                    }, 500)
                } else {
                    val view = adapter.noteViews[position]
                    view?.animate()?.setStartDelay(300)?.scaleX(1f)?.scaleY(1f)?.alpha(1f)
                }

                // Page 1 sets both icon views straight to their final size and opacity, with no
                // animation.
                if (position == 1) {
                    adapter.firstDot?.scaleX = 1f
                    adapter.firstDot?.scaleY = 1f
                    adapter.firstDot?.alpha = 1f
                    adapter.secondDot?.scaleX = 1f
                    adapter.secondDot?.scaleY = 1f
                    adapter.secondDot?.alpha = 1f
                }
            }
        }
        binding.viewpager.addOnPageChangeListener(onPageChangeListener)
        binding.viewpager.adapter = adapter
        // Called by hand because the pager does not report its initial page as a selection.
        onPageChangeListener.onPageSelected(0)

        binding.loginButton.setOnClickListener {
            val preferences: SharedPreferences =
                getSharedPreferences("PREFS", Context.MODE_PRIVATE)
            // StartupActivity checks only that this key exists. Because it is written before
            // login, onboarding is skipped on later launches even if login is cancelled.
            preferences.edit().putBoolean("ONBOARDING", true).apply()
            startActivityForResult(Intent(baseContext, LoginActivity::class.java), 100)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 100 matches the request code used when starting login. Any other result leaves the user
        // on onboarding.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            startActivity(Intent(baseContext, MainActivity::class.java))
            finish()
        }
    }

    inner class OnboardingPagerAdapter : PagerAdapter() {

        var layouts: List<Int> = listOf(
            R.layout.view_onboarding_1,
            R.layout.view_onboarding_2,
            R.layout.view_onboarding_3,
            R.layout.view_onboarding_4,
            R.layout.view_onboarding_5
        )

        /**
         * One slot per page, filled in instantiateItem and never cleared in destroyItem.
         */
        val noteViews = arrayOfNulls<View>(layouts.size)

        var firstDot: View? = null
        var secondDot: View? = null

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val inflater = LayoutInflater.from(this@OnBoardingActivity)
            // Inflated without attaching, then added to the container below. The returned layout
            // is the key object that isViewFromObject compares by identity.
            val layout = inflater.inflate(layouts[position], container, false) as ViewGroup
            noteViews[position] = layout.findViewById(R.id.note)
            if (position == 0) {
                firstDot = layout.findViewById(R.id.iconNote)
            } else if (position == 1) {
                secondDot = layout.findViewById(R.id.iconNote)
            }
            container.addView(layout)
            return layout
        }

        override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
            container.removeView(any as View)
        }

        override fun getCount(): Int = layouts.size

        override fun isViewFromObject(view: View, any: Any): Boolean = view === any

        /**
         * Each page takes 85% of the pager width, so part of the next page shows.
         */
        override fun getPageWidth(position: Int): Float = 0.85f

    }
}
