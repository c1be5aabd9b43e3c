package network;

import android.content.Context;

import com.rentatec.R;

import network.apiresponse.ApiResponseCallAdapterFactory;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Retrofit client of the app's HTTP API. Its base URL is the string resource api_base_url;
 * a system property of the same name, when set, takes its place (runs and tests set it to the
 * stand-in server).
 */
public final class NetworkClient {
    public static final String BASE_URL_PROPERTY = "api_base_url";

    public final Retrofit retrofit;

    public NetworkClient(Context context) {
        // The property wins when set. It is read only here, so it must be set before the client is
        // built. Retrofit requires the base URL to end in "/".
        String baseUrl = System.getProperty(BASE_URL_PROPERTY, context.getString(R.string.api_base_url));
        this.retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new ApiResponseCallAdapterFactory())
                .build();
    }
}
