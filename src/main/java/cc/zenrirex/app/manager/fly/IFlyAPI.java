package cc.zenrirex.app.manager.fly;

import cc.zenrirex.app.manager.fly.vo.FlyList;
import cc.zenrirex.app.manager.vo.DataResponse;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;
import retrofit.http.Path;

/** The "fly around" list: footprints and users near a point, and the next place to fly to. */
public interface IFlyAPI {

	@FormUrlEncoded
	@POST("/{url}")
	DataResponse<FlyList> getFlyAround(@Path(value = "url", encode = false) String methodUrl,
			@Field("version") String version, @Field("uid") String uid,
			@Field("token") String token, @Field("lat") String lat,
			@Field("lng") String lng) throws Throwable;
}
