package com.qb.xiangdaikuan;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * The splash: shows the logo for a moment, then opens MainActivity and closes.
 */
public class WelcomeActivity extends AppCompatActivity {

    @BindView(R.id.splogo)
    ImageView imageView;

    private final Handler handler = new Handler();
    private final Runnable openMain = new Runnable() {
        @Override
        public void run() {
            startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ButterKnife.bind(this);
        imageView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.fade_in));
        handler.postDelayed(openMain, 2000);
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash early (back) does not open the main page afterwards
        handler.removeCallbacks(openMain);
        super.onDestroy();
    }
}
