// Stand-in for ShareSDK's cn.sharesdk.framework.Platform: shares through Android's send intent, signs in with a device account, and reports to the listener.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.util.HashMap;

public abstract class Platform {
    public static final int SHARE_IMAGE = 2;
    public static final int SHARE_WEBPAGE = 4;
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;

    private final PlatformDb db = new PlatformDb(this);
    private PlatformActionListener listener;

    public abstract String getName();

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener l) {
        listener = l;
    }

    public void SSOSetting(boolean disable) {
    }

    public void removeAccount(boolean removeCookie) {
        db.removeAccount();
    }

    /** Signs in with this device's account on the platform (made once, kept in the db) and reports its profile. */
    public void showUser(String account) {
        db.signIn(getName());
        if (listener != null) {
            HashMap<String, Object> res = new HashMap<>();
            res.put("id", db.getUserId());
            res.put("nickname", db.getUserName());
            listener.onComplete(this, ACTION_USER_INFOR, res);
        }
    }

    protected Throwable clientMissing() {
        return new IllegalStateException(getName() + " client is not installed");
    }

    /** Hands the content on to the system share sheet, then reports the outcome. */
    public void share(ShareParams sp) {
        Context context = ShareSDK.context;
        try {
            Intent send = new Intent(Intent.ACTION_SEND);
            StringBuilder text = new StringBuilder();
            if (sp.title != null) text.append(sp.title).append('\n');
            if (sp.text != null) text.append(sp.text).append('\n');
            String link = sp.url != null ? sp.url : sp.titleUrl;
            if (link != null) text.append(link);
            send.putExtra(Intent.EXTRA_SUBJECT, sp.title);
            send.putExtra(Intent.EXTRA_TEXT, text.toString().trim());
            String file = sp.imagePath != null ? sp.imagePath : sp.filePath;
            if (file != null) {
                send.setType(sp.imagePath != null ? "image/*" : "*/*");
                send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(file)));
            } else {
                send.setType("text/plain");
            }
            Intent chooser = Intent.createChooser(send, getName());
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooser);
        } catch (RuntimeException e) {
            if (listener != null) listener.onError(this, ACTION_SHARE, e);
            return;
        }
        if (listener != null) {
            HashMap<String, Object> res = new HashMap<>();
            res.put("platform", getName());
            listener.onComplete(this, ACTION_SHARE, res);
        }
    }

    public static class ShareParams {
        String title, text, titleUrl, url, siteUrl, imageUrl, imagePath, filePath;
        Bitmap imageData;
        int shareType;

        public void setTitle(String s) { title = s; }
        public void setText(String s) { text = s; }
        public void setTitleUrl(String s) { titleUrl = s; }
        public void setUrl(String s) { url = s; }
        public void setSiteUrl(String s) { siteUrl = s; }
        public void setImageUrl(String s) { imageUrl = s; }
        public void setImagePath(String s) { imagePath = s; }
        public void setImageData(Bitmap b) { imageData = b; }
        public void setFilePath(String s) { filePath = s; }
        public void setShareType(int t) { shareType = t; }
    }
}
