package Y2;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import config.SdkConfig;
import eu.quamera.pia.R;
import eu.quamera.pia.ui.wallet.WalletPaymentActivity;
import mvp.Presenter;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import payment.error.ErrorCode;
import payment.error.PaymentError;
import payment.model.PaymentResult;

/**
 * Presenter of a wallet payment. The screen's presenter (kind 12) has the screen as listener and
 * the interactor as delegate; the interactor has the screen's presenter as listener and registers
 * the payment with the payment back end.
 */
public final class PaymentPresenter implements Presenter {
    public final int kind;
    public Object listener;
    public Object delegate;

    public PaymentPresenter() {
        this(0);
    }

    public PaymentPresenter(int kind) {
        this.kind = kind;
    }

    /**
     * Interactor, off the main thread: registers the wallet payment with the back end and hands
     * the wallet app's URL, or the failure, to the screen.
     */
    public void registerWalletPayment() {
        if (listener instanceof presentation.ActivityController) {
            registerPayPalPayment((presentation.ActivityController) listener);
            return;
        }
        PaymentPresenter presenter = (PaymentPresenter) listener;
        WalletPaymentActivity activity = (WalletPaymentActivity) presenter.listener;
        Handler main = new Handler(Looper.getMainLooper());
        try (Response response = new OkHttpClient().newCall(new Request.Builder()
                .url(SdkConfig.getInstance().backendUrl + "/wallet/register")
                .post(new FormBody.Builder()
                        .add("merchantId", activity.merchantInfo.merchantId)
                        .add("wallet", SdkConfig.getInstance().walletType == 4 ? "vipps" : "swish")
                        .add("returnUrl", activity.getString(R.string.pia_wallet_return_url))
                        .build())
                .build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            String walletUrl = new JSONObject(response.body().string()).getString("walletUrl");
            main.post(() -> presenter.openWallet(walletUrl));
        } catch (IOException | JSONException | IllegalArgumentException e) {
            main.post(() -> activity.deliverResult(new PaymentResult(new PaymentError(ErrorCode.REQUEST_FAILED))));
        }
    }

    /** Screen's presenter: closes the progress dialog and opens the wallet app at the URL. */
    void openWallet(String walletUrl) {
        WalletPaymentActivity activity = (WalletPaymentActivity) listener;
        DialogFragment dialog = activity.loadingHolder.dialog;
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(walletUrl)));
    }

    // pay: PayPal
    /**
     * Off the main thread: registers a PayPal payment with the back end and hands the screen, on
     * the controller's handler, the PayPal page to open (action 3, with the payment's token) or the
     * failure. The screen watches for the return URL it registered with.
     */
    void registerPayPalPayment(presentation.ActivityController controller) {
        eu.quamera.pia.ui.webview.PayPalActivity activity = (eu.quamera.pia.ui.webview.PayPalActivity) controller.view;
        String returnUrl = activity.getString(R.string.pia_wallet_return_url);
        shared.NavigationEvent event;
        try (Response response = new OkHttpClient().newCall(new Request.Builder()
                .url(SdkConfig.getInstance().backendUrl + "/wallet/register")
                .post(new FormBody.Builder()
                        .add("merchantId", activity.merchantInfo.merchantId)
                        .add("wallet", "paypal")
                        .add("returnUrl", returnUrl)
                        .build())
                .build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            JSONObject body = new JSONObject(response.body().string());
            event = new shared.NavigationEvent(shared.NavigationEvent.OPEN_URL, body.getString("walletUrl"), body.getString("transactionId"));
        } catch (IOException | JSONException | IllegalArgumentException e) {
            event = new shared.NavigationEvent(shared.NavigationEvent.FAILED, null, e);
        }
        shared.NavigationEvent answer = event;
        controller.handler.post(() -> {
            activity.redirectUrl = returnUrl;
            controller.task.accept(answer);
        });
    }
}
