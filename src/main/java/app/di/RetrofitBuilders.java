/*
 * Creates the Retrofit builder shared by the service factories. It sets RxJava 3 call adapters, a
 * Gson converter configured by CommonUtilsKt.buildGson, and the given OkHttpClient, and leaves the
 * base URL for the caller to set before build().
 */
package app.di;

import com.google.gson.GsonBuilder;
import com.jalviza.arrow.util.CommonUtilsKt;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitBuilders {
    public static Retrofit.Builder createRetrofitBuilder(OkHttpClient okHttpClient) {
        Retrofit.Builder client = new Retrofit.Builder().addCallAdapterFactory(RxJava3CallAdapterFactory.create()).addConverterFactory(GsonConverterFactory.create(CommonUtilsKt.buildGson(new GsonBuilder()))).client(okHttpClient);
        Intrinsics.checkNotNullExpressionValue(client, "client(...)");
        return client;
    }
}
