/*
 * Shows the stored security question and, when the typed answer equals the stored answer, displays
 * the saved password text in a dialog. onCreate reads everything from the private SYSTEM_SETTING
 * preferences. The stored question index picks an entry from the pwd_question array. On each click
 * the confirm button reads PWD_ANSWER again and compares the EditText with it.
 */
package com.nd.android.oversea.player.activity.more;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.oversea.player.R;

/**
 * 功 能： 密码查询页面 用户设置问题与答案后，通过输入正确的问题答案找到设置的密码
 */
public class FindPwdActivity extends Activity {

	public static final String TAG = "FindPwdActivity";
	/**
	 * Public preference key whose stored string becomes the success dialog's message.
	 */
	public static final String PWD_ENC = "pwd_enc";
	private static final String PWD_ANSWER = "pwd_answer";
	private SharedPreferences sp;
	private Context mContext;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pwd_find);
		mContext = this;
		// 获得SystemSetting对象--sp
		sp = this.getSharedPreferences("SYSTEM_SETTING",
				MODE_PRIVATE);
		// 上一页
		TextView mBackView = (TextView) this.findViewById(R.id.common_back);
		if (mBackView != null) {
			mBackView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					FindPwdActivity.this.finish();
				}
			});
		}
		// 载入问题
		TextView questionView = (TextView) this.findViewById(R.id.textView2);
		String[] questions = mContext.getResources().getStringArray(
				R.array.pwd_question);
		// With no stored index the first question of the array is shown.
		int questionIndex = sp.getInt("pwd_question_index", 0);
		questionView.setText(questions[questionIndex]);
		// 答案
		final EditText editText = (EditText) this.findViewById(R.id.editText1);
		// 确认
		Button button = (Button) this.findViewById(R.id.button1);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Read on every click rather than once in onCreate, so the latest stored answer is
				// compared.
				String pwdAnswer = sp.getString(PWD_ANSWER, "");
				String textValue = editText.getText().toString();
				// An answer that was never stored reads back as the default "", and the second
				// test stops an empty input from matching it.
				if (pwdAnswer.equals(textValue) && !pwdAnswer.equals("")) {
					new AlertDialog.Builder(mContext)
							.setTitle(R.string.pwd_find_success_title)
							.setMessage(sp.getString(PWD_ENC, ""))
							.setNegativeButton(R.string.common_button_confirm,
									null).show();
				} else {
					Toast.makeText(mContext, R.string.pwd_set_answer_error,
							Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

}
