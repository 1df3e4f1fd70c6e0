/*
 * Builds the settings page in two steps. The view first shows the locally stored language. A
 * GraphQL userinfo call on the io scheduler then brings the back end's settings to the main
 * thread, where they update the language and fill the marketing switches and summary line. Every
 * network call joins one CompositeDisposable, and onDestroyView clears it. A language change ends
 * in reloadMainFrame whether the back end save succeeds or fails.
 */
package general

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.appcompat.widget.SwitchCompat
import android.widget.TextView
import app.checkout.AccountManager
import app.prefs.BundleStorage
import app.session.TokenStore
import app.settings.BaseSettingsFragment
import app.auth.SyncTaskRepository
import com.jalviza.arrow.PostiApplication
import com.jalviza.arrow.R
import com.jalviza.arrow.data.api.GraphqlService
import com.jalviza.arrow.data.api.MarketingPermissionUpdateRequest
import com.jalviza.arrow.data.api.MarketingPermissionUpdateVariables
import com.jalviza.arrow.data.api.MarketingPermissions
import com.jalviza.arrow.data.api.SET_SENDER_SETTINGS_ALL
import com.jalviza.arrow.data.api.USERINFO_REQUEST
import com.jalviza.arrow.data.api.UserInfoResponse
import com.jalviza.arrow.data.api.UserSettings
import com.jalviza.arrow.data.model.SyncTask
import com.jalviza.arrow.ui.mainframe.MainWebActivity
import com.jalviza.arrow.util.logError
import com.jalviza.arrow.util.requireAppComponent
import com.jalviza.arrow.util.wrapContextWithLanguage
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.threeten.bp.Instant
import sync.SyncJobScheduler

/**
 * The settings screen's first page (named by SettingsActivity only): the user's settings as the
 * back end holds them (GraphQL userinfo) and the application language. Choosing a language stores it,
 * wraps the application's context in it, saves it to the back end (queued for the sync job when that
 * fails) and starts the main frame again in the new language. It also lists the marketing permissions (a
 * switch allows one) and sets the sender settings to all senders.
 */
class DefaultSettingsFragment : BaseSettingsFragment() {

