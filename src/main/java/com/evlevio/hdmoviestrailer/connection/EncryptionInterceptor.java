package com.evlevio.hdmoviestrailer.connection;

import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Interceptor;

import java.io.IOException;

/**
 * Decrypts every response body passing through this chain and hands back a copy carrying the plain
 * text.
 */
class EncryptionInterceptor implements Interceptor
{

    private static final String TAG = EncryptionInterceptor.class.getSimpleName();

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException
    {
        watchMCrypt myCrypt = new watchMCrypt();
        //This gets the response
        Response response = chain.proceed(chain.request());
        //Here's the encrypted content
        String myResponse = response.body().string();
        // If decryption throws, this placeholder becomes the body, so callers see "{error}"
        // instead of an exception.
        String decrypted = "{error}";
        try
        {
            // Decrypted bytes become text with the platform default charset.
            decrypted = new String(myCrypt.decrypt(myResponse));
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        //We build and return a fake response with the decrypted content.
        return response.newBuilder().body(ResponseBody.create(response.body().contentType(), decrypted)).build();

    }
}
