/*
 * Creates YouTubeService instances backed by one lazily built Retrofit client whose base URL comes
 * from the app configuration. The first getService call builds Retrofit with a default OkHttp
 * client and a lenient Gson converter. Later calls reuse that client but still create a new
 * service proxy.
 */
package app.youtube;

import app.ui.AppUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class YouTubeClient {

    /**
     * Instance variable for Retrofit.
     */
    private Retrofit retrofit = null;

    /**
     * Gets Service Method.
     *
     * @return the service
     */
    public YouTubeService getService() {
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();
        // The base URL is read only when Retrofit is first built, so a later change to the
        // configured URL does not reach a client that already exists.
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder().build();

            retrofit = new Retrofit.Builder()
                    .baseUrl(AppUtils.getAppConfig().getYoutubeURL())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(client)
                    .build();
        }
        return retrofit.create(YouTubeService.class);
    }
}
