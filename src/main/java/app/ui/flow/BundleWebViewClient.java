/*
 * Serves the app's downloaded web bundle for HTML page loads, and injects native timing values and
 * browser API shims into each finished page. shouldInterceptRequest blocks on the bundle manager's
 * current bundle and derives a base URL from the bundle's URL. GET requests under that base that
 * accept text/html are answered with the bundle's stream; all other requests go to the parent
 * client. If the bundle cannot be read, it deletes the files in the bundles directory, reactivates
 * the last known bundle if there is one, refreshes the catalog and returns an empty HTML response.
 * onPageFinished writes nonzero timing values into sessionStorage, and JsValueCallback resets them
 * once the scripts have run.
 */
package app.ui.flow;

import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import android.webkit.WebViewClient;
import J5.Logger;
import com.jalviza.arrow.util.BundleInfo;
import com.jalviza.arrow.util.CommonUtilsKt;
import com.jalviza.arrow.util.LatestBundleManager;

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import kotlin.io.FileTreeWalk;
import kotlin.io.FileWalkDirection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class BundleWebViewClient extends app.web.PostiWebViewClient {
    /**
     * Read by JsValueCallback kind 0, which does nothing else with it.
     */
    public static final int ZERO;
    /**
     * Provides the current bundle, its stream, the storage locator and the recovery steps used
     * when a bundle cannot be read.
     */
    public final LatestBundleManager bundleManager;

    static {
        ZERO = 0;
    }

    public BundleWebViewClient(LatestBundleManager bundleManager) {
        super();
        Intrinsics.checkNotNullParameter(bundleManager, "bundleManager");
        this.bundleManager = bundleManager;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        // A zero start value means there is nothing to report. JsValueCallback kind 1 resets the
        // value to zero after the script runs, so a later page finish skips this write unless a
        // new value has been set.
        long startMillis = CommonUtilsKt.getTimeoutMillis();
        if (startMillis != 0L && webView != null) {
            webView.evaluateJavascript("window.sessionStorage.setItem('TIMING_NATIVE_START', " + startMillis + ")", new JsValueCallback(1));
        }
        if (CommonUtilsKt.getTimeoutMillis() != 0L && webView != null) {
            // The value is concatenated into the script as a number. Callback kind 2 sets the
            // delay value back to zero once the script has run.
            webView.evaluateJavascript("window.sessionStorage.setItem('TIMING_NATIVE_WEBVIEW_INIT', "
                    + CommonUtilsKt.getDelayMillis() + ")", new JsValueCallback(2));
        }
        if (webView != null) {
            // Replaces navigator.clipboard.writeText with a promise. The promise resolves when the
            // Android JavaScript interface's writeToClipboard returns a truthy result and rejects
            // otherwise. It is injected again on every page finish.
            webView.evaluateJavascript("\n            navigator.clipboard.writeText = (msg) => {\n                return new Promise((resolve, reject) => {\n                   const result = window.OmaPostiAndroid.writeToClipboard(msg);\n                   if (result) {\n                       return resolve();\n                   }\n                   return reject();\n                })\n            }\n        ", null);
        }
        if (webView != null) {
            // Defines navigator.share only when the page lacks one. It reads each file as a data
            // URL and calls the interface's nativeShare once every read has loaded, or calls it at
            // once with empty arrays when there are no files. The returned promise resolves right
            // after this starts, not when sharing completes.
            webView.evaluateJavascript("\n            if (navigator.share == null) {\n                // data is an object. Possible values are:\n                // url: A string representing a URL to be shared.\n                // text: A string representing text to be shared.\n                // title: A string representing a title to be shared. May be ignored by the target.\n                // files: An array of File objects representing files to be shared.\n                navigator.share = function(data) {\n                    return new Promise((resolve, reject) => {\n                        if (!window.OmaPostiAndroid || !window.OmaPostiAndroid.nativeShare) {\n                            console.error(\"webview js-interface hasn't been added\");\n                            reject()\n                        }\n            \n                        let fileNamesArray = [];\n                        let fileTypesArray = [];\n                        let resultsArray = [];\n                        let resultCounter = 0;\n            \n                        // if files array is not null and not empty\n                        if (data.files && data.files.length > 0) {\n                            for (let i = 0; i < data.files.length; i++) {\n                                fileNamesArray.push(data.files[i].name);\n                                fileTypesArray.push(data.files[i].type);\n                                const reader = new FileReader();\n                                reader.readAsDataURL(data.files[i]);\n                                reader.onload = function (event) {\n                                    resultsArray.push(event.target.result);\n                                    resultCounter++;\n                                    // if end of files array\n                                    if (resultCounter == data.files.length) {\n                                        resultCounter = 0;\n                                        // share the files now\n                                        window.OmaPostiAndroid.nativeShare(data.title, data.text, data.url, resultsArray, fileNamesArray, fileTypesArray);\n                                    }\n                                }\n                                reader.onerror = function(error) {\n                                    console.log('Error: ', error);\n                                }\n                            }\n                        } else {\n                            window.OmaPostiAndroid.nativeShare(data.title, data.text, data.url, resultsArray, fileNamesArray, fileTypesArray);\n                        }\n                        resolve()\n                    })\n                }\n            }\n        ", new JsValueCallback(0));
        }
        if (webView != null) {
            // canShare returns true when there are no files and false when any file is neither PNG
            // nor PDF. For example, one PNG plus one JPEG gives false.
            webView.evaluateJavascript("\n            navigator.canShare = (data) => {\n            // if files array is not null and not empty\n            if (data.files && data.files.length > 0) {\n                for (let i = 0; i < data.files.length; i++) {\n                    if (data.files[i].type !== \"image/png\" && data.files[i].type !== \"application/pdf\") {\n                        return false;\n                    }\n                }\n            }\n            return true;\n        }\n        ", null);
        }
    }

    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        LatestBundleManager manager = bundleManager;
        // blockingFirst holds the calling thread until the observable emits, so no request is
        // answered until a bundle is available.
        Object first = manager.bundleObservable.blockingFirst();
        Intrinsics.checkNotNullExpressionValue(first, "blockingFirst(...)");
        BundleInfo bundle = (BundleInfo) first;
        String bundleUrl = bundle.getUrl();
        Map<String, String> requestHeaders;
        String accept;
        boolean acceptsHtml;
        if (request != null && (requestHeaders = request.getRequestHeaders()) != null
                && (accept = requestHeaders.get("Accept")) != null) {
            // The match is case-sensitive (ignoreCase false). A request without an Accept header
            // counts as not HTML.
            acceptsHtml = StringsKt.contains(accept, "text/html", false);
        } else {
            acceptsHtml = false;
        }
        // Keeps everything up to and including the last slash. For example, "a/b/index.html" gives
        // "a/b/".
        String baseUrl = bundleUrl.substring(0, bundleUrl.lastIndexOf('/') + 1);
        Intrinsics.checkNotNullExpressionValue(baseUrl, "substring(...)");
        Uri requestUri;
        String requestUrl;
        boolean underBaseUrl;
        if (request != null && (requestUri = request.getUrl()) != null && (requestUrl = requestUri.toString()) != null) {
            // A plain case-sensitive prefix match, so only requests inside the bundle file's
            // directory qualify.
            underBaseUrl = StringsKt.startsWith(requestUrl, baseUrl, false);
        } else {
            underBaseUrl = false;
        }
        // HTML page loads under the bundle's base URL are served from the local bundle
        if (underBaseUrl && Intrinsics.areEqual(request != null ? request.getMethod() : null, "GET") && acceptsHtml) {
            Objects.toString(request.getUrl());
            Logger.debug();
            WebResourceResponse response;
            try {
                // Every qualifying request gets a status 200 response whose body is the same
                // bundle stream, whichever path under the base was requested.
                response = new WebResourceResponse("text/html", "utf-8", 200, "OK", null, manager.openBundleStream(bundle));
            } catch (Exception e) {
                CommonUtilsKt.logError("shouldInterceptRequest regarding bundle file", e);
                Logger.debug();
                // the unreadable bundle is wiped and the last known bundle is activated again
                com.jalviza.arrow.util.BundleStorage locator = manager.fileLocator;
                locator.getClass();
                FileWalkDirection direction = FileWalkDirection.TOP_DOWN;
                File directory = locator.bundlesDir;
                Intrinsics.checkNotNullParameter(directory, "<this>");
                // Walks bundlesDir top-down and calls delete on each entry the walk yields.
                FileTreeWalk walk = new FileTreeWalk(directory, direction);
                Iterator<File> files = walk.iterator();
                while (files.hasNext()) {
                    files.next().delete();
                }
                BundleInfo latest = manager.latestBundle;
                // Reactivation happens only when a latest bundle is known, while the catalog
                // refresh below runs in either case.
                if (latest != null) {
                    manager.activateBundle(latest);
                }
                manager.refreshCatalog(0L);
                // This response has a null stream, so the page gets an empty 200 HTML body instead
                // of an error.
                response = new WebResourceResponse("text/html", "utf-8", 200, "OK", null, null);
            }
            return response;
        }
        // Requests that do not qualify, including a null request, are passed to the parent client
        // unchanged.
        return super.shouldInterceptRequest(view, request);
    }
}
