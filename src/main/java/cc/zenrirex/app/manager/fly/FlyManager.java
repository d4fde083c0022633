package cc.zenrirex.app.manager.fly;

import android.content.Context;

import cc.zenrirex.app.enim.HttpUrl;
import cc.zenrirex.app.manager.RestClient;
import cc.zenrirex.app.manager.fly.vo.FlyList;
import cc.zenrirex.app.manager.vo.DataResponse;

import de.greenrobot.event.EventBus;

import retrofit.RestAdapter;

/**
 * Posts a FlyAroundResponse, or a FlyAroundResponseError when the call throws, for each
 * FlyAroundRequest posted on the EventBus (as DiscoverManager does for its requests).
 */
public class FlyManager {

	private IFlyAPI mIFlyAPI;
	private static FlyManager sInstance;

	synchronized public static FlyManager getInstance(final Context context) {
		if (sInstance == null) {
			sInstance = new FlyManager();
			final RestAdapter adapter = RestClient.getRestAdapter(context);
			sInstance.mIFlyAPI = adapter.create(IFlyAPI.class);
		}
		return sInstance;
	}

	public void onEventAsync(FlyAroundRequest request) {
		try {
			DataResponse<FlyList> dataResponse = mIFlyAPI.getFlyAround(HttpUrl.FLY.getUrl(), request.getVersion(),
					request.getUid(), request.getToken(), request.getLat(), request.getLng());
			EventBus.getDefault().post(new FlyAroundResponse(dataResponse));
		} catch (Throwable e) {
			EventBus.getDefault().post(new FlyAroundResponseError());
		}
	}

	public static class FlyAroundRequest {

		private String version = HttpUrl.VERSION.getUrl();
		private String uid;
		private String token;
		private String lat;
		private String lng;

		public FlyAroundRequest(String uid, String token, String lat, String lng) {
			this.uid = uid;
			this.token = token;
			this.lat = lat;
			this.lng = lng;
		}

		public String getVersion() {
			return version;
		}

		public String getUid() {
			return uid;
		}

		public String getToken() {
			return token;
		}

		public String getLat() {
			return lat;
		}

		public String getLng() {
			return lng;
		}
	}

	public static class FlyAroundResponse {

		private DataResponse<FlyList> dataResponse;

		public FlyAroundResponse(DataResponse<FlyList> dataResponse) {
			this.dataResponse = dataResponse;
		}

		public DataResponse<FlyList> getDataResponse() {
			return dataResponse;
		}
	}

	public static class FlyAroundResponseError {
	}
}
