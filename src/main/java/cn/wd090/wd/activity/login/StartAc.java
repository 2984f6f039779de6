/*
 * Shows a welcome layout for 1.5 seconds, then opens MainAc if a token is stored and SplashAc if
 * not. The timer starts in onCreate and is cancelled in onDestroy.
 */
package cn.wd090.wd.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;

import cn.wd090.wd.R;
import cn.wd090.wd.activity.main.MainAc;
import cn.wd090.wd.utils.SPFUtils;
import cn.wd090.wd.utils.StrUtils;

/**
 * 欢迎界面
 */
public class StartAc extends Activity {
	private TimeCount count;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_start);
		// 1500 ms in total with 1000 ms ticks; onTick is empty, so only onFinish does anything.
		count = new TimeCount(1500, 1000);
		count.start();
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops onFinish from starting a new screen after the user has already left
		// this one.
		count.cancel();
		super.onDestroy();
	}
	

	private class TimeCount extends CountDownTimer {
		public TimeCount(long mill, long countDownInterval) {
			super(mill, countDownInterval);
		}

		public void onFinish() {// 当倒计时结束时候执行
			// The token is read when the timer ends, not when the activity is created.
			if(StrUtils.isNull(SPFUtils.getToken(StartAc.this))){
				Intent intent = new Intent(StartAc.this,
						SplashAc.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in, R.anim.alpha_out);
				finish();
			}else{
				Intent intent = new Intent(StartAc.this,
						MainAc.class);
				startActivity(intent);
				overridePendingTransition(R.anim.push_right_in, R.anim.alpha_out);
				finish();
			}
		}

		public void onTick(long millisUntilFinished) {// 计时过程执行的动作
		}
	}
}
