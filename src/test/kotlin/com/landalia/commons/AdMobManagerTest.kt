/*
 * Drives the AdMobManager object on Robolectric's main looper. Native ads load in batches only
 * after setup, are handed out in rotation starting from count, and stop once enough batches are
 * held. Banners are added to a ConstraintLayout. The object's state lasts between tests, so these
 * tests set count or reset the list before they read.
 */
package com.landalia.commons

import android.content.Context
import android.os.Looper
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.android.gms.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class AdMobManagerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Runs the queued main-looper tasks, which is where the served ad callbacks arrive.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun setupFillsTheNativeCacheThatRotatesAndResets() {
        AdMobManager.loadNativeAds()
        idle()
        // A load request made before setup adds no ads.
        assertFalse(AdMobManager.hasNativeAds())

        AdMobManager.setup(context)
        idle()
        AdMobManager.loadNativeAds()
        AdMobManager.loadNativeAds() // refused while the first batch is loading
        idle()
        // Starts the rotation at the first cached ad.
        AdMobManager.count = 0
        val advertisers = List(6) { AdMobManager.getNativeAd().advertiser }
        // One batch of five, then back to the first, so the second request added nothing.
        assertEquals((1..5).map { "Advertiser $it" } + "Advertiser 1", advertisers)

        AdMobManager.resetNativeList()
        assertFalse(AdMobManager.hasNativeAds())
    }

    @Test
    fun batchesStopOncePastTheLimit() {
        AdMobManager.setup(context)
        idle()
        AdMobManager.resetNativeList()
        repeat(12) {
            AdMobManager.loadNativeAds()
            idle()
        }
        // Twelve requests yield eleven batches of five, 55 ads in all, so the last request is
        // refused.
        AdMobManager.count = 0
        val first = AdMobManager.getNativeAd()
        var size = 1
        // Counted by identity, since every batch repeats the same advertiser names.
        while (AdMobManager.getNativeAd() !== first) size++
        assertEquals(55, size)
    }

    @Test
    fun bannersJoinAConstraintLayoutAtItsBottomOrTop() {
        // The layout needs an ID, because the banners' constraints point at it.
        val container = ConstraintLayout(context).apply { id = View.generateViewId() }
        AdMobManager.setupBanner(container)
        AdMobManager.setupBannerTop(container)
        idle()
        val unset = ConstraintLayout.LayoutParams.UNSET
        val id = container.id
        val sides = (0..1).map { container.getChildAt(it) as AdView }.map { adView ->
            assertEquals(AdmobSettings.bannerUnitIDs[0], adView.adUnitId)
            assertNotNull(adView.adSize)
            assertEquals(1, adView.childCount)
            val lp = adView.layoutParams as ConstraintLayout.LayoutParams
            listOf(lp.startToStart, lp.endToEnd, lp.bottomToBottom, lp.topToTop)
        }
        // The first banner is fixed to the container's bottom and the second to its top, and both
        // span its width.
        assertEquals(listOf(listOf(id, id, id, unset), listOf(id, id, unset, id)), sides)
    }
}
