package cc.zenrirex.app.util.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import cc.zenrirex.app.util.OkHttpUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

/** Glide set-up (generates GlideApp): images load through the app's OkHttp client with progress reports. */
@GlideModule
public class ZenriRexGlideModule extends AppGlideModule {

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(
                OkHttpUtils.getInstance(context).newBuilder().addInterceptor(new ProgressInterceptor()).build()));
    }
}
