/*
 * Creates the app-open ad manager once for each process and stores the application context and
 * system screen width in companion fields.
 */
package com.landalia.subwaymaps

import android.app.Application
import android.content.Context
import android.content.res.Resources
import com.landalia.commons.AdMobAppOpenManager

class MyApplication : Application() {

  private lateinit var adMobAppOpenManager: AdMobAppOpenManager

  override fun onCreate() {
    super.onCreate()
    adMobAppOpenManager = AdMobAppOpenManager(this)
    instance = applicationContext
    screenWidth = Resources.getSystem().configuration.screenWidthDp
  }

  companion object {
    /**
     * Reading this before onCreate throws, because it is lateinit.
     */
    lateinit var instance: Context

    val context: Context
      get() = instance
    /**
     * This stays 0 until onCreate runs, and the width is in dp.
     */
    var screenWidth = 0
  }
}
