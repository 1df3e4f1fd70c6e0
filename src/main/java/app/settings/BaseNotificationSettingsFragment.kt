package app.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView

import app.ui.binding.FragmentNotificationSettingsBinding
import com.jalviza.arrow.R

/**
 * Base screen for notification settings; subclasses supply the view model through createViewModel.
 */
abstract class BaseNotificationSettingsFragment : BaseSettingsFragment() {

    /**
     * The view model must exist before onCreateView, which reads it through getViewModel.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //create view model
        vm = createViewModel()
    }


    /**
     * Only sets the page title, through the shared query of BaseSettingsFragment.
     */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setTitle(R.string.notification_settings_page_title)
    }

    /**
     * Finds the three containers before wiring observers, since the observers may fill them as
     * soon as LiveData delivers a value.
     */
    final override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to container
        // itself.
        binding = FragmentNotificationSettingsBinding.inflate(inflater, container, false)
        // Kept for the add helpers, which inflate rows after onCreateView has returned.
        fragmentInflater = inflater

        // The add helpers compare their container with settingsViewGroup to decide whether to
        // mirror rows, so it must be set before any of them runs.
        mainViewGroup = binding!!.root.findViewById(R.id.notificationSettingsView)!!
        settingsViewGroup = binding!!.root.findViewById(R.id.notificationSettingsDetails)!!
        // Receives the half-opacity copies the add helpers make of rows added to
        // settingsViewGroup.
        settingsViewGroupDisabled = binding!!.root.findViewById(R.id.notificationSettingsDetailsDisabled)!!

        //observe the page result and show the ui accordingly
        getViewModel().pageLiveData.observe(viewLifecycleOwner, SettingsObserver(this, 0));

        // The top button delegates to the view model, which opens the app's system notification
        // settings.
        binding!!.appScreen.topButtonSettings.setOnClickListener { getViewModel().onActionClicked() }

        //observe the state of the loading screen
        getViewModel().lazyState.value.observe(viewLifecycleOwner,
            { LoadingStateHandler(this, 0).invoke(it) }
        )

        //observe the state of the notifications enabled or disabled and show the ui accordingly
        getViewModel().enabledState.observe(viewLifecycleOwner,
            { LoadingStateHandler(this, 1).invoke(it) }
        )

        //observe the state of the notifications settings ui
        getViewModel().notificationSwitch.observe(viewLifecycleOwner, SettingsObserver(this, 1))

        return binding!!.root
    }



    /**
     * Tracks the screen on every resume, not only on first display.
     */
    final override fun onResume() {
        super.onResume()
        trackScreen("notificationSettingsView")
    }


    /**
     * Set in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var vm: BaseNotificationSettingsViewModel

    /**
     * Null until onCreateView; every binding!! in this class relies on onCreateView having run.
     */
    var binding: FragmentNotificationSettingsBinding? = null

    /** Factory method that must be implemented to get a view model */
    abstract fun createViewModel(): BaseNotificationSettingsViewModel

    fun getViewModel(): BaseNotificationSettingsViewModel {
        return vm;
    }

    /**
     * Set in onCreateView, so the add helpers work only after it.
     */
    lateinit var fragmentInflater: LayoutInflater
    /**
     * Must be set before addCheckboxItem runs; keys missing from the map leave the checkbox at its
     * layout default.
     */
    lateinit var checkboxDataMap: Map<String, Boolean>

    lateinit var mainViewGroup: ViewGroup

    lateinit var settingsViewGroup : ViewGroup
    lateinit var settingsViewGroupDisabled: ViewGroup

    /**
     * Maps each key to its live checkbox; cleared in onDestroyView so no views outlive the view
     * hierarchy.
     */
    val checkboxViews = HashMap<String, CompoundButton>()




    /** Creates and adds a settings row item to the given container, checked if the data map holds true for the key
     * @param visibility visibility of the row divider */
    fun addCheckboxItem(key: String, container: ViewGroup, visibility: Int = View.VISIBLE) {
        // Inflated without attaching, so the row is added exactly once, below.
        val view = fragmentInflater.inflate(
            R.layout.settings_item_layout_enablement, container, false
        )
        view.findViewById<View>(R.id.settingsItemDivider)!!.visibility = visibility;

        val settingsCheckBox = view.findViewById<CompoundButton>(R.id.settingsEnableBox)!!
        // The tag carries the key so the shared view model listener can tell which setting
        // changed.
        settingsCheckBox.tag = key;
        // Reading checkboxDataMap before it is set throws UninitializedPropertyAccessException.
        val enableValue = checkboxDataMap[key]
        if (enableValue != null)
            settingsCheckBox.isChecked = enableValue
        // A key unknown to getLabelForKey gets an empty label.
        settingsCheckBox.text = getViewModel().getLabelForKey(key)
        // Set after isChecked so the initial state does not fire a change event.
        settingsCheckBox.setOnCheckedChangeListener(getViewModel())

        // A repeated key replaces the earlier map entry, while both rows stay in the container.
        checkboxViews.put(key, settingsCheckBox)

        container.addView(view)

        //if we add to settings view, let's add to disabled items too
        if (container == settingsViewGroup) {

            val disabledView = fragmentInflater.inflate(
                R.layout.settings_item_layout_enablement, settingsViewGroup, false
            )
            disabledView.findViewById<View>(R.id.settingsItemDivider)!!.visibility = visibility;

            val disabledCheckBox = disabledView.findViewById<CompoundButton>(R.id.settingsEnableBox)!!
            // The disabled copy always shows unchecked and has no listener or tag, whatever the
            // stored value.
            disabledCheckBox.isChecked = false
            // Disabled and without a listener, so toggling it can never reach saveSetting.
            disabledCheckBox.isEnabled = false
            disabledCheckBox.text = getViewModel().getLabelForKey(key)
            disabledView.alpha = 0.5f;

            // The disabled copy is never put in checkboxViews.
            settingsViewGroupDisabled.addView(disabledView)
        }
    }

    /**
     * Divider added to settingsViewGroup is also mirrored at half opacity into the disabled group.
     */
    fun addDivider(container: ViewGroup) {
        var view = fragmentInflater.inflate(
            R.layout.settings_category_divider, container, false
        )
        // Only settingsViewGroup is mirrored; dividers added to mainViewGroup get no copy.
        container.addView(view)

        //if we add to settings view, let's add to disabled items too
        if (container == settingsViewGroup) {

            view = fragmentInflater.inflate(
                R.layout.settings_category_divider, settingsViewGroupDisabled, false
            )
            view.alpha = 0.5f;

            settingsViewGroupDisabled.addView(view)
        }
    }

    /**
     * Headers in settingsViewGroup get a half-opacity copy in the disabled group so both lists
     * line up.
     */
    fun addHeaderRow(container: ViewGroup, headerString: String) {


        // The header layout's root must be a LinearLayout, or the cast throws ClassCastException.
        var view = fragmentInflater.inflate(R.layout.settings_category_header, container, false)
        var headerRow = view as LinearLayout;

        val headerText = headerRow.findViewById<TextView>(R.id.categoryHeaderText)!!

        headerText.text = headerString;
        container.addView(headerRow)

        //if we add to settings view, let's add to disabled items too
        if (container == settingsViewGroup) {

            view = fragmentInflater.inflate(R.layout.settings_category_header, settingsViewGroupDisabled, false)
            headerRow = view as LinearLayout;

            val headerText = headerRow.findViewById<TextView>(R.id.categoryHeaderText)!!
            headerText.text = headerString

            headerRow.alpha = 0.5f;//mark as disabled
            settingsViewGroupDisabled.addView(headerRow)
        }
    }

    /**
     * Same mirroring as addHeaderRow, using the subcategory layout.
     */
    fun addSubHeaderRow(container: ViewGroup, headerString: String) {


        // The subcategory header layout's root must also be a LinearLayout for this cast.
        var view = fragmentInflater.inflate(R.layout.settings_subcategory_header, container, false)
        var headerRow = view as LinearLayout;

        val headerText = headerRow.findViewById<TextView>(R.id.subcategoryHeaderText)!!
        headerText.text = headerString;
        container.addView(headerRow)

        //if we add to settings view, let's add to disabled items too
        if (container == settingsViewGroup) {

            view = fragmentInflater.inflate(R.layout.settings_subcategory_header, settingsViewGroupDisabled, false)
            headerRow = view as LinearLayout;

            val headerText = headerRow.findViewById<TextView>(R.id.subcategoryHeaderText)!!
            headerText.text = headerString

            headerRow.alpha = 0.5f;//mark as disabled
            settingsViewGroupDisabled.addView(headerRow)
        }
    }


    /**
     * Cleared before super so stale checkbox references are not kept once views are destroyed.
     */
    final override fun onDestroyView() {
        checkboxViews.clear();
        super.onDestroyView()
    }

}
