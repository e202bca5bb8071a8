/*
 * Retrofit interface for one GET request to v3/videos, relative to the client's base URL, sending
 * id, key, fields and part as query parameters.
 */
package app.youtube;

import app.youtube.model.VideosResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface YouTubeService {

    @GET("v3/videos")
    Call<VideosResponse> listVideos(
            @Query("id") String video_id,
            @Query("key") String key,
            @Query("fields") String fields,
            @Query("part") String part);

}
