/*
 * Shows the detail screen for one movie, read from a serialized Result in the launching intent,
 * and offers ways to play it. onCreate copies the Result's fields into strings and views, fills
 * the actor, director and related-movie lists, and starts loading a native ad. The play button
 * sends YouTube-style tokens to an external app; other tokens show a popup whose movie path runs
 * choicePlay → playMovies → getVidLinks → play. play then either starts PlayerActivity or casts
 * through loadRemoteMedia, depending on mLocation. mLocation is shared state written by onCreate,
 * onResume and the cast session listener, and the progress dialog is shared by every playback
 * step.
 */
package com.evlevio.hdmoviestrailer;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.support.v7.widget.PopupMenu;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.evlevio.hdmoviestrailer.adapter.CatsAdapter;
import com.evlevio.hdmoviestrailer.adapter.MoviesAdapter;
import com.evlevio.hdmoviestrailer.connection.MoviesList;
import com.evlevio.hdmoviestrailer.connection.RestAdapter;
import com.evlevio.hdmoviestrailer.connection.Result;
import com.evlevio.hdmoviestrailer.model.MediaItem;
import com.evlevio.hdmoviestrailer.model.Srt;
import com.evlevio.hdmoviestrailer.model.VideoList;
import com.evlevio.hdmoviestrailer.player.Fungsi;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.common.GoogleApiAvailability;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Must be started with an intent holding a Result under EXTRA_DATA, because onCreate and every
 * playback path read movieResult.
 */
public class MovieActivity extends AppCompatActivity {

    /**
     * Extra key for the serialized Result; getMoviesData uses the same key when it opens a related
     * movie in a new instance of this activity.
     */
    public static final String EXTRA_DATA = "movie_data";
    private static final String TAG = "MovieActivity";
    /**
     * Request code handed to the Play services error dialog shown by checkPlayServices.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    public RecyclerView actorRecyclerView;
    /**
     * Shared progress indicator shown by getVidLinks and play and dismissed from their callbacks;
     * it is created in onCreate, so no playback path may run before then.
     */
    ProgressDialog dialog;
    /**
     * The current playback location.
     */
    public enum PlaybackLocation {
        /**
         * LOCAL is set in onCreate and whenever a cast session ends or fails; REMOTE is set only
         * while a cast session is connected.
         */
        LOCAL,
        REMOTE
    }
    public enum PlaybackState {
        PLAYING, PAUSED, BUFFERING, IDLE
    }
    public RecyclerView directorRecyclerView;
    /**
     * Filled once in onCreate from movieResult; movieGenre and movieCountry keep only the first
     * comma-separated entry, so "Drama,Crime" is stored as "Drama".
     */
    public String movieTitle, movieImage, movieDesc, movieId, movieActor, movieDirector, movieGenre, movieCountry, movieStars;
    public Result movieResult;
    public FancyButton mStarlayout;
    /**
     * The genre, country and download buttons share myLayoutLister, which tells them apart by view
     * id.
     */
    public FancyButton mGenreLayout;
    public FancyButton mCountrylayout;
    public FancyButton mDownlayout;
    NativeAd fbnativeAdFirst;
    public RecyclerView relatedRecyclerView;
    public MoviesAdapter relatedMoviesAdapter;
    private MaterialSearchView searchView;
    private LinearLayout nativeAdContainerFirst;
    private CastSession mCastSession;
    private SessionManagerListener<CastSession> mSessionManagerListener;

