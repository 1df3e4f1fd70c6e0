// The CommonUtilsKt members that need PostiApplication; they join the same class (CommonUtilsKt)
// and enter the build together with PostiApplication.
@file:JvmMultifileClass
@file:JvmName("CommonUtilsKt")

package com.jalviza.arrow.util

import com.jalviza.arrow.PostiApplication
import app.di.AppComponent
import androidx.fragment.app.Fragment
import app.ui.base.BaseActivity
import android.content.Context

/**
 * Gets app instance for the host activity of the given fragment. Note that fragment must be
 * added to the host before this method is called.
 *
 * @receiver Fragment of which application instance is returned.
 * @return App instance assuming fragment has the host activity initialized.
 */
fun Fragment.getAppComponentForFragment(): AppComponent =
    (activity!!.application as PostiApplication).appComponent!!

fun BaseActivity.getAppComponentForHost(): AppComponent =
    (application as PostiApplication).appComponent!!

/**
 * Gets application's current language.
 *
 * @receiver Context to get application language from
 *
 * @return application language
 */
fun Context.getApplicationLanguage2(): String = (applicationContext as PostiApplication).preferenceHelper.applicationLanguage

// mfa
/** The application's language for a context (IdentificationActivity wraps its base context in it). */
fun getApplicationLanguage(context: Context): String = context.getApplicationLanguage2()
