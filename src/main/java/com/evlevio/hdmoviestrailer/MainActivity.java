package com.evlevio.hdmoviestrailer;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * The home screen: every movie of the server (a search with an empty query), after the server's
 * popup message when it asks for one.
 */
public class MainActivity extends GridActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra(EXTRA_TYPE, "search").putExtra(EXTRA_QUERY, "");
        super.onCreate(savedInstanceState);
        setTitle(R.string.app_name);

        if (Config.SHOW_POP_MSG) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setMessage(Config.INFO_MESSAGE)
                    .setNegativeButton("Close", null);
            if (!Config.INFO_LINK.isEmpty()) {
                builder.setPositiveButton("Open", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Config.INFO_LINK)));
                    }
                });
            }
            builder.show();
        }
    }
}
