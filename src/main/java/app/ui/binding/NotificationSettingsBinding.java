package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalviza.arrow.R;

/**
 * View binding of the payment card instructions dialog (layout payment_card_instructions): a tab row,
 * the pages and one button.
 */
public final class NotificationSettingsBinding {
    public final View root;
    public final TabLayout tabLayout;
    public final ViewPager pager;
    public final Button button;

    /**
     * findViewById returns null for ids the layout lacks. Each of these may be null depending on
     * the layout bound.
     */
    private NotificationSettingsBinding(View root) {
        this.root = root;
        this.tabLayout = root.findViewById(R.id.instructions_tabs);
        this.pager = root.findViewById(R.id.instructions_pager);
        this.button = root.findViewById(R.id.instructions_button);
    }

    public View getRoot() {
        return root;
    }

    public static NotificationSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // With attach true, inflate returns the parent, and the lookups then search the parent.
        return new NotificationSettingsBinding(inflater.inflate(R.layout.payment_card_instructions, parent, attach));
    }

    /** The bottom sheet frame (layout notification_settings, LayoutDialogFragment): its content container and close button. */
    public ViewGroup notificationSolidContent;
    /**
     * Set only by bind. Both stay null for bindings made through inflate.
     */
    public View dialogClose;

    public static NotificationSettingsBinding bind(View root) {
        // The instruction views are looked up here too and are null if notification_settings has
        // no such ids.
        NotificationSettingsBinding binding = new NotificationSettingsBinding(root);
        binding.notificationSolidContent = root.findViewById(R.id.notification_solid_content);
        binding.dialogClose = root.findViewById(R.id.dialog_close);
        return binding;
    }
}