    /**
     * Holds each subscription this fragment starts. clear() cancels pending calls but leaves the
     * container usable if the view is created again.
     */
    private val disposables = CompositeDisposable()
    private lateinit var languageGroup: RadioGroup
    private lateinit var currentView: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.settings_default, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setTitle(R.string.settings_title)
        // The lateinit views are bound here, before showLanguage or any response uses them. The !!
        // turns a missing id into an immediate exception.
        languageGroup = view.findViewById(R.id.settingsLanguageGroup)!!
        currentView = view.findViewById(R.id.settingsCurrent)!!
        view.findViewById<Button>(R.id.settingsSenderAll)!!.setOnClickListener { allSenders() }
        // Shows the stored language at once, so the page is right even when the userinfo call
        // fails or is slow.
        showLanguage(storage().applicationLanguage)
        val component = requireAppComponent()
        val token = (component.tokenStoreProvider.get() as TokenStore).getConsumerToken()
        // The query travels as a raw body with the application/graphql media type.
        val query = USERINFO_REQUEST.toRequestBody("application/graphql".toMediaType())
        disposables.add((component.graphqlServiceProvider.get() as GraphqlService).getUserProfile(token, query)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response -> response.body()?.data?.let { showSettings(it) } }, { logError("userinfo", it) }))
    }

    private fun storage() = requireAppComponent().bundleStorageProvider.get() as BundleStorage

    private fun showSettings(info: UserInfoResponse) {
        val settings = info.settings
        // A null language from the back end keeps the current selection, and the summary shows "-"
        // for it.
        settings.language?.let { showLanguage(it) }
        showMarketing(info.marketingPermissions.orEmpty())
        // Each missing value becomes "-". For example, language "sv" with no permissions and
        // onBoardingDone true gives "sv", "-", "true".
        currentView.text = getString(R.string.settings_current, settings.language ?: "-",
            settings.permissions?.usageAnalytics?.toString() ?: "-", settings.onBoardingDone?.toString() ?: "-")
    }

    private fun showLanguage(language: String) {
        // The listener is removed before check(), so selecting the button for a shown language is
        // not taken as the user's choice and does not call changeLanguage.
        languageGroup.setOnCheckedChangeListener(null)
        LANGUAGES[language]?.let { languageGroup.check(it) }
        languageGroup.setOnCheckedChangeListener { _, id ->
            LANGUAGES.entries.firstOrNull { it.value == id }?.let { changeLanguage(it.key) }
        }
    }

    private fun token() = (requireAppComponent().tokenStoreProvider.get() as TokenStore).getConsumerToken()

    private fun graphql() = requireAppComponent().graphqlServiceProvider.get() as GraphqlService

    /** One switch per marketing permission; switching one on allows it on the back end. */
    private fun showMarketing(permissions: List<MarketingPermissions>) {
        val list = requireView().findViewById<LinearLayout>(R.id.settingsMarketingList)!!
        // Cleared first because allowMarketing calls this again with the updated list, which would
        // otherwise add duplicate switches.
        list.removeAllViews()
        permissions.forEach { permission ->
            val switch = SwitchCompat(requireContext())
            switch.text = permission.code
            switch.tag = permission.code
            switch.isChecked = permission.isPermitted
            // A permitted switch is disabled, so this screen can turn a permission on but cannot
            // withdraw it.
            switch.isEnabled = !permission.isPermitted
            // Only a change to on sends the request. If the request fails, the error is only
            // logged and the switch stays on.
            switch.setOnCheckedChangeListener { _, on -> if (on) allowMarketing(permission.code) }
            list.addView(switch)
        }
    }

    private fun allowMarketing(code: String) {
        // On success the list is rebuilt from the returned permissions, which disables the switch
        // that was just turned on.
        disposables.add(graphql().doUpdateMarketingPermissionRequest(token(), MarketingPermissionUpdateRequest(variables = MarketingPermissionUpdateVariables(code)))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response -> response.data?.updateMarketingPermission?.let { showMarketing(it.marketingPermissions) } },
                { logError("updateMarketingPermission", it) }))
    }

    /** Sender settings: messages from all senders. */
    private fun allSenders() {
        disposables.add(graphql().dosSetSenderSettingsUpdate(token(), SET_SENDER_SETTINGS_ALL.toRequestBody("application/graphql".toMediaType()))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response -> response.data?.setSenderSettingsMode?.let {
                requireView().findViewById<TextView>(R.id.settingsSenderMode)!!.text = it.senderSettingsMode.name } },
                { logError("setSenderSettingsMode", it) }))
    }

    private fun changeLanguage(language: String) {
        val storage = storage()
        // Returning on the current language also stops a repeated selection from saving and
        // reloading again.
        if (language == storage.applicationLanguage) return
        // The language is stored and applied to the application context before the back end is
        // asked, so the reload uses it even when the save fails.
        storage.setApplicationLanguage(language)
        val app = requireActivity().application as PostiApplication
        wrapContextWithLanguage(app, language)
        val component = requireAppComponent()
        val accountManager = component.accountManagerProvider.get() as AccountManager
        // The application context is kept now because the callback starts an activity after this
        // fragment may be gone.
        val context = requireContext().applicationContext
        disposables.add(accountManager.updateSettings(UserSettings(language = language), SyncTask.SettingIDs.languageSetting)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ reloadMainFrame(context) }, {
                // Saved by the sync job once the back end answers.
                (component.syncTaskRepositoryProvider.get() as SyncTaskRepository).saveTask(SyncTask(0, 1, Instant.now(),
                    Instant.now(), SyncTask.SettingIDs.languageSetting, "", SyncTask.ObjectType.Setting,
                    SyncTask.OperationType.Update, SyncTask.OperationStatus.Pending, "", null))
                (component.jobFacadeProvider.get() as SyncJobScheduler).scheduleSync()
                // Reloads on failure too, so the new language shows at once. The Pending Update
                // task for languageSetting waits for the scheduled sync job.
                reloadMainFrame(context)
            }))
    }

    /** The main frame starts again (and with it the web bundle) in the new language. */
    private fun reloadMainFrame(context: android.content.Context) {
        // NEW_TASK is needed to start from a non-activity context. CLEAR_TASK finishes the old
        // task, including this fragment's activity, and makes MainWebActivity its root.
        context.startActivity(Intent(context, MainWebActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    companion object {
        /**
         * linkedMapOf keeps the order fi, sv, en. The keys are the codes that are stored and sent
         * to the back end, and the values are the radio button ids.
         */
        val LANGUAGES = linkedMapOf("fi" to R.id.settingsLanguageFi, "sv" to R.id.settingsLanguageSv, "en" to R.id.settingsLanguageEn)
    }
}
