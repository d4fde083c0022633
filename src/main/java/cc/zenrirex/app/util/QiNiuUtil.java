package cc.zenrirex.app.util;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;

import org.json.JSONObject;

/**
 * 七牛云存储工具
 */
public class QiNiuUtil {

	private static UploadManager uploadManager;

	public static UploadManager getUploadManager() {
		// One manager is created on first use and shared by every upload.
		if(uploadManager == null){
			uploadManager = new UploadManager();
		}
		return uploadManager;
	}

	/**
	 * 上传图片到七牛  API
	 *
	 * @param filePath  图片路径
	 * @param fileKey 图片名称
	 * @param uploadToken 上传图片的TOKEN
	 * @param listener 上传完成的监听
     * @param uploadOptions
     */
	public static void uploadPic(String filePath,String fileKey,String uploadToken,UpCompletionHandler listener,UploadOptions uploadOptions){
		// All three overloads pass the key, token, listener and options straight through to the
		// shared manager.
		getUploadManager().put(filePath,fileKey,uploadToken,listener,uploadOptions);
	}

	/**
	 * 上传图片到七牛
	 * @param file
	 * @param fileKey
     * @param uploadToken
     * @param listener
     * @param uploadOptions
     */
	public static void uploadPic(File file,String fileKey,String uploadToken,UpCompletionHandler listener,UploadOptions uploadOptions){
		getUploadManager().put(file,fileKey,uploadToken,listener,uploadOptions);
	}

	/**
	 * 上传图片到七牛
	 * @param data
	 * @param fileKey
     * @param uploadToken
     * @param listener
     * @param uploadOptions
     */
	public static void uploadPic(byte[] data,String fileKey,String uploadToken,UpCompletionHandler listener,UploadOptions uploadOptions){
		getUploadManager().put(data,fileKey,uploadToken,listener,uploadOptions);
	}


	/**
	 *默认七牛的返回值
	 */
	public static class UpCompletionHandlerImp implements UpCompletionHandler {
		@Override
		public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {

		}
	}
}
