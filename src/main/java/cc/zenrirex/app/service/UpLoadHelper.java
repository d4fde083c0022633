/*
 * Process-wide singleton that starts an upload service with a cached request and keeps a plain
 * flag saying whether an upload was started. startUpload sets the flag to true, and it goes back
 * to false only when some caller passes false to setIsUpLoading.
 */
package cc.zenrirex.app.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cc.zenrirex.app.db.model.UpLoadRequestCache;

public class UpLoadHelper {

    /**
     * volatile is what makes the double-checked locking in getInstance work: without it, another
     * thread could see the reference before the instance is fully built.
     */
    public volatile static UpLoadHelper uniqueInstance;
    public boolean isUpLoading=false;


    //采用双重检测加锁
    public static UpLoadHelper getInstance() {
        if (uniqueInstance == null) {//第一重检测
            synchronized (UpLoadHelper.class) {
                if (uniqueInstance == null) {//第二重检测
                    uniqueInstance = new UpLoadHelper();
                }
            }
        }
        return uniqueInstance;
    }


    public boolean getIsUpLoading() {
        return isUpLoading;
    }



    public void startUpload(Context context, UpLoadRequestCache cache) {
        Intent intent = new Intent(context, UpLoadService.class);
        Bundle bundle = new Bundle();
        // The cache travels as a Serializable extra under the key "upLoadRequestCache", next to an
        // "isVideo" flag that is always true.
        bundle.putSerializable("upLoadRequestCache", cache);
        intent.putExtras(bundle);
        intent.putExtra("isVideo", true);
        context.startService(intent);
        isUpLoading=true;
    }

    public void setIsUpLoading(boolean isUpLoading) {
        this.isUpLoading = isUpLoading;
    }
}