    /**
     * Read by play and playMovies to choose between local playback and casting; kept current by
     * the session listener and recomputed in onResume.
     */
    private PlaybackLocation mLocation;
    private PlaybackState mPlaybackState;
    private CastContext mCastContext;
    private SessionManager mSessionManager;
    private MenuItem mediaRouteMenuItem;
    /**
     * Replaced by each buildMediaInfo call and holds the URL and title of the item last sent to
     * the cast receiver.
     */
    private MediaItem mSelectedMedia;
    /**
     * Builds the letter drawable used by loadBackdrop, so onCreate creates it before loadBackdrop
     * runs.
     */
    private DrawableProvider mProvider;
    private View.OnClickListener mPlayVideoLister = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The video token decides the path: a token containing "vnd.youtube" is handed to an
            // external viewer, and any other token opens the movie-or-trailer popup anchored on
            // the tapped view.
            String trailerUrl = movieResult.getVideoToken();
            if (trailerUrl.contains("vnd.youtube")) {
                //Play Trailer Here
                playTrailer(trailerUrl);
            } else {
                showPopUp(view);
            }
        }
    };

    private View.OnClickListener myLayoutLister = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Only the three buttons registered in onCreate reach this listener; any other id
            // falls to the default branch and throws IllegalArgumentException.
            int menupos = v.getId();

            switch (menupos) {
                case R.id.btn_genre:
                    // Genre and country searches pass the short type codes "cat" and "ctr" to
                    // GridActivity as strType, with the first genre or country as the query.
                    SearchData("cat", movieGenre);
                    break;
                case R.id.btn_country:
                    SearchData("ctr", movieCountry);
                    break;
                case R.id.btn_down:
                    Intent intent=new Intent(Intent.ACTION_VIEW);
                    // The download link is Config.BASE_URL plus a fixed path and the movie's cat
                    // id, opened by whatever app handles ACTION_VIEW for that URL.
                    String url = Config.BASE_URL+"get/evlevio.php?id="+movieResult.getCatId();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    break;
                default:
                    throw new IllegalArgumentException("Hold up, hold my phone :)");

            }
        }
    };

    /**
     * Opens GridActivity with the query and search type as extras; the actor, director and
     * search-bar handlers build the same two extras themselves.
     */
    private void SearchData(String typeSearch, String query) {
        Intent intent = new Intent(MovieActivity.this, GridActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("strQuery", query);
        intent.putExtra("strType", typeSearch);
        startActivity(intent);
    }


    /**
     * Prepare the MediaInfo that describes the movie that will be casted, with its title and
     * thumbnail image.
     */
    private MediaInfo buildMediaInfo(String stremUrl, List<Srt> subtitle) {
        // The metadata is typed as a movie so the cast receiver shows it with a title and
        // thumbnail; the same thumbnail URI is added as a 100x100 image.
        MediaMetadata movieMetadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
        // Records the stream URL, title and a fixed "mp4" content type in mSelectedMedia, whose
        // URL and duration then feed the MediaInfo builder.
        mSelectedMedia = new MediaItem();
        mSelectedMedia.setUrl(stremUrl);
        mSelectedMedia.setContentType("mp4");
        mSelectedMedia.setTitle(movieResult.getVideoTitle());
        Uri uri = Uri.parse(movieResult.getVideoThumbnail());

        movieMetadata.putString(MediaMetadata.KEY_TITLE, mSelectedMedia.getTitle());
        movieMetadata.addImage(new WebImage(uri, 100, 100));
        movieMetadata.addImage(new WebImage(uri, 100, 100));

        // The stream is marked as buffered (not live), and the duration is multiplied by 1000
        // because the Cast builder takes milliseconds.
        return new MediaInfo.Builder(mSelectedMedia.getUrl())
                .setStreamType(MediaInfo.STREAM_TYPE_BUFFERED)
                .setContentType("mp4")
                .setMetadata(movieMetadata)
                .setStreamDuration(mSelectedMedia.getDuration() * 1000)
                .build();
    }

    /**
     * Returns true only when Google Play services reports success (code 0). Otherwise it shows the
     * resolution dialog if the user can fix the problem, or finishes the activity if not. Both
     * failure cases return false, so callers skip all cast setup.
     */
    private boolean checkPlayServices() {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(this);
        if (resultCode != 0) {
            if (apiAvailability.isUserResolvableError(resultCode)) {
                apiAvailability.getErrorDialog(this, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST)
                        .show();
            } else {
                Log.i(TAG, "This device is not supported.");
                finish();
            }
            return false;
        }
        return true;
    }

    /**
     * Asks for confirmation only when mobileYN reports a mobile data connection; OK continues to
     * playMovies and Cancel just closes the dialog. Wi-Fi, other network types and no network go
     * straight to playMovies.
     */
    private void choicePlay() {

        boolean net;
        String alertMessage = getString(R.string.mobile_network_message);

        net = mobileYN();

        if (net) {
            // Setting Dialog Message
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            // set dialog message
            alertDialogBuilder.setMessage(alertMessage);
            alertDialogBuilder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    playMovies();
                }
            });
            alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            alertDialogBuilder.show();

        } else {
            // Play the Video on both Wifi and 3G network
            playMovies();
        }
    }

    /**
     * Shows the progress dialog, then asks the server for the video and subtitle lists; Retrofit
     * delivers the callbacks on the main thread, so dialogs can be built here. On a null body or a
     * failure the spinner is dismissed and nothing else happens.
     */
    private void getVidLinks(String url) {
        dialog.show();
        RestAdapter.createAPI().getSrt(url).enqueue(new Callback<VideoList>() {
            @Override
            public void onResponse(Call<VideoList> call, Response<VideoList> response) {

                dialog.dismiss();
                // Deklarasi retrofit
                VideoList vidList = response.body();
                // is retofit list ok
                if (vidList != null) {
                    // The subtitle list is kept final so the quality dialog's click handler can
                    // pass it on to play with the chosen link.
                    final List<Srt> srtList = vidList.getSrt();
                    final List vidList2 = vidList.getVid();

                    // deklarasi alert
                    AlertDialog.Builder builderSingle = new AlertDialog.Builder(MovieActivity.this);
                    builderSingle.setTitle(getString(R.string.choice_quality));
                    // The quality labels come from Fungsi.genVidQual and are copied into listQual,
                    // so a tapped position maps back to its label, which Fungsi.getVid then uses
                    // to look up the matching link.
                    String[] s = Fungsi.genVidQual(vidList2);
                    final ArrayList<String> listQual = new ArrayList<>();
                    assert s != null;
                    Collections.addAll(listQual, s);

                    builderSingle.setItems(s, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int pos) {
                            String item = listQual.get(pos);
                            // Yang dipilih
                            String vidItem = Fungsi.getVid(vidList2, item);
                            // Lets Play the Vid
                            play(vidItem, srtList);
                        }
                    });

                    final AlertDialog alert = builderSingle.create();

                    alert.show();
                }
            }

            @Override
            public void onFailure(Call<VideoList> call, Throwable t) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Must run after dialog is constructed. The spinner can be dismissed with Back but not by
     * touching outside it, so a stuck request can still be abandoned.
     */
    private void initDialogProperty() {
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setIndeterminate(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setMessage("Loading...");
    }

    // Show the movie image, or a letter drawable made from the title
    private void loadBackdrop() {
        final ImageView imageView = (ImageView) findViewById(R.id.backdrop);

        if (movieResult.getVideoToken().contains("vnd.youtube") || !Config.MESSAGE_STATUS.equals("good")) {
            // The letter drawable gets at most the first 17 characters of the title: a
            // 25-character title is cut to 17, and a 10-character title is used whole.
            int titleSize = movieTitle.length();

            if (titleSize > 17) {
                titleSize = 17;
            }
            final String textDef = movieTitle.substring(0, titleSize);
            Drawable drawable = mProvider.getRectWithMultiLetter(textDef);
            imageView.setImageDrawable(drawable);

        } else {
            // Picasso Library
            Picasso.with(imageView.getContext()).load(movieImage)
                    .error(android.R.color.transparent)
                    .placeholder(android.R.color.transparent)
                    .into(imageView);
        }


    }


    /**
     * Does nothing without a current cast session or remote client. Otherwise it loads the stream
     * on the receiver, starting at position (in milliseconds) and playing at once when autoPlay is
     * true.
     */
    private void loadRemoteMedia(String stremUrl, int position, boolean autoPlay, List<Srt> subtitle) {
        if (mCastSession == null) {
            return;
        }

        RemoteMediaClient remoteMediaClient = mCastSession.getRemoteMediaClient();
        if (remoteMediaClient == null) {
            return;
        }
        // One-shot listener: the first status update opens ExpandedControlsActivity with request
        // code 200 and then removes itself, so later updates do not open the controls again.
        remoteMediaClient.addListener(new RemoteMediaClient.Listener() {
            @Override
            public void onStatusUpdated() {
                Intent intent = new Intent(MovieActivity.this, ExpandedControlsActivity.class);
                startActivityForResult(intent, 200);
                remoteMediaClient.removeListener(this);

            }

            @Override
            public void onMetadataUpdated() {
            }

            @Override
            public void onQueueStatusUpdated() {
            }

            @Override
            public void onPreloadStatusUpdated() {
            }

            @Override
            public void onSendingRemoteMediaRequest() {
            }

            @Override
            public void onAdBreakStatusUpdated() {

            }
        });
        remoteMediaClient.load(buildMediaInfo(stremUrl, subtitle), autoPlay, position);

    }
    /**
     * Returns true only when the active network is of mobile type. Wi-Fi, any other type, or no
     * active network returns false, so choicePlay asks for confirmation only on mobile data.
     */
    private boolean mobileYN() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork == null) {
            return false;
        }
        boolean isWiFi = activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;
        boolean isMobile = activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE;

        // Check if mobile or wifi
        boolean mobileNetwork = false;
        if (isWiFi) {
            mobileNetwork = false;
        } else {
            if (isMobile) {
                mobileNetwork = true;
            }
        }

        return mobileNetwork;
    }

    /**
     * Resolves the final video URL off the main thread, because following redirects is network
     * I/O. onPreExecute shows the dialog first, and onPostExecute then routes the result by
     * mLocation.
     */
    private void play(final String vidUrl, final List<Srt> srtList) {
        new AsyncTask<Integer, Void, String>() {

            @Override
            protected String doInBackground(Integer... integers) {
                String finalVid;
                // YouTube links are used as they are; any other link is passed through
                // Fungsi.getFinalRedirectedUrl, whose result may be null.
                if (vidUrl.contains("vnd.youtube")) {
                    finalVid = vidUrl;
                } else {
                    finalVid = Fungsi.getFinalRedirectedUrl(vidUrl);
                }
                return finalVid;
            }

            @Override
            protected void onPostExecute(final String vid) {
                // A null result skips playback entirely, and only the dialog dismissal below runs.
                if (vid != null) {

                    if (mLocation == PlaybackLocation.LOCAL) {
                        // Play Video Locally
                        final Intent mpdIntent = new Intent(getBaseContext(), PlayerActivity.class)
                                .setData(Uri.parse(vid))
                                .putExtra("movie_title", movieResult.getVideoTitle())
                                .putExtra("extension", "mp4")
                                .setAction("com.google.android.exoplayer.demo.action.VIEW")
                                .putExtra("subtitle", (Serializable) srtList);

                        // PlayerActivity is started 500 ms later from a main-thread Handler, and
                        // the dialog is dismissed in the same runnable.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                startActivity(mpdIntent);

                            }
                        }, 500);
                    } else {
                        // Cast playback always starts from position 0 with autoplay on, using the
                        // same subtitle list.
                        loadRemoteMedia(vid, 0, true, srtList);
                    }

                }
                dialog.dismiss();
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                dialog.show();
            }
        }.execute();

    }

    /**
     * Starts the movie path by requesting the link list for the video token. When casting,
     * "&cast=true" is appended, so a token "...?id=5" is requested as "...?id=5&cast=true".
     */
    private void playMovies() {
        String videoLink = movieResult.getVideoToken();
        // Checked if cast is true or not
        boolean isCast = false;
        if (mLocation == PlaybackLocation.REMOTE) {
            isCast = true;
        }
        if (isCast == true) {
            videoLink += "&cast=true";
        }
        // Get Srt then play the vid
        getVidLinks(videoLink);

    }

    /**
     * Opens the link in a new, cleared task. If no app can handle it, the
     * ActivityNotFoundException is caught and a toast asks the user to install YouTube.
     */
    private void playTrailer(String playlink) {
        try {
            Intent trailerIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(playlink));
            trailerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(trailerIntent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(this, "Please Install Youtube to Play Videos", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Only builds the listener: onResume registers it and onDestroy removes it. Started and
     * resumed sessions count as connected, while ended and failed sessions count as disconnected;
     * the in-between callbacks are ignored.
     */
    private void setupCastListener() {
        mSessionManagerListener = new SessionManagerListener<CastSession>() {

            @Override
            public void onSessionEnded(CastSession session, int error) {
                onApplicationDisconnected();
            }

            @Override
            public void onSessionResumed(CastSession session, boolean wasSuspended) {
                onApplicationConnected(session);
            }

            @Override
            public void onSessionResumeFailed(CastSession session, int error) {
                onApplicationDisconnected();
            }

            @Override
            public void onSessionStarted(CastSession session, String sessionId) {
                onApplicationConnected(session);
            }

            @Override
            public void onSessionStartFailed(CastSession session, int error) {
                onApplicationDisconnected();
            }

            @Override
            public void onSessionStarting(CastSession session) {
            }

            @Override
            public void onSessionEnding(CastSession session) {
            }

            @Override
            public void onSessionResuming(CastSession session, String sessionId) {
            }

            @Override
            public void onSessionSuspended(CastSession session, int reason) {
            }

            // Stores the session so loadRemoteMedia can reach its remote client, switches playback
            // to REMOTE and rebuilds the options menu.
            private void onApplicationConnected(CastSession castSession) {
                mCastSession = castSession;
                Log.d(TAG, "CAST IS CONNECTED");
                mLocation = PlaybackLocation.REMOTE;
                invalidateOptionsMenu();
            }

            // Only mLocation changes here, back to LOCAL; loadRemoteMedia is reached only while
            // mLocation is REMOTE.
            private void onApplicationDisconnected() {
                Log.d(TAG, "CAST IS DISCONNECTED");
                mLocation = PlaybackLocation.LOCAL;
                invalidateOptionsMenu();
            }
        };
    }

    /**
     * Requests a new native ad using Config.FB_NATIVE_ID. Load errors are only logged, which
     * leaves the container empty. On success the ad card is inflated into nativeAdContainer and
     * filled in.
     */
    private void showNativeAd(LinearLayout nativeAdContainer, NativeAd theNativeAds) {

        // Instantiate a NativeAd object.
        final NativeAd finalTheNativeAds = new NativeAd(this, Config.FB_NATIVE_ID);
        final LinearLayout adsContainer = nativeAdContainer;

        finalTheNativeAds.setAdListener(new AdListener() {

            @Override
            public void onError(Ad ad, AdError error) {
                // Ad error callback
                Log.d("NATIVE", "Error:" + error.getErrorMessage());


            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
                // Render the Native Ad Template

                CardView adView = (CardView) LayoutInflater.from(MovieActivity.this).inflate(R.layout.fb_native, adsContainer, false);
                adsContainer.addView(adView);

                ImageView nativeAdIcon = (ImageView) adView.findViewById(R.id.native_ad_icon);
                TextView nativeAdTitle = (TextView) adView.findViewById(R.id.native_ad_title);
                MediaView nativeAdMedia = (MediaView) adView.findViewById(R.id.native_ad_media);
                TextView nativeAdSocialContext = (TextView) adView.findViewById(R.id.native_ad_social_context);
                TextView nativeAdBody = (TextView) adView.findViewById(R.id.native_ad_body);
                Button nativeAdCallToAction = (Button) adView.findViewById(R.id.native_ad_call_to_action);

                // Setting the Text
                nativeAdTitle.setText(finalTheNativeAds.getAdTitle());
                nativeAdSocialContext.setText(finalTheNativeAds.getAdSocialContext());
                nativeAdBody.setText(finalTheNativeAds.getAdBody());
                nativeAdCallToAction.setText(finalTheNativeAds.getAdCallToAction());


                // Downloading and setting the ad icon.
                NativeAd.Image adIcon = finalTheNativeAds.getAdIcon();
                // The icon and cover are downloaded by the ad SDK itself: the icon goes through
                // downloadAndDisplayImage, and the media view takes the whole ad.
                NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);
                // Download and setting the cover image.
                nativeAdMedia.setNativeAd(finalTheNativeAds);

                // Add the AdChoices icon
                LinearLayout adChoicesContainer = (LinearLayout) findViewById(R.id.ad_choices_container);
                // The AdChoices view is added to the container with id ad_choices_container in
                // this activity's view tree.
                AdChoicesView adChoicesView = new AdChoicesView(MovieActivity.this, finalTheNativeAds, true);
                adChoicesContainer.addView(adChoicesView);

                // Register the title, call to action and media views to the ad.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeAdTitle);
                clickableViews.add(nativeAdCallToAction);
                clickableViews.add(nativeAdMedia);
                finalTheNativeAds.registerViewForInteraction(adsContainer, clickableViews);


            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }
        });
        finalTheNativeAds.loadAd();
    }

    /**
     * Inflates the play menu on the given anchor. "Play movies" goes through the mobile-data check
     * in choicePlay, and "Play trailer" opens the trailer link externally. Every item returns
     * true, so the click is always consumed.
     */
    private void showPopUp(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.play, popup.getMenu());

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.play_movies:
                        choicePlay();
                        break;
                    case R.id.play_trailer:
                        playTrailer(movieResult.getVideoTrailer());
                        break;
                    default:
                        break;
                }

                return true;

            }
        });

        popup.show();
    }

    /**
     * Appends the package name as "&c=" and loads the results into the related-movies adapter.
     * Request failures are ignored, which leaves the list empty.
     */
    public void getMoviesData(String url) {

        url = url + "&c=" + Config.PACK_NAME;

        RestAdapter.createAPI().getMovies(url).enqueue(new Callback<MoviesList>() {
            @Override
            public void onResponse(Call<MoviesList> call, Response<MoviesList> response) {

                MoviesList gridList = response.body();
                if (gridList != null) {

                    // sResult is a copy of the response list in the order given to the adapter, so
                    // a tapped position indexes the same movie in both.
                    final List<Result> sResult = new ArrayList<>(gridList.getResult());
                    // Pushes the results into the adapter through onNext with a second argument of
                    // 1.
                    relatedMoviesAdapter.onNext(sResult, 1);
                    // The touch listener is added each time a response arrives; getRelatedMovies
                    // makes one request per screen, so one listener is added.
                    relatedRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(getApplicationContext(), relatedRecyclerView, new RecyclerTouchListener.ClickListener() {
                        @Override
                        public void onClick(View view, final int pos) {
                            // Get Data
                            Result result = sResult.get(pos);
                            // Start Video Detail
                            Intent intent = new Intent(getApplicationContext(), MovieActivity.class);
                            // The clicked movie opens in a new MovieActivity on a cleared task,
                            // which replaces the current screen instead of stacking on it.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            intent.putExtra(EXTRA_DATA, result);
                            startActivity(intent);
                        }

                        @Override
                        public void onLongClick(View view, int pos) {

                        }
                    }));


                }
            }

            @Override
            public void onFailure(Call<MoviesList> call, Throwable t) {

            }
        });
    }

    /**
     * Runs after movieTitle is set, because the related-movies search uses the title as its query.
     */
    public void getRelatedMovies() {
        // Sets up a horizontal list before the request, so the adapter exists when getMoviesData's
        // callback fills it.
        relatedRecyclerView = (RecyclerView) findViewById(R.id.relatedRecyclerView);
        relatedMoviesAdapter = new MoviesAdapter();

        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);

        relatedRecyclerView.setHasFixedSize(true);
        relatedRecyclerView.setLayoutManager(manager);
        relatedRecyclerView.setAdapter(relatedMoviesAdapter);
        // Searches page 1 with the title percent-encoded, so a title "Up & Away" is sent as
        // "Up%20%26%20Away" and its ampersand cannot split the query.
        getMoviesData(Config.SEARCH_URL + "search&q=" + Uri.encode(movieTitle) + "&abc=" + Config.DEVICE_NAME_ + "&page=1");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The shared CastContext is fetched before super.onCreate, and its session manager is kept
        // in mSessionManager.
        mSessionManager = CastContext.getSharedInstance(this).getSessionManager();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_movie_detail);
        final TextView txtTitle = (TextView) findViewById(R.id.txt_title);
        mProvider = new DrawableProvider(this);
        final TextView txtDescription = (TextView) findViewById(R.id.movDescription);
        final TextView txtStar = (TextView) findViewById(R.id.txtStar);
        final TextView txtGenre = (TextView) findViewById(R.id.txtGenre);
        final TextView txtCountry = (TextView) findViewById(R.id.txtCountry);
        final FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fabPlay);
        nativeAdContainerFirst = (LinearLayout) findViewById(R.id.native_ad_container_first);


        mStarlayout = (FancyButton) this.findViewById(R.id.btn_star);
        mGenreLayout = (FancyButton) this.findViewById(R.id.btn_genre);
        mCountrylayout = (FancyButton) this.findViewById(R.id.btn_country);
        mDownlayout = (FancyButton) this.findViewById(R.id.btn_down);


        // The star button gets no listener here; only the genre, country and download buttons use
        // myLayoutLister.
        mGenreLayout.setOnClickListener(myLayoutLister);
        mCountrylayout.setOnClickListener(myLayoutLister);
        mDownlayout.setOnClickListener(myLayoutLister);

        // Get Movie Data
        movieResult = (Result) getIntent().getSerializableExtra(EXTRA_DATA);
        // Every display string comes from the Result in the intent, so a missing EXTRA_DATA fails
        // on this first dereference.
        movieTitle = movieResult.getVideoTitle();
        movieImage = movieResult.getVideoUrl();
        movieId = movieResult.getCatId();
        movieDesc = movieResult.getVideoDescription();
        movieStars = movieResult.getVideoRating();
        movieCountry = movieResult.getVideoCountry();
        // Only the first comma-separated entry is kept, so "USA,UK" becomes "USA"; the genre below
        // is cut the same way.
        movieCountry = movieCountry.split(",")[0];
        movieGenre = movieResult.getCategoryName();
        movieGenre = movieGenre.split(",")[0];
        RelativeLayout downLayout = (RelativeLayout) findViewById(R.id.down_layout);
        // The download area is hidden only when the token is a YouTube link and
        // Config.MESSAGE_STATUS is not "good" at the same time.
        if (movieResult.getVideoToken().contains("vnd.youtube") && !Config.MESSAGE_STATUS.equals("good")) {
            downLayout.setVisibility(View.GONE);
        }


        // setSearchView must run before onCreateOptionsMenu, which attaches searchView to the
        // search menu item.
        setSearchView();

        // Declaring ToolBar
        toolbar.setTitle("");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });

        // Backdrop and star rating
        loadBackdrop();
        // The rating shows "N/A" for an empty string and otherwise appends "/10", so "7.5" is
        // shown as "7.5/10".
        txtStar.setText("N/A");
        if (!movieStars.equals("")) {
            txtStar.setText(movieStars + "/10");
        }
        // set Genre
        txtGenre.setText(movieGenre);
        // set Country
        txtCountry.setText(movieCountry);
        // Titles and descriptions may contain HTML markup, so both are rendered through
        // Html.fromHtml.
        txtTitle.setText(Html.fromHtml(movieTitle));
        setMovieActor();
        setMovieDirector();


        // Set Description
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            txtDescription.setText(Html.fromHtml(movieDesc, Html.FROM_HTML_MODE_LEGACY));
        } else {
            txtDescription.setText(Html.fromHtml(movieDesc));
        }

        // ProgressDialog
        dialog = new ProgressDialog(this);
        initDialogProperty();

        fab.setOnClickListener(mPlayVideoLister);

        // Get Related Movies
        getRelatedMovies();


        // Playback starts as LOCAL. Cast setup runs only when Play services is available, and
        // picks up a session that was already running through getCurrentCastSession.
        mLocation = PlaybackLocation.LOCAL;
        if (checkPlayServices()) {
            setupCastListener();
            mCastContext = CastContext.getSharedInstance(this);
            mCastContext.registerLifecycleCallbacksBeforeIceCreamSandwich(this, savedInstanceState);
            mCastSession = mCastContext.getSessionManager().getCurrentCastSession();
        }

        // The ad is requested last, after all movie content is bound; the fbnativeAdFirst argument
        // is passed as the second parameter.
        showNativeAd(nativeAdContainerFirst, fbnativeAdFirst);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);

        // The cast button is added only when Play services is available; invalidateOptionsMenu
        // from the session listener reruns this method.
        if (checkPlayServices()) {
            mediaRouteMenuItem = CastButtonFactory.setUpMediaRouteButton(this.getApplicationContext(), menu, R.id.media_route_menu_item);
        }

        MenuItem item = menu.findItem(R.id.action_search);
        // searchView was set in onCreate by setSearchView, so it already exists when the menu is
        // built.
        searchView.setMenuItem(item);
        return true;
    }


    @Override
    protected void onResume() {
        Log.d(TAG, "onResume() was called");
        // Registers the session listener and recomputes mLocation from the stored session on every
        // resume, so a session that connected or dropped while the activity was away takes effect.
        if (checkPlayServices()) {
            mCastContext.getSessionManager().addSessionManagerListener(
                    mSessionManagerListener, CastSession.class);
            if (mCastSession != null && mCastSession.isConnected()) {
                Log.d(TAG, "CAST IS RECONNECTED");

                mLocation = PlaybackLocation.REMOTE;
            } else {
                Log.d(TAG, "CAST IS DISCONNECTED");
                mLocation = PlaybackLocation.LOCAL;

            }
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // mCastContext is null when Play services was missing in onCreate, so removal is guarded.
        if (mCastContext != null) {
            mCastContext.getSessionManager().removeSessionManagerListener(
                    mSessionManagerListener, CastSession.class);
        }
        super.onDestroy();
    }

    // Start My Setter

    public void setMovieActor() {

        // Splits the actor string on commas without trimming, so "A, B" gives "A" and " B". An
        // empty string splits to one empty entry, which hides the label and list.
        actorRecyclerView = (RecyclerView) findViewById(R.id.movActorsDetail);
        TextView textAct = (TextView) findViewById(R.id.movActors);

        movieActor = movieResult.getSongThemes();
        String[] weAll = movieActor.split(",");
        // No actors
        if (weAll[0].equals("")) {
            textAct.setVisibility(View.GONE);
            actorRecyclerView.setVisibility(View.GONE);

        }

        final ArrayList<String> myList = new ArrayList<>();

        Collections.addAll(myList, weAll);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        actorRecyclerView.setHasFixedSize(true);
        actorRecyclerView.setLayoutManager(layoutManager);

        CatsAdapter adapter = new CatsAdapter(myList);
        actorRecyclerView.setAdapter(adapter);
        // Tapping an actor opens GridActivity with that name as the query and "actor" as the type.
        actorRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, actorRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                String clickedActor = myList.get(position);
                // Search by actor
                Intent intent = new Intent(getApplicationContext(), GridActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("strQuery", clickedActor);
                intent.putExtra("strType", "actor");
                startActivity(intent);

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));

    }

    public void setMovieDirector() {
        // Same steps as setMovieActor, but for the production string, and taps search with the
        // type "director".
        directorRecyclerView = (RecyclerView) findViewById(R.id.movDirectorDetail);
        TextView textDir = (TextView) findViewById(R.id.movDirector);

        movieDirector = movieResult.getSongProduction();
        // An empty string yields a single empty entry, and that empty first entry hides the label
        // and the list.
        String[] weAll = movieDirector.split(",");
        // No directors
        if (weAll[0].equals("")) {
            textDir.setVisibility(View.GONE);
            directorRecyclerView.setVisibility(View.GONE);

        }

        final ArrayList<String> myList = new ArrayList<>();

        Collections.addAll(myList, weAll);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        directorRecyclerView.setHasFixedSize(true);
        directorRecyclerView.setLayoutManager(layoutManager);

        CatsAdapter adapter = new CatsAdapter(myList);
        directorRecyclerView.setAdapter(adapter);
        directorRecyclerView.addOnItemTouchListener(new RecyclerTouchListener(this, directorRecyclerView, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                String clickedDirector = myList.get(position);
                // Search by director
                Intent intent = new Intent(getApplicationContext(), GridActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("strQuery", clickedDirector);
                intent.putExtra("strType", "director");
                startActivity(intent);

            }

            @Override
            public void onLongClick(View view, int position) {

            }
        }));
    }

    public void setSearchView() {
        // Enables voice search and ellipsized suggestions; the search bar is opened from the menu
        // item bound in onCreateOptionsMenu.
        searchView = (MaterialSearchView) findViewById(R.id.search_view_detail);
        searchView.setVoiceSearch(true);
        searchView.setCursorDrawable(R.drawable.custom_cursor);
        searchView.setEllipsize(true);
        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // A submitted query opens GridActivity with the type "search". Returning false
                // leaves the search view to its default handling, and text changes are ignored.
                if (query != null) {
                    Intent intent = new Intent(getApplicationContext(), GridActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("strQuery", query);
                    intent.putExtra("strType", "search");
                    startActivity(intent);
                }
                return false;
            }
        });

        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {
            }

            @Override
            public void onSearchViewClosed() {
            }
        });
    }

}
