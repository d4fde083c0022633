package cc.zenrirex.app.manager;

import android.content.Context;

import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.network.HttpClient;
import cc.zenrirex.app.util.ChannelUtil;
import cc.zenrirex.app.util.DateUtil;
import cc.zenrirex.app.util.GsonUtils;
import cc.zenrirex.app.util.OkHttpUtils;

import java.util.Locale;
import java.util.TimeZone;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestClient {

    public static Retrofit getAdapter(Context context) {
        OkHttpClient.Builder builder = OkHttpUtils.getInstance(context).newBuilder();
        // Adds auth, locale and channel headers (and the uid query parameter when logged in) to every request
        builder.addInterceptor(chain -> {
            Request.Builder requestBuilder = chain.request().newBuilder();
            String timestamp = DateUtil.getTimestamp();
            requestBuilder.addHeader("timestamp", timestamp);
            requestBuilder.addHeader("Client-Agent", UserHelper.getInstance().getClientAgent());
            if (UserHelper.getInstance().isLoggedIn()) {
                requestBuilder.addHeader("uid", UserHelper.getInstance().getUser().getUid());
            }

            requestBuilder.addHeader("token", UserHelper.getInstance().signRequest(timestamp));
            requestBuilder.addHeader("Accept-Language", Locale.getDefault().toString());
            requestBuilder.addHeader("TimeZone", TimeZone.getDefault().getID());
            requestBuilder.addHeader("channel", ChannelUtil.getChannel(context));

            if (UserHelper.getInstance().isLoggedIn()) {
                requestBuilder.url(
                        requestBuilder.build().url().newBuilder().addQueryParameter("uid", UserHelper.getInstance().getUser().getUid()).build());
            }
            return chain.proceed(requestBuilder.build());
        });

        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        builder.addInterceptor(loggingInterceptor);

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .baseUrl(HttpClient.base("http://api.example/api2/"))
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create(GsonUtils.newInstance()));
        return retrofitBuilder.build();
    }

}
