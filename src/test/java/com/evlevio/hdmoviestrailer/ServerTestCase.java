/*
 * Gives each test a live HTTP API: before the test it copies the files of stubs/server and of its
 * media folder into a fresh temporary directory, starts ApiServer over that copy and points
 * Config.BASE_URL at it, and after the test it stops the server. Tests change the copy through
 * setInfo, so the files under stubs are never written and every test starts from the same data.
 * The static helpers fetch a movie through the app's RestAdapter, open MovieActivity for it, press
 * dialog buttons and run the Robolectric main looper until answers from the server arrive.
 */
package com.evlevio.hdmoviestrailer;

import android.content.Intent;

import com.evlevio.hdmoviestrailer.connection.RestAdapter;
import com.evlevio.hdmoviestrailer.connection.Result;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import server.ApiServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the API server stand-in on a copy of its data, with Config.BASE_URL pointing at it.
 */
public abstract class ServerTestCase {

    protected Path dataDir;
    protected HttpServer server;

    @Before
    public void startServer() throws Exception {
        dataDir = Files.createTempDirectory("server");
        // media has to exist before the copy loop, because Files.copy does not create missing
        // parent directories.
        Files.createDirectory(dataDir.resolve("media"));
        Path source = Paths.get("stubs/server");
        // Only the top level and media are listed, not deeper folders; the media entry of the top
        // listing is a directory and is passed over by the isRegularFile check.
        try (Stream<Path> files = Stream.concat(Files.list(source), Files.list(source.resolve("media")))) {
            for (Path file : (Iterable<Path>) files::iterator) {
                if (Files.isRegularFile(file)) {
                    // relativize maps stubs/server/media/poster.png to media/poster.png, so the
                    // copy keeps the same layout under dataDir.
                    Files.copy(file, dataDir.resolve(source.relativize(file).toString()), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
        // Port 0 lets the system choose a free port, which is then read back for BASE_URL.
        server = ApiServer.start(0, dataDir);
        Config.BASE_URL = "http://localhost:" + server.getAddress().getPort() + "/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    // Sets one line of the server's info.txt
    protected void setInfo(String key, String value) throws Exception {
        Path info = dataDir.resolve("info.txt");
        // (?m) makes ^ and $ match at each line, so only a line starting with key= is rewritten,
        // and a key with no line leaves the file as it was; key is used as a regex and value as a
        // replacement string, so characters such as . or $ in them are not taken literally.
        Files.write(info, new String(Files.readAllBytes(info), "UTF-8").replaceAll("(?m)^" + key + "=.*$", key + "=" + value).getBytes("UTF-8"));
    }

    // A movie as the server lists it, found by its title
    protected static Result movie(String title) throws Exception {
        // Takes the first hit of a page-1 search for the title; an empty result makes get(0)
        // throw.
        return RestAdapter.createAPI().getMovies(Config.SEARCH_URL + "search&q=" + title + "&page=1").execute().body().getResult().get(0);
    }

    protected static MovieActivity openMovie(Result movie) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MovieActivity.class).putExtra(MovieActivity.EXTRA_DATA, movie);
        // setup() takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(MovieActivity.class, intent).setup().get();
    }

    // Taps a dialog button and lets its handler run
    protected static void click(android.app.AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    // Runs the main looper until the condition holds, for the server's answers to arrive
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // At most 400 rounds, each advancing the looper by 10 ms and sleeping 10 ms of real time,
        // so about 4 s in all: the sleep lets network threads finish, and idleFor runs the
        // callbacks they post.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }
}
