package com.evlevio.hdmoviestrailer.connection;

import a.ab;
import a.t;
import a.w;

import android.os.Build;

import c.m;

import com.evlevio.hdmoviestrailer.Config;
import com.evlevio.hdmoviestrailer.MyApplication;
import com.evlevio.hdmoviestrailer.player.Fungsi;
import com.google.a.b_2;
import com.google.a.c_2;
import com.google.a.f;
import com.google.a.g;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * Builds the API with a custom User-Agent and decryption of every response.
 */
public class RestAdapter
{
    private static class UserAgentInterceptor implements t {

        String auth_api = Fungsi.md5("AUTH_API_KEY");

        private final String userAgent;

        UserAgentInterceptor(String userAgent) {
            this.userAgent = userAgent;
        }

        @Override
        public ab intercept(a_2 chain) throws IOException {
            // Every outgoing request gets both headers; X-Requested-With carries the app's package
            // name.
            return chain.a(chain.a().e()
                   .a("User-Agent", userAgent)
                   .a("X-Requested-With", PACKAGE_NAME)
                    .a());

        }
    }

    /**
     * Read when the class loads, so the application context must already exist before RestAdapter
     * is first used.
     */
    private static String PACKAGE_NAME = MyApplication.getContext().getPackageName();


    /**
     * Each call builds a new client and API object; nothing is cached between calls.
     */
    public static watchMoviesAPI createAPI(
    )
    {

        // Logging interceptor is configured but never added to the client
        a.b.a_2 logging = new a.b.a_2();
        logging.a(a.b.a_2.a_3.BODY);
        // Both checks return false, so this strategy skips no field or class.
        f gson = new g()
                .a(new b_2() {
                    @Override
                    public boolean shouldSkipField(c_2 f) {
                        return false;
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }
                })
                .a();
        String RELEASE = Build.VERSION.RELEASE;
        String MANUFACTURER = Build.MANUFACTURER;
        String MODEL = Build.MODEL;
        // Example: "pkg v201702_1 (Android 9; maker model)". The version tag is fixed in the
        // string and is not read from the build.
        String userAgent = PACKAGE_NAME + " v201702_1 (Android " + RELEASE + "; " + MANUFACTURER + " " + MODEL + ")";

        w okClient = new w.a_2()
                .a(10, TimeUnit.SECONDS)
                .c(10, TimeUnit.SECONDS)
                .b(30, TimeUnit.SECONDS)
                .a((a.c_2) null)
                .a(new UserAgentInterceptor(userAgent))
                .a(new EncryptionInterceptor())
                .a();


        c.m retrofit = new m.a_2()
                .a(Config.BASE_URL)
                .a(c.a.a.a_2.a(gson))
                .a(okClient)
                .a();

        watchMoviesAPI api = retrofit.a(watchMoviesAPI.class);

        return api;

    }
}
