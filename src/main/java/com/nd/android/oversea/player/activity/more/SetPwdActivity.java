/*
 * Lets the user set a password together with a recovery question and answer, all saved to the
 * private SYSTEM_SETTING preferences. The question list comes from the pwd_question array
 * resource, and the selected position is stored rather than its text, so reordering that array
 * changes which question a saved index refers to. The password is stored under the key constant
 * FindPwdActivity.PWD_ENC.
 */
package com.nd.android.oversea.player.activity.more;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.nd.android.oversea.player.R;

/**
 * 功 能： 密码设置页面 设置视频加密密码及找回密码用的问题与答案（FindPwdActivity读取）
 */
public class SetPwdActivity extends Activity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pwd_set);
		final SharedPreferences sp = getSharedPreferences("SYSTEM_SETTING", MODE_PRIVATE);
		findViewById(R.id.common_back).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		final Spinner question = (Spinner) findViewById(R.id.spinner1);
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.pwd_question,
				android.R.layout.simple_spinner_item);
		question.setAdapter(adapter);
		final EditText pwd = (EditText) findViewById(R.id.editText1);
		final EditText confirm = (EditText) findViewById(R.id.editText2);
		final EditText answer = (EditText) findViewById(R.id.editText3);
		findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String password = pwd.getText().toString();
				String answerText = answer.getText().toString();
				// The empty check runs before the confirmation match, so only one toast shows per
				// tap; an empty answer is rejected even when both passwords match.
				if (password.length() == 0 || answerText.length() == 0) {
					Toast.makeText(SetPwdActivity.this, R.string.pwd_set_empty, Toast.LENGTH_SHORT).show();
				} else if (!password.equals(confirm.getText().toString())) {
					Toast.makeText(SetPwdActivity.this, R.string.pwd_set_confirm, Toast.LENGTH_SHORT).show();
				} else {
					// commit writes synchronously, so the values are stored before the success
					// toast and finish.
					sp.edit().putString(FindPwdActivity.PWD_ENC, password)
							.putInt("pwd_question_index", question.getSelectedItemPosition())
							.putString("pwd_answer", answerText).commit();
					Toast.makeText(SetPwdActivity.this, R.string.pwd_set_success, Toast.LENGTH_SHORT).show();
					finish();
				}
			}
		});
	}
}
