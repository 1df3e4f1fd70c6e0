/*
 * Turns an inflated root view and its layout resource id into the matching ViewDataBinding. A
 * static table converts the id into a case number. The view's tag string then picks the variant
 * for the default, landscape or sw600dp resource folder. Some cases instead build the binding
 * directly from the mapped child views, attach it to the root and request its first rebind. Ids
 * that are not in the table yield null, and collectDependencies gives the framework the base
 * adapters mapper as a further source.
 */
package com.jalviza.arrow;


import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.airbnb.lottie.LottieAnimationView;

import java.util.ArrayList;
import java.util.List;

import app.ui.binding.ArticleDetailBinding;
import app.ui.binding.ArticleFooterBinding;
import app.ui.binding.ArticleListBinding;
import app.ui.binding.ContentLayoutBinding;
import app.ui.binding.DetailBindingImplA;
import app.ui.binding.DetailBindingImplB;
import app.ui.binding.DetailBindingImplC;
import app.ui.binding.DetailPageBinding;
import app.ui.binding.DetailPageBindingImpl;
import app.ui.binding.ImageBindingImpl;
import app.ui.binding.ItemSummaryBinding;
import app.ui.binding.ParcelDetailBindingImpl;
import app.ui.binding.ParcelDetailBindingLegacyImpl;
import app.ui.binding.PinBioAltBinding;
import app.ui.binding.PinBioBinding;
import app.ui.binding.PinKeypadBinding;
import app.ui.binding.ReversedKeypadBinding;
import app.ui.binding.SettingsSwitchBinding;
import app.ui.binding.ActionStateBinding;
import app.ui.binding.ShipmentDetailBinding;
import app.ui.binding.ShipmentListBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    // Maps layout resource ids to the internal case numbers used below.
    public static final SparseIntArray layoutIdByViewId = new SparseIntArray(10);
    static {
        // Keys are resource ids, some written as raw integers and some through R.layout. Values
        // run from 1 to 10 and each must equal a case label in getDataBinder, because 0 is what
        // the lookup returns for a missing key.
        layoutIdByViewId.put(2131558436, 1);
        layoutIdByViewId.put(2131558437, 2);
        layoutIdByViewId.put(2131558438, 3);
        layoutIdByViewId.put(R.layout.activity_mfa_pin_change, 4);
        layoutIdByViewId.put(R.layout.activity_mfa_pin_creation, 5);
        layoutIdByViewId.put(2131558498, 6);
        layoutIdByViewId.put(R.layout.settings_permission, 7);
        layoutIdByViewId.put(2131558505, 8);
        layoutIdByViewId.put(2131558512, 9);
        layoutIdByViewId.put(2131558513, 10);
    }

    /**
     * Returns a one-element list so that the data binding framework also consults the library's
     * base adapters mapper. A new list is built on each call.
     */
    @Override
    public final List collectDependencies() {
        final ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    /**
     * Expects the root of a layout inflated for data binding, carrying its variant tag. A layoutId
     * that is not in the table gives 0 from SparseIntArray.get, skips the whole block and returns
     * null. A known id with a null tag throws RuntimeException, and a tag that names none of the
     * case's variants throws IllegalArgumentException.
     */
    @Override
    public final ViewDataBinding getDataBinder(View view, int layoutId) {
        int localizedLayoutId = layoutIdByViewId.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Multi-variant cases test tags in a fixed order and accept the last variant only
            // after matching its exact tag. For example, case 1 with tag
            // "layout-land/activity_mfa_add_biometrics_0" fails the sw600dp test, matches the land
            // test and returns DetailBindingImplB, while
            // "layout-port/activity_mfa_add_biometrics_0" would throw.
            switch(localizedLayoutId) {
                case  1: {
                    if("layout-sw600dp/activity_mfa_add_biometrics_0".equals(tag)) {
                        return new DetailBindingImplC(view);
                    }
                    if("layout-land/activity_mfa_add_biometrics_0".equals(tag)) {
                        return new DetailBindingImplB(view);
                    }
                    if(!"layout/activity_mfa_add_biometrics_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for activity_mfa_add_biometrics is invalid. Received: " + tag);
                    }
                    return new DetailBindingImplA(view);
                }
                case  2: {
                    if("layout-sw600dp/activity_mfa_authentication_0".equals(tag)) {
                        return new ShipmentDetailBinding(view);
                    }
                    if("layout/activity_mfa_authentication_0".equals(tag)) {
                        return new PinBioBinding(view);
                    }
                    if(!"layout-land/activity_mfa_authentication_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for activity_mfa_authentication is invalid. Received: " + tag);
                    }
                    return new PinBioAltBinding(view);
                }
                case  3: {
                    if("layout-land/activity_mfa_deactivation_0".equals(tag)) {
                        return new ParcelDetailBindingImpl(view);
                    }
                    if("layout/activity_mfa_deactivation_0".equals(tag)) {
                        return new ShipmentListBinding(view);
                    }
                    if(!"layout-sw600dp/activity_mfa_deactivation_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for activity_mfa_deactivation is invalid. Received: " + tag);
                    }
                    return new ParcelDetailBindingLegacyImpl(view);
                }
                case  4: {
                    if("layout-land/activity_mfa_pin_change_0".equals(tag)) {
                        return new ArticleListBinding(view);
                    }
                    if("layout-sw600dp/activity_mfa_pin_change_0".equals(tag)) {
                        return new ArticleFooterBinding(view);
                    }
                    if(!"layout/activity_mfa_pin_change_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for activity_mfa_pin_change is invalid. Received: " + tag);
                    }
                    return new ArticleDetailBinding(view);
                }
                case  5: {
                    if("layout-sw600dp/activity_mfa_pin_creation_0".equals(tag)) {
                        return new DetailPageBindingImpl(view);
                    }
                    if("layout/activity_mfa_pin_creation_0".equals(tag)) {
                        return new ItemSummaryBinding(view);
                    }
                    if(!"layout-land/activity_mfa_pin_creation_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for activity_mfa_pin_creation is invalid. Received: " + tag);
                    }
                    return new DetailPageBinding(view);
                }
                case  6: {
                    if(!"layout/fragment_new_user_onboarding_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for fragment_new_user_onboarding is invalid. Received: " + tag);
                    }

                    // Cases 6, 7, 8 and 10 construct their binding here. mapBindings collects
                    // views into an array of the given size, with slot 0 cast to the outer layout
                    // type, and every cast below must match the view actually found at that slot
                    // or a ClassCastException is thrown.
                    final Object[] bindings = ViewDataBinding.mapBindings(view, 3, ContentLayoutBinding.VIEW_IDS);
                    // Slots are not passed in index order: the constructor takes slot 2 before
                    // slot 1, so swapping these would bind each text view to the other's field.
                    final TextView tv1 = (TextView)bindings[2];
                    final TextView tv2 = (TextView)bindings[1];
                    final ContentLayoutBinding compositeBinding =  new ContentLayoutBinding(view, (ConstraintLayout)bindings[0], tv1, tv2);
                    // Setting -1L marks every dirty bit while fields and tags are being set up;
                    // the real initial mask replaces it below.
                    compositeBinding.dirtyFlags = -1L;
                    // Clears the variant tag on the root layout now that the binding holds it as a
                    // field.
                    compositeBinding.rootLayout.setTag(null);
                    // Stores the binding on the root under R.id.dataBinding, where the data
                    // binding library looks up an existing binding for a view.
                    view.setTag(R.id.dataBinding, compositeBinding);
                    // Marks the binding dirty under its own lock before the first pass, so requestRebind()
                    // runs a full initial update.
                    synchronized (compositeBinding) {
                        compositeBinding.dirtyFlags = 0x1L;
                    }
                    // Requests the first binding pass only after views, tags and the initial mask
                    // are in place.
                    compositeBinding.requestRebind();
                    return compositeBinding;
                }
                case  7: {
                    if(!"layout/fragment_settings_usage_analytics_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for fragment_settings_usage_analytics is invalid. Received: " + tag);
                    }

                    final Object[] bindings = ViewDataBinding.mapBindings(view, 6, SettingsSwitchBinding.VIEW_IDS);
                    final AppCompatTextView tv1 = (AppCompatTextView)bindings[2];
                    final AppCompatTextView tv2 = (AppCompatTextView)bindings[5];
                    final AppCompatTextView tv3 = (AppCompatTextView)bindings[4];
                    final SwitchCompat tv4 = (SwitchCompat)bindings[1];
                    final AppCompatTextView tv5 = (AppCompatTextView)bindings[3];
                    final SettingsSwitchBinding compositeBinding =  new SettingsSwitchBinding(view, tv1, tv2, tv4, tv5);
                    compositeBinding.dirtyFlags = -1L;
                    ((NestedScrollView)bindings[0]).setTag(null);
                    compositeBinding.toggleSwitch.setTag(null);
                    // setRootTag attaches the binding to the root, doing the job that the explicit
                    // setTag(R.id.dataBinding, ...) call does in cases 6 and 8.
                    compositeBinding.setRootTag(view);
                    synchronized (compositeBinding) {
                        // The initial mask differs by case (0x1, 0x2, 0x8, 0x2), so each value
                        // must stay in line with its own binding class.
                        compositeBinding.dirtyFlags = 0x2L;
                    }
                    compositeBinding.requestRebind();
                    return compositeBinding;
                }
                case  8: {
                    if(!"layout/fragment_sso_claim_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for fragment_sso_claim is invalid. Received: " + tag);
                    }

                    // Passes null for the view-id array, so no views are looked up by id when
                    // filling the six slots.
                    final Object[] bindings = ViewDataBinding.mapBindings(view, 6, null);
                    final TextView tv1 = (TextView)bindings[4];
                    final AppCompatImageView tv2 = (AppCompatImageView)bindings[2];
                    final LottieAnimationView tv3 = (LottieAnimationView)bindings[1];
                    final Button tv4 = (Button)bindings[5];
                    final TextView tv5 = (TextView)bindings[3];
                    final ActionStateBinding compositeBinding =  new ActionStateBinding(view, tv1, tv2, tv3, tv4, tv5, (ConstraintLayout)bindings[0]);
                    compositeBinding.dirtyFlags = -1L;
                    // Every held view has its tag cleared, including the container from slot 0,
                    // which this binding does keep as a field.
                    compositeBinding.statusView.setTag(null);
                    compositeBinding.iconView.setTag(null);
                    compositeBinding.animationView.setTag(null);
                    compositeBinding.actionButton.setTag(null);
                    compositeBinding.messageView.setTag(null);
                    compositeBinding.containerLayout.setTag(null);
                    view.setTag(R.id.dataBinding, compositeBinding);
                    // Initial mask 0x8 for this binding; it has to match the bit that requestRebind() tests in
                    // ActionStateBinding.
                    synchronized (compositeBinding) {
                        compositeBinding.dirtyFlags = 0x8L;
                    }
                    compositeBinding.requestRebind();
                    return compositeBinding;
                }
                case  9: {
                    // Case 9 has only two variants: landscape gives ReversedKeypadBinding and the
                    // default folder gives PinKeypadBinding, while an sw600dp tag throws.
                    if("layout-land/layout_numpad_0".equals(tag)) {
                        return new ReversedKeypadBinding(view);
                    }
                    if(!"layout/layout_numpad_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for layout_numpad is invalid. Received: " + tag);
                    }
                    return new PinKeypadBinding(view);
                }
                case  10: {
                    if(!"layout/layout_pin_status_0".equals(tag)) {
                        throw new IllegalArgumentException("The tag for layout_pin_status is invalid. Received: " + tag);
                    }

                    // Uses sViewsWithIds and mDirtyFlags rather than the VIEW_IDS and dirtyFlags
                    // names of the other inline cases, so each case must use the field names of
                    // its own binding class.
                    final Object[] bindings = ViewDataBinding.mapBindings(view, 5, ImageBindingImpl.sViewsWithIds);
                    final AppCompatImageView tv1 = (AppCompatImageView)bindings[1];
                    final AppCompatImageView tv2 = (AppCompatImageView)bindings[2];
                    final AppCompatImageView tv3 = (AppCompatImageView)bindings[3];
                    final AppCompatImageView tv4 = (AppCompatImageView)bindings[4];
                    final ImageBindingImpl compositeBinding =  new ImageBindingImpl(view, tv1, tv2, tv3, tv4);
                    compositeBinding.mDirtyFlags = -1L;
                    ((ConstraintLayout)bindings[0]).setTag(null);
                    compositeBinding.setRootTag(view);
                    synchronized (compositeBinding) {
                        compositeBinding.mDirtyFlags = 0x2L;
                    }
                    compositeBinding.requestRebind();
                    return compositeBinding;
                }
            }
        }
        // Reached only when layoutId is not in the table, since every case either returns a
        // binding or throws.
        return null;
    }
}
