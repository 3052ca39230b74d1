package com.evlevio.hdmoviestrailer;

import android.content.Intent;
import android.widget.TextView;

import com.evlevio.hdmoviestrailer.connection.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @Test
    public void splashOpens() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertFalse(splash.isFinishing());
    }

    @Test
    public void movieDetailsShowTitle() {
        Result result = new Result();
        result.setVideoTitle("Night Train");
        result.setVideoToken("api.php?get=links&id=1");
        result.setVideoCountry("USA");
        result.setCategoryName("Drama");
        result.setVideoDescription("A train.");
        result.setVideoRating("7");
        result.setSongThemes("");
        result.setSongProduction("");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieActivity.class).putExtra(MovieActivity.EXTRA_DATA, result);
        MovieActivity movie = Robolectric.buildActivity(MovieActivity.class, intent).setup().get();
        assertEquals("Night Train", ((TextView) movie.findViewById(R.id.txt_title)).getText().toString());
    }
}
