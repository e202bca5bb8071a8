package app.youtube.model;

/** Body of YouTubeService.listVideos; no caller reads its fields yet. */
public class VideosResponse {
}
