/*
 * One click-listener class serves several buttons of CollectorActivity, choosing its action from
 * the kind given at construction. The actions are going back, flipping the ViewFlipper to its next
 * page with slide animations, toggling the view model's expanded flag, returning the entered
 * identity code and consent as the activity result, and opening the terms PDF or the privacy page
 * in a language taken from the service URL provider. Each branch reads the activity's binding or
 * view model at click time.
 */
package ui.collector;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import androidx.lifecycle.MutableLiveData;

import bindings.ActivityCollectorBinding;

import com.jalviza.arrow.ui.collector.CollectorActivity;
import com.jalviza.arrow.ui.pdf.PdfActivity;
import com.jalviza.arrow.ui.web.WebActivity;
import com.jalviza.arrow.util.CommonUtilsKt;
import com.jalviza.arrow.util.DateConstants;
import com.jalviza.arrow.util.ServiceUrlProvider;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * kind selects the branch in onClick: 0 back, 1 next page, 2 toggle expanded, 3 submit, 4 terms
 * PDF, and any other value the privacy page.
 */
public final class CollectorClickListener implements View.OnClickListener {
    public final int kind;
    public final CollectorActivity activity;

    public CollectorClickListener(CollectorActivity collectorActivity, int i) {
        this.kind = i;
        this.activity = collectorActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ActivityCollectorBinding currentBinding;
        switch (this.kind) {
            case 0:
                CollectorActivity collectorActivity = this.activity;
                int i = CollectorActivity.DEFAULT_PAGE;
                // Fails immediately if the listener was built without an activity.
                Intrinsics.checkNotNullParameter(collectorActivity, "this$0");
                collectorActivity.goBack();
                return;
            case 1:
                CollectorActivity collectorActivity2 = this.activity;
                int i2 = CollectorActivity.DEFAULT_PAGE;
                Intrinsics.checkNotNullParameter(collectorActivity2, "this$0");
                ActivityCollectorBinding inBinding = collectorActivity2.binding;
                // binding is a late-initialized property, so reading it before the activity
                // assigns it throws UninitializedPropertyAccessException. The following throw null
                // is never reached and only satisfies Java flow analysis.
                if (inBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("activityCollectorBinding");
                    throw null;
                }
                // The in animation, with false, slides the new page in from the right and the out
                // animation slides the old page off to the left, each over 300 ms. Both are set on
                // the flipper before showNext so that the page change plays them.
                Animation inAnimation = AnimationUtils.makeInAnimation(collectorActivity2, false);
                inAnimation.setDuration(300L);
                ((ViewFlipper) inBinding.flipper).setInAnimation(inAnimation);
                ActivityCollectorBinding outBinding = collectorActivity2.binding;
                if (outBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("activityCollectorBinding");
                    throw null;
                }
                Animation outAnimation = AnimationUtils.makeOutAnimation(collectorActivity2, false);
                outAnimation.setDuration(300L);
                ((ViewFlipper) outBinding.flipper).setOutAnimation(outAnimation);
                currentBinding = collectorActivity2.binding;
                if (currentBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("activityCollectorBinding");
                    throw null;
                }
                ((ViewFlipper) currentBinding.flipper).showNext();
                // Logs an analytics event with no parameters once the page has advanced.
                collectorActivity2.getAnalytics().logEvent("collector_flow_page1_next", (java.util.Map) null);
                return;
            case 2:
                CollectorActivity collectorActivity3 = this.activity;
                int i3 = CollectorActivity.DEFAULT_PAGE;
                Intrinsics.checkNotNullParameter(collectorActivity3, "this$0");
                MutableLiveData<Boolean> liveData = collectorActivity3.getViewModel().expanded;
                // Toggles by comparing with FALSE: false becomes true, while true and an unset
                // null both become false.
                liveData.setValue(Intrinsics.areEqual(liveData.getValue(), Boolean.FALSE));
                return;
            case 3:
                CollectorActivity collectorActivity4 = this.activity;
                int i4 = CollectorActivity.DEFAULT_PAGE;
                Intrinsics.checkNotNullParameter(collectorActivity4, "this$0");
                // Reads the code and the consent flag from the view model. If agreed holds null,
                // unboxing it throws NullPointerException.
                String ssn = (String) collectorActivity4.getViewModel().ssn.getValue();
                boolean agreed = ((Boolean) collectorActivity4.getViewModel().agreed.getValue()).booleanValue();
                int i5 = DateConstants.DEFAULT_VALUE;
                // Submission is refused with IllegalArgumentException unless the code passes
                // isValidPersonalIdentityCode and the user agreed.
                if (!CommonUtilsKt.isValidPersonalIdentityCode(ssn) || !agreed) {
                    throw new IllegalArgumentException("Failed requirement.".toString());
                }
                Intent resultIntent = new Intent().putExtra("SSN", ssn).putExtra("AGREED", agreed);
                Intrinsics.checkNotNullExpressionValue(resultIntent, "putExtra(...)");
                // -1 is Activity.RESULT_OK; the caller receives the code under "SSN" and the flag
                // under "AGREED".
                collectorActivity4.setResult(-1, resultIntent);
                collectorActivity4.finish();
                return;
            case 4:
                CollectorActivity collectorActivity5 = this.activity;
                int i6 = CollectorActivity.DEFAULT_PAGE;
                Intrinsics.checkNotNullParameter(collectorActivity5, "this$0");
                ServiceUrlProvider urlProvider = collectorActivity5.getViewModel().serviceUrlProvider;
                if (urlProvider == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("serviceUrlProvider");
                    throw null;
                }
                String language = urlProvider.languageProvider.getLanguage();
                // Languages "fi" and "sv" each get their own terms document; any other language,
                // null included, gets the English one.
                String termsUrl = Intrinsics.areEqual(language, "fi") ? "https://cdn.collector.se/upload/Partners/Agreements/POSTI/Credit_terms_All_FI.pdf" : Intrinsics.areEqual(language, "sv") ? "https://cdn.collector.se/upload/Partners/Agreements/POSTI/Credit_terms_All_SE.pdf" : "https://cdn.collector.se/upload/Partners/Agreements/POSTI/Credit_terms_All_EN.pdf";
                Boolean bool = Boolean.FALSE;
                // Stores this activity in PdfActivity's static finishListener field before the PDF
                // screen is launched.
                PdfActivity.finishListener = collectorActivity5;
                Intent intent = new Intent(collectorActivity5, (Class<?>) PdfActivity.class);
                intent.putExtra("PdfWebUrl", termsUrl);
                intent.putExtra("zip", bool);
                collectorActivity5.startActivity(intent);
                return;
            default:
                CollectorActivity collectorActivity6 = this.activity;
                int i7 = CollectorActivity.DEFAULT_PAGE;
                Intrinsics.checkNotNullParameter(collectorActivity6, "this$0");
                List list = WebActivity.Companion.getAllowedDomains();
                ServiceUrlProvider webUrlProvider = collectorActivity6.getViewModel().serviceUrlProvider;
                if (webUrlProvider == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("serviceUrlProvider");
                    throw null;
                }
                String webLanguage = webUrlProvider.languageProvider.getLanguage();
                // Picks the privacy page by the same fi/sv/other rule and opens it through
                // WebActivity's intent factory, passing a fixed name string and both flags false.
                collectorActivity6.startActivity(WebActivity.Companion.createWebIntent(collectorActivity6, Intrinsics.areEqual(webLanguage, "fi") ? "https://www.collector.fi/tietoa-collectorista/tietosuojasta/" : Intrinsics.areEqual(webLanguage, "sv") ? "https://www.collector.se/om-collector/integritet-och-sakerhet/dataskydd/" : "https://www.collector.se/en/about-collector/data-protection/", false, "collectorPrivacyPolicyWeb", false));
                return;
        }
    }
}
