/*
 * Shows an exit confirmation screen over a themed background. The cancel button closes it with no
 * result; the exit button closes it with RESULT_OK, which MainActivity treats as the signal to
 * stop music and finish.
 */
package com.tormero.aartisangrah.act;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import res.ArrayRes;
import res.IdRes;
import res.LayoutRes;

public class ActAppExit extends AppCompatActivity {

    private Button exitButton;
    private Button cancelButton;
    private RelativeLayout backgroundLayout;

    private void initViews() {
        exitButton = (Button) findViewById(IdRes.btn_exit);
        cancelButton = (Button) findViewById(IdRes.btn_cancel);
        backgroundLayout = (RelativeLayout) findViewById(IdRes.background);

        // The background is picked by index from the backgrounds array, using the theme index that
        // MainActivity holds statically. That value must be a valid index into the array. The
        // typed array is recycled once the drawable has been read.
        TypedArray backgrounds = getResources().obtainTypedArray(ArrayRes.backgrounds);
        backgroundLayout.setBackground(backgrounds.getDrawable(MainActivity.selectedTheme));
        backgrounds.recycle();

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoCancel(view);
            }
        });

        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoExit(view);
            }
        });
    }

    /**
     * Finishing without calling setResult leaves the result as RESULT_CANCELED, so MainActivity
     * does nothing.
     */
    public void gotoCancel(View view) {
        finish();
    }

    public void gotoExit(View view) {
        // Return result to MainActivity to trigger cleanup and exit
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(LayoutRes.app_exit);

        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
