/*
 * Shows a thought passed in the data extra, turning each occurrence of the text enter into a line
 * break, and offers a share button for it. The raw text is saved to the thoughtOfTheDay preference
 * on each create and new intent. MainActivity reads that preference back for its first drawer
 * item.
 */
package com.tormero.aartisangrah.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.tabs.TabLayout;

import res.IdRes;
import res.LayoutRes;
import res.StringRes;

import app.util.AppUtils;

import ui.rater.BaseRateActivity;

public class Thought extends BaseRateActivity {

    private Toolbar toolbar;
    private TabLayout tabLayout;
    private TextView headerView;
    private TextView thoughtText;
    private TextView titleView;
    ImageView hiddenImage;
    ImageView shareButton;

    private void saveThought(String thought) {
        AppUtils.setStringPref(this, "thoughtOfTheDay", thought);
    }

    /**
     * Looks up the views again on each call, so onNewIntent can reuse this method. The share
     * listener is rebound to the new text each time.
     */
    private void showThought(final String text) {
        hiddenImage = (ImageView) findViewById(IdRes.hidden_image);
        hiddenImage.setVisibility(View.GONE);

        headerView = (TextView) findViewById(IdRes.title_header);
        headerView.setTypeface(typeface);

        thoughtText = (TextView) findViewById(IdRes.lesson_text);
        thoughtText.setTypeface(typeface);
        thoughtText.setText(text);

        shareButton = (ImageView) findViewById(IdRes.share_button);
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareThought(text);
            }
        });
    }

    /**
     * The shared text is the thought title in parentheses, a blank line, the thought and a
     * newline. The last argument is passed to shareApp as a package name.
     */
    private void shareThought(String thought) {
        AppUtils.shareApp(this, "(" + (getResources().getString(StringRes.title_thought_of_the_day))
                + ") \n\n" + thought + "\n", "com.whatsapp");
    }

    @Override
    public void onBackPressed() {
        // Back always closes this screen.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.thought_of_the_day);
        String stringExtra = getIntent().getStringExtra("data");
        // The stored copy keeps the enter markers; only the displayed text is converted. For
        // example, oneentertwo is shown as one and two on separate lines.
        saveThought(stringExtra);
        final String str = stringExtra.replace("enter", "\n");
        toolbar = (Toolbar) findViewById(IdRes.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tabLayout = (TabLayout) findViewById(IdRes.tabs);
        tabLayout.setVisibility(View.GONE);
        titleView = (TextView) findViewById(IdRes.title);
        titleView.setText(getResources().getString(StringRes.title_thought_of_the_day));
        titleView.setTypeface(typeface);
        showThought(str);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String stringExtra = intent.getStringExtra("data");
        saveThought(stringExtra);
        // Saves the new raw text and redraws it with the same enter-to-newline conversion as
        // onCreate.
        showThought(stringExtra.replace("enter", "\n"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        finish();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
