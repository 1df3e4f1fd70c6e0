package app.settings

import android.view.View
import androidx.lifecycle.Observer
import com.jalviza.arrow.R
import com.jalviza.arrow.data.api.SettingsPage

class SettingsObserver(val settingsFragment: BaseNotificationSettingsFragment, val pageType: Int): Observer<Any?> {

    /**
     * A nonzero page type means data is the enabled flag; zero means data is a nullable
     * SettingsPage.
     */
    override fun onChanged(data: Any?) {
        when {
            pageType != 0 -> {
                val alreadyExistEnabled = data as Boolean
                if (alreadyExistEnabled) {
                    settingsFragment.settingsViewGroup.visibility = View.VISIBLE
                    settingsFragment.settingsViewGroupDisabled.visibility = View.GONE
                } else {
                    settingsFragment.settingsViewGroup.visibility = View.GONE
                    settingsFragment.settingsViewGroupDisabled.visibility = View.VISIBLE
                }
            }
            else -> {
                val options = data as SettingsPage?
                // Reuse the existing switches when the page holds exactly the same checkboxes
                val cachedViewsMatch = options?.elements?.filterIsInstance(SettingsPage.Checkbox::class.java).orEmpty().let {
                    // Once a lookup fails, the fold stops touching further switches because the
                    // cached flag short-circuits.
                    checkboxes -> checkboxes.size == settingsFragment.checkboxViews.size && checkboxes.fold(true) { cached, checkbox ->
                    cached && settingsFragment.checkboxViews[checkbox.id]?.let { it.isChecked = checkbox.value } != null
                }
                }
                if (cachedViewsMatch || (options == null && settingsFragment.checkboxViews.isNotEmpty())) {
                    // Returning here skips the rebuild, so the layout order below runs only when
                    // the checkbox set changed.
                    return
                }
                settingsFragment.settingsViewGroup.removeAllViews()
                settingsFragment.checkboxViews.clear()
                // A null page never reaches this line: the switches shown, if any, stay.
                val list2 = options!!.elements.filter { it is SettingsPage.Checkbox }.associate { (it as SettingsPage.Checkbox).id to it.value }
                settingsFragment.checkboxDataMap = list2
                // Null when the page lacks this key; only an explicit false hides the settings
                // group below.
                val alreadyExistEnabled = list2["notificationSettingsAllowNotifications"]
                settingsFragment.addDivider(settingsFragment.mainViewGroup)
                // The master switch goes into the main group and is built hidden, so its row is
                // never shown here.
                settingsFragment.addCheckboxItem("notificationSettingsAllowNotifications", settingsFragment.mainViewGroup, View.GONE)
                settingsFragment.addSubHeaderRow(settingsFragment.mainViewGroup, settingsFragment.getViewModel().getString(R.string.whenAnotherUserSends))

                settingsFragment.addHeaderRow(settingsFragment.settingsViewGroup, settingsFragment.getViewModel().getString(R.string.whenIRecieve))
                settingsFragment.addCheckboxItem("notificationSettingsRcvdShipmentsReadyForPickUp", settingsFragment.settingsViewGroup)
                settingsFragment.addCheckboxItem("notificationSettingsRcvdShipmentsDeliverySelectionEvent", settingsFragment.settingsViewGroup)
                settingsFragment.addSubHeaderRow(settingsFragment.settingsViewGroup, settingsFragment.getViewModel().getString(R.string.onAllEvents))
                settingsFragment.addCheckboxItem("notificationSettingsRcvdShipmentsAllEvents", settingsFragment.settingsViewGroup)

                settingsFragment.addHeaderRow(settingsFragment.settingsViewGroup, settingsFragment.getViewModel().getString(R.string.whenIDid))
                settingsFragment.addCheckboxItem("notificationSettingsSentShipmentsPickedUp", settingsFragment.settingsViewGroup)
                settingsFragment.addCheckboxItem("notificationSettingsSentShipmentsAllEvents", settingsFragment.settingsViewGroup)

                settingsFragment.addHeaderRow(settingsFragment.settingsViewGroup, settingsFragment.getViewModel().getString(R.string.whenLetterArrives))
                settingsFragment.addCheckboxItem("notificationSettingsLetterArrives", settingsFragment.settingsViewGroup)

                settingsFragment.addHeaderRow(settingsFragment.settingsViewGroup, settingsFragment.getViewModel().getString(R.string.whenInvoiceArrives))
                settingsFragment.addCheckboxItem("notificationSettingsInvoiceArrives", settingsFragment.settingsViewGroup)
                settingsFragment.addCheckboxItem("notificationSettingsInvoicesOnDueDate", settingsFragment.settingsViewGroup)
                settingsFragment.addCheckboxItem("notificationSettingsInvoices5DaysPastDue", settingsFragment.settingsViewGroup)
                settingsFragment.addDivider(settingsFragment.settingsViewGroup)
                // Applies the same visibility rule as the enabled-flag branch once the rebuilt
                // rows are in place.
                if(alreadyExistEnabled == false) {
                    settingsFragment.settingsViewGroup.visibility = View.GONE
                    settingsFragment.settingsViewGroupDisabled.visibility = View.VISIBLE
                } else {
                    settingsFragment.settingsViewGroup.visibility = View.VISIBLE
                    settingsFragment.settingsViewGroupDisabled.visibility = View.GONE
                }
            }
        }
    }
}
