package com.solnonix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import com.umeng.analytics.MobclickAgent;

public class TutorialBaseActivity extends Activity {

	protected void closeScreen() {
		finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	protected void openUserGuide() {
		Intent intent = new Intent(this, TutorialDetailDialogActvivity_.class);
		intent.putExtra("title", "User Guide");
		intent.putExtra("content_uri", String.format("file:///android_asset/%s.html", "user_guide"));
		startActivity(intent);
	}

	protected void openFaq() {
		Intent intent = new Intent(this, TutorialDetailDialogActvivity_.class);
		intent.putExtra("title", "F.A.Q");
		intent.putExtra("content_uri", String.format("file:///android_asset/%s.html", "faq"));
		startActivity(intent);
	}

	protected void openIntendedUse() {
		Intent intent = new Intent(this, TutorialDetailDialogActvivity_.class);
		intent.putExtra("title", "Intented Use");
		intent.putExtra("content_uri", String.format("file:///android_asset/%s.html", "intended_use"));
		startActivity(intent);
	}

	protected void openUnitSpecs() {
		Intent intent = new Intent(this, TutorialDetailDialogActvivity_.class);
		intent.putExtra("title", "Unit Specs");
		intent.putExtra("content_uri", String.format("file:///android_asset/%s.html", "unitspecs"));
		startActivity(intent);
	}

	protected void openWarranty() {
		Intent intent = new Intent(this, TutorialDetailDialogActvivity_.class);
		intent.putExtra("title", "Warranty");
		intent.putExtra("content_uri", String.format("file:///android_asset/%s.html", "warranty"));
		startActivity(intent);
	}

	/**
	 * Back behaves exactly like closeScreen, so back and the close button leave with the same
	 * animation.
	 */
	@Override
	public void onBackPressed() {
		finish();
		this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tutorial);
		// Keeps the soft keyboard hidden when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		MobclickAgent.onError(this);
	}

}
