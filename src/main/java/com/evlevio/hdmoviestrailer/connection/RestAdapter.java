/*
 * Builds the Retrofit client behind watchMoviesAPI, rooted at Config.BASE_URL and parsing JSON
 * with Gson. Each request first passes through UserAgentInterceptor, which sets the User-Agent and
 * X-Requested-With headers. It then passes through EncryptionInterceptor, which swaps the response
 * body for its decrypted text before Gson converts it. Application interceptors run in the order
 * they are added, so headers are set on the way out and decryption happens on the way back.
 * PACKAGE_NAME is read once when the class loads, so MyApplication's context must already exist by
 * then.
 */
package com.evlevio.hdmoviestrailer.connection;

import okhttp3.Response;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import android.os.Build;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import com.evlevio.hdmoviestrailer.Config;
import com.evlevio.hdmoviestrailer.MyApplication;
import com.evlevio.hdmoviestrailer.player.Fungsi;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class RestAdapter
{
    /**
     * Replaces the outgoing request with a copy carrying the fixed user agent, leaving the URL,
     * method and body as they were.
     */
    private static class UserAgentInterceptor implements Interceptor {

        String auth_api = Fungsi.md5("AUTH_API_KEY");

        private final String userAgent;

        UserAgentInterceptor(String userAgent) {
            this.userAgent = userAgent;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            // header() replaces any existing value under that name rather than adding a second
            // one, so each request carries exactly one of each header.
            return chain.proceed(chain.request().newBuilder()
                   .header("User-Agent", userAgent)
                   .header("X-Requested-With", PACKAGE_NAME)
                    .build());

        }
    }

    /**
     * Static initializer: it runs on first use of RestAdapter, and MyApplication.getContext()
     * returning null at that point would make class loading fail.
     */
    private static String PACKAGE_NAME = MyApplication.getContext().getPackageName();


    /**
     * Builds a fresh Gson instance, OkHttpClient and Retrofit instance on each call, so callers
     * that want one shared connection pool should keep the returned API object.
     */
    public static watchMoviesAPI createAPI()
    {

        // Logging interceptor is configured but never added to the client
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Skips no field and no class, and excludeFieldsWithoutExposeAnnotation is not called, so
        // @Expose on the model fields does not affect this Gson.
        Gson gson = new GsonBuilder()
                .setExclusionStrategies(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        return false;
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }
                })
                .create();
        String RELEASE = Build.VERSION.RELEASE;
        String MANUFACTURER = Build.MANUFACTURER;
        String MODEL = Build.MODEL;
        // For example, with package p, release "12", manufacturer "Maker" and model "M1", the
        // result is "p v201702_1 (Android 12; Maker M1)".
        String userAgent = PACKAGE_NAME + " v201702_1 (Android " + RELEASE + "; " + MANUFACTURER + " " + MODEL + ")";

        // The read timeout is three times the connect and write timeouts, and cache(null) keeps
        // responses out of any disk cache. EncryptionInterceptor is added second, so it receives
        // the raw server body after the headers have been set.
        OkHttpClient okClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .cache(null)
                .addInterceptor(new UserAgentInterceptor(userAgent))
                .addInterceptor(new EncryptionInterceptor())
                .build();


        // A full URL passed through @Url overrides this base, while a relative one is resolved
        // against it.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Config.BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okClient)
                .build();

        return retrofit.create(watchMoviesAPI.class);

    }
}
