// TEMP (edit): stands in for the missing cc.zenrirex.app.manager.camera.CameraManager (the EventBus request and response classes the movie screens use; nothing answers them).
package cc.zenrirex.app.manager.camera;

import java.util.List;

import cc.zenrirex.app.manager.camera.vo.MovieType;
import cc.zenrirex.app.manager.camera.vo.Movies;
import cc.zenrirex.app.manager.vo.DataResponse;

public class CameraManager {
    public static class MovieCollectRequest {
        public MovieCollectRequest(String uid, String token, String collect, String id) {
        }
    }

    public static class MovieTypeRequest {
        public MovieTypeRequest(String uid, String token) {
        }
    }

    public static class MovieMyCollectionRequest {
        public MovieMyCollectionRequest(String uid, String token, String offset) {
        }
    }

    public static class TypeList {
        public List<MovieType> subtitles;

        public List<MovieType> getSubtitles() {
            return subtitles;
        }
    }

    public static class MovieTypeResponse {
        public DataResponse<TypeList> dataResponse;

        public DataResponse<TypeList> getDataResponse() {
            return dataResponse;
        }
    }

    public static class MovieTypeResponseError {
    }

    public static class MovieMyCollectionResponse {
        public DataResponse<Movies> dataResponse;

        public DataResponse<Movies> getDataResponse() {
            return dataResponse;
        }
    }

    public static class MovieMyCollectionResponseError {
    }

    public static class GoogleTranslateApiResponse {
        public String string;

        public String getString() {
            return string;
        }
    }
}
