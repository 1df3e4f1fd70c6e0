/*
 * Runs a wallet-app payment as an activity that ends by handing a PaymentResult back to its
 * caller. onCreate restores the merchant info, chains two PaymentPresenter objects (activity,
 * presenter, interactor), shows a loading dialog, and checks that the app for the configured
 * wallet type is installed before starting a PaymentRunnable on a new thread. The wallet app comes
 * back through onNewIntent, where the configured wallet type decides how the returned intent
 * becomes a result. Every path that ends the payment goes through deliverResult, which finishes
 * the activity.
 */
package eu.quamera.pia.ui.wallet;

import config.SdkConfig;

import a9.PaymentRunnable;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.Window;
import android.view.WindowManager;

import mvp.BaseActivity;
import mvp.Presenter;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import ui.LoadingFragment;

import eu.quamera.pia.R;

import payment.PaymentView;

import mvp.ProgressController;


import payment.error.ErrorCode;
import payment.error.PaymentError;

import Y2.PaymentPresenter;

import payment.model.MerchantInfo;
import payment.model.PaymentResult;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * The activity for handling Wallet payments
 */
@Deprecated
public class WalletPaymentActivity extends BaseActivity implements PaymentView {
    /**
     * Created in onCreate; its listener is this activity and its delegate is a second presenter
     * whose listener is this one.
     */
    public PaymentPresenter presenter;

    /**
     * Merchant info taken from the extras or from the saved state
     */
    public MerchantInfo merchantInfo;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // FLAG_SECURE keeps the window out of screenshots and recent-apps previews; the same value
        // is passed as flags and mask so both bits are set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE | WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_SECURE | WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.dialog_checkout);

        presenter = new PaymentPresenter(12);
        presenter.listener = this;

        // A saved state wins over the intent extras, so a recreated activity uses the merchant
        // info written by onSaveInstanceState.
        Bundle extras = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("BUNDLE_MERCHANT_INFO")) {
                merchantInfo = extras.getParcelable("BUNDLE_MERCHANT_INFO");
            }
        }

        PaymentPresenter interactor = new PaymentPresenter();
        presenter.delegate = interactor;
        interactor.listener = presenter;

        // The listener was set to this activity above, so view is this instance and the casts
        // below hold.
        PaymentView view = (PaymentView) presenter.listener;
        if (view != null) {
            // Show the progress dialog while the payment is prepared
            BaseActivity activity = (BaseActivity) view;
            ProgressController progressController = activity.loadingHolder;
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            if (fragmentManager != null) {
                DialogFragment progressDialog = new LoadingFragment();
                progressController.dialog = progressDialog;
                progressDialog.show(fragmentManager, "progressDialog");
            }

            // Set only after getPackageInfo returns; it throws NameNotFoundException when the
            // package is absent, which leaves this false.
            boolean walletAppInstalled = false;
            // Swish
            if (SdkConfig.getInstance().walletType == 5) {
                try {
                    ((WalletPaymentActivity) view).getPackageManager().getPackageInfo("se.bankgirot.swish", 0);
                    walletAppInstalled = true;
                } catch (PackageManager.NameNotFoundException e) {
                }
            }

            // Vipps
            if (SdkConfig.getInstance().walletType == 4) {
                try {
                    // testMode picks which package id must be installed.
                    if (SdkConfig.testMode) {
                        ((WalletPaymentActivity) view).getPackageManager().getPackageInfo("no.dnb.vipps.mt", 0);
                    } else {
                        ((WalletPaymentActivity) view).getPackageManager().getPackageInfo("no.dnb.vipps", 0);
                    }
                    walletAppInstalled = true;
                } catch (PackageManager.NameNotFoundException e) {
                }
            }

            // Any other wallet type, or a missing app, ends the payment here
            if (!walletAppInstalled) {
                // Reached for a missing app and for any wallet type other than 4 or 5, which end
                // with WALLET_APP_NOT_FOUND before the payment thread starts.
                PaymentResult result = new PaymentResult(new PaymentError(ErrorCode.WALLET_APP_NOT_FOUND));
                ((WalletPaymentActivity) view).deliverResult(result);
                return;
            }

            new Thread(new PaymentRunnable((PaymentPresenter) presenter.delegate, Boolean.FALSE)).start();
        }
    }


    @Override
    public final Presenter getPresenter() {
        return presenter;
    }

    /**
     * Puts the result into a new intent
     *
     * @param paymentResult the payment result
     */
    public final void deliverResult(final PaymentResult paymentResult) {
        Intent result = new Intent();
        // Every outcome, success or error, is returned with RESULT_OK, so the caller reads the
        // outcome from this extra.
        result.putExtra("BUNDLE_COMPLETE_RESULT", (Parcelable) paymentResult);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        // Only the type-4 branch reads the returned URI; with type 5 any new intent, even a null
        // one, is delivered as success.
        if (intent != null && SdkConfig.getInstance().walletType == 4) { // Vipps
            Uri data = intent.getData();
            if (data != null) {
                try {
                    String decodedUrl = URLDecoder.decode(data.toString(), "UTF-8");
                    Uri uri = Uri.parse(decodedUrl);

                    String resultCode = uri.getQueryParameter("status");
                    PaymentResult result;

                    // Status 100 is success; no status gives VIPPS_ERROR without a status code;
                    // any other value is parsed into the error's statusCode.
                    if ("100".equals(resultCode)) {
                        result = new PaymentResult(true);
                    } else if (resultCode == null) {
                        result = new PaymentResult(new PaymentError(ErrorCode.VIPPS_ERROR));
                    } else {
                        PaymentError error = new PaymentError();
                        error.code = ErrorCode.VIPPS_ERROR;
                        error.statusCode = Integer.valueOf(resultCode);
                        result = new PaymentResult(error);
                    }
                    deliverResult(result);
                } catch (UnsupportedEncodingException exception) {
                    PaymentError error = new PaymentError(ErrorCode.REQUEST_FAILED);
                    PaymentResult result = new PaymentResult(error);
                    deliverResult(result);
                }
            }
        } else if (SdkConfig.getInstance().walletType == 5) { // Swish
            deliverResult(new PaymentResult(true));
        }

        super.onNewIntent(intent);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState){
        // Written under the key onCreate reads, so merchantInfo survives recreation.
        outState.putParcelable("BUNDLE_MERCHANT_INFO", merchantInfo);
        super.onSaveInstanceState(outState);
    }
}
