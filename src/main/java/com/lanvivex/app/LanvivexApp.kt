/*
 * Application class whose component and injection come from Hilt_LanvivexApp.
 */
package com.lanvivex.app

import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class LanvivexApp : Hilt_LanvivexApp()
