package com.evlevio.hdmoviestrailer.connection;

import a.ab;
import a.ac;
import a.t;

import java.io.IOException;

/**
 * Decrypts every response body passing through this chain and hands back a copy carrying the plain
 * text.
 */
class EncryptionInterceptor implements t
{

    private static final String TAG = EncryptionInterceptor.class.getSimpleName();

    @Override
    public ab intercept(t.a_2 chain) throws IOException
    {
        watchMCrypt myCrypt = new watchMCrypt();
        //This gets the response
        ab response = chain.a(chain.a());
        //Here's the encrypted content
        String myResponse = response.g().g();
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
        return response.h().a(ac.a(response.g().a(), decrypted)).a();

    }
}
