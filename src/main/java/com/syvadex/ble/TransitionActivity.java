/*
 * Splash screen that fades in a guide image over two seconds. Through TransitionListener, it moves
 * on to the device scan screen when the fade ends.
 */
package com.syvadex.ble;

import android.app.Activity;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

public class TransitionActivity extends Activity {

    @Override
  	protected void onCreate(Bundle savedInstanceState) {
  		super.onCreate(savedInstanceState);
  		setContentView(R.layout.activity_transtion);

  		final LinearLayout guidePicture = (LinearLayout)findViewById(R.id.guide_picture);

  		Animation fadeIn = AnimationUtils.loadAnimation(TransitionActivity.this, R.anim.welcome_fade_in);
  		// This duration replaces the one in the loaded animation resource.
  		fadeIn.setDuration(2000);
  		guidePicture.startAnimation(fadeIn);
  		
  		fadeIn.setAnimationListener(new TransitionListener(this));
  	}

}
