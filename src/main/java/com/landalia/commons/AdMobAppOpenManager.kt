/*
 * Shows an app-open ad each time the whole app returns to the foreground. Activity callbacks track
 * the most recently started or resumed activity, because showing needs one, and a
 * process-lifecycle observer calls showAdIfAvailable on each process start. Loading is
 * asynchronous: fetchAd requests an ad, and onAdLoaded stores it with a timestamp. An ad counts as
 * usable only while held and under four hours old, and showing one clears it and starts the next
 * load, so at most one ad is held.
 */
package com.landalia.commons

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.landalia.subwaymaps.MyApplication
import java.util.Date

/**
 * Acts as its own load callback, so results of AppOpenAd.load arrive in onAdLoaded and
 * onAdFailedToLoad below.
 */
class AdMobAppOpenManager(private val myApplication: MyApplication): AppOpenAd.AppOpenAdLoadCallback(), Application.ActivityLifecycleCallbacks {
    private val TAG = "AdMobAppOpenManager"
    private var appOpenAd: AppOpenAd? = null
    /**
     * Epoch milliseconds when the held ad arrived; it only matters while appOpenAd is non-null.
     */
    private var loadTime: Long = 0
    private var currentActivity: Activity? = null
    private val defaultLifecycleObserver = object : DefaultLifecycleObserver{
        // The process-level start fires when the app as a whole becomes visible, not on every
        // switch between its activities.
        override fun onStart(owner: LifecycleOwner) {
            super.onStart(owner)
            showAdIfAvailable()
            Log.d(TAG, "onStart")
        }

        override fun onStop(owner: LifecycleOwner) {
            super.onStop(owner)
        }
    }
    init {
        myApplication.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(defaultLifecycleObserver)
    }

    private fun fetchAd() {
        // Don't load another ad while a fresh one is already loaded
        if (isAdAvailable()) {
            return
        }

        // The request returns at once, and the result arrives later through this object's
        // callbacks.
        val request: AdRequest = AdRequest.Builder().build()
        AppOpenAd.load(
            myApplication, AdmobSettings.openAppUnitID, request,
            this
        )
    }

    private fun showAdIfAvailable() {
        if (isAdAvailable() && currentActivity != null) {
            Log.d(TAG, "Will show ad.")
            appOpenAd!!.show(currentActivity!!)
            // An ad shows once: drop it and load the next one.
            appOpenAd = null
            fetchAd()
        } else {
            Log.d(TAG, "Can not show ad.")
            // On a cold start no ad is held yet, so this branch starts the first load.
            fetchAd()
        }
    }

    override fun onAdLoaded(ad: AppOpenAd) {
        this.appOpenAd = ad
        this.loadTime = Date().time
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        Log.d(TAG, " ActivityLifecycleCallbacks -> onActivityCreated")
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    /**
     * With numHours 4 the limit is 14,400,000 ms: an ad loaded 3h59m ago (14,340,000 ms) is still
     * usable, but one loaded exactly 4h ago is not.
     */
    private fun wasLoadTimeLessThanNHoursAgo(numHours: Long): Boolean {
        val dateDifference: Long = Date().time - this.loadTime
        val numMilliSecondsPerHour: Long = 3600000
        return dateDifference < numMilliSecondsPerHour * numHours
    }

    private fun isAdAvailable(): Boolean {
        return this.appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4)
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityStopped(activity: Activity) {
        //do nothing
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Until another activity starts or resumes, showAdIfAvailable takes the else branch.
        currentActivity = null
    }

    override fun onActivityPaused(activity: Activity) {
        //do nothing
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        //do nothing
    }

    /**
     * A failed load leaves appOpenAd null, so the next foreground start calls fetchAd again.
     */
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        //do nothing
    }
}
