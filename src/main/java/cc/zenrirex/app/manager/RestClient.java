package cc.zenrirex.app.manager;

import android.content.Context;

import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.network.HttpClient;
import cc.zenrirex.app.util.ChannelUtil;
import cc.zenrirex.app.util.DateUtil;
import cc.zenrirex.app.util.GsonUtils;
import cc.zenrirex.app.util.OkHttpUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit.Endpoint;
import retrofit.RestAdapter;
import retrofit.client.Header;
import retrofit.converter.GsonConverter;
import retrofit.mime.TypedByteArray;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestClient {

    public static Retrofit getAdapter(Context context) {
        OkHttpClient.Builder builder = OkHttpUtils.getInstance(context).newBuilder();
        // Adds auth, locale and channel headers (and the uid query parameter when logged in) to every request
        builder.addInterceptor(chain -> {
            Request.Builder requestBuilder = chain.request().newBuilder();
            // The host follows zenrirex.backend at request time: the managers keep their adapter from the app's start
            requestBuilder.url(HttpClient.base(chain.request().url().toString()));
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

    /**
     * For the managers written against Retrofit 1: a RestAdapter whose requests go through
     * getAdapter's OkHttp client (so the same base URL and headers) and are read with the same Gson.
     */
    public static RestAdapter getRestAdapter(Context context) {
        Retrofit retrofit = getAdapter(context);
        okhttp3.Call.Factory client = retrofit.callFactory();
        return new RestAdapter.Builder()
                .setEndpoint(new Endpoint() {
                    /** Read per request, so that the managers made at start follow a backend set later. */
                    @Override
                    public String getUrl() {
                        return HttpClient.base(retrofit.baseUrl().toString());
                    }

                    @Override
                    public String getName() {
                        return "default";
                    }
                })
                .setConverter(new GsonConverter(GsonUtils.newInstance()))
                .setClient(request -> {
                    Request.Builder builder = new Request.Builder().url(request.getUrl());
                    for (Header header : request.getHeaders()) {
                        builder.addHeader(header.getName(), header.getValue());
                    }
                    RequestBody body = null;
                    if (request.getBody() != null) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        request.getBody().writeTo(out);
                        body = RequestBody.create(MediaType.parse(request.getBody().mimeType()), out.toByteArray());
                    }
                    okhttp3.Response response = client.newCall(builder.method(request.getMethod(), body).build()).execute();
                    List<Header> headers = new ArrayList<>();
                    for (String name : response.headers().names()) {
                        for (String value : response.headers(name)) headers.add(new Header(name, value));
                    }
                    ResponseBody responseBody = response.body();
                    MediaType type = responseBody.contentType();
                    return new retrofit.client.Response(request.getUrl(), response.code(), response.message(), headers,
                            new TypedByteArray(type == null ? null : type.toString(), responseBody.bytes()));
                })
                .build();
    }

}
