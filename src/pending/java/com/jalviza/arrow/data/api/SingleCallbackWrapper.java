/*
 * Handles the outcome of an asynchronous call producing a GraphQLResponse and keeps the handle
 * given to onSubscribe so that cancel can dispose it. Success and failures are logged, and
 * failures branch by exception type, with HTTP errors reading an "error" field from the error
 * body. Beyond the first log, each branch acts only when a BaseView was supplied.
 */
package com.jalviza.arrow.data.api;

import E9.k_2;

import N8.A_2;

import O8.c_2;

import ui.BaseView;

import java.io.IOException;
import java.net.SocketTimeoutException;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import qb.a_2;

import retrofit2.HttpException;

import J5.f_2;

public class SingleCallbackWrapper<T extends GraphQLResponse> implements A_2<T> {
    private c_2 disposable;
    private BaseView view;

    public SingleCallbackWrapper() {
    }

    public SingleCallbackWrapper(BaseView baseView) {
        this.view = baseView;
    }

    public void onSuccess(T t) {
        if (this.view != null) {
            k_2.e(t, "response");
            f_2 logger = a_2.a;
            t.toString();
            logger.getClass();
            f_2.e(new Object[0]);
        }
    }

    /**
     * Parses the body as JSON and returns its "error" string. A null body, non-JSON text or a
     * missing key falls into the catch and yields the exception's message, which may itself be
     * null.
     */
    private String getErrorMessage(ResponseBody responseBody) {
        try {
            return new JSONObject(responseBody.string()).getString("error");
        } catch (Exception e) {
            return e.getMessage();
        }
    }

    @Override
    public void onSubscribe(c_2 disposable) {
        a_2.a.getClass();
        f_2.e(new Object[0]);
        // Disposes any earlier handle before storing the new one, so a reused wrapper holds only
        // the latest.
        if (this.disposable != null) {
            this.disposable.dispose();
        }
        this.disposable = disposable;
    }

    public void cancel() {
        c_2 disposable = this.disposable;
        if (disposable != null && !disposable.isDisposed()) {
            this.disposable.dispose();
        }
    }

    @Override
    public void onError(Throwable th) {
        th.getMessage();
        f_2 logger = a_2.a;
        logger.getClass();
        f_2.e(new Object[0]);
        th.printStackTrace();
        if (th instanceof HttpException) {
            ResponseBody errorBody = ((HttpException) th).response().errorBody();
            if (this.view != null) {
                String bodyMessage = getErrorMessage(errorBody);
                String errorMessage = bodyMessage != null ? bodyMessage : "";
                k_2.e(errorMessage, "error");
                "onUnknownError, error = ".concat(errorMessage);
                logger.getClass();
                f_2.e(new Object[0]);
            }
        } else if (th instanceof SocketTimeoutException) {
            if (this.view != null) {
                f_2.e();
            }
        } else if (th instanceof IOException) {
            if (this.view != null) {
                f_2.e();
            }
        } else if (this.view != null) {
            String message = th.getMessage() != null ? th.getMessage() : "";
            k_2.e(message, "error");
            "onUnknownError, error = ".concat(message);
            logger.getClass();
            f_2.e(new Object[0]);
        }
    }
}
