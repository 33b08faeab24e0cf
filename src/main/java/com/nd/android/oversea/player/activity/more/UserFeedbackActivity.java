/*
 * Feedback form with a required content box and an optional email box. On submit, sendFeedBack
 * saves a UserFeedbackBean locally through UserFeedbackProvider. When the network is available it
 * also starts PostFeedBackTask, which gets only an empty string as its argument. The title's
 * operate button opens UserFeedbackReplyActivity to show replies.
 */
package com.nd.android.oversea.player.activity.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.android.oversea.player.R;
import com.nd.android.oversea.player.activity.base.BaseContentActivity;
import com.nd.android.oversea.player.model.bean.UserFeedbackBean;
import com.nd.android.oversea.player.provider.UserFeedbackProvider;
import com.nd.android.oversea.player.sessionmanage.SessionManage;
import com.nd.android.oversea.player.task.PostFeedBackTask;
import com.nd.android.oversea.player.util.ActivityMethodUtility;
import com.nd.android.oversea.player.util.TelephoneUtil;
import com.nd.android.oversea.player.util.TheUtility;

/**
 * 用户反馈意见
 */
public class UserFeedbackActivity extends BaseContentActivity
{
    protected TextView mTitleView;
    protected TextView mOperateView;
    protected EditText mContentView;
    protected EditText mEmailView;
    protected TextView mSubmitView;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The layout is set before super.onCreate and the view lookups, so findAllViews finds the
        // views.
        setContentView(R.layout.more_user_feedback);
        super.onCreate(savedInstanceState);
        findAllViews();
        initTitle();
        initFeedbackReply();
        initContentView();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    private void findAllViews()
    {
        mTitleView = (TextView) findViewById(R.id.top_title);
        mOperateView = (TextView) findViewById(R.id.common_operate);
        mContentView = (EditText) findViewById(R.id.feedback_content);
        mEmailView = (EditText) findViewById(R.id.feedback_email);
        mSubmitView = (TextView) findViewById(R.id.feedback_confirm);
    }

    private void initTitle()
    {
        mTitleView.setText(R.string.user_feedback_title);
    }

    private void initFeedbackReply()
    {
        // The title's common operate button is turned into the entry point to the reply screen.
        mOperateView.setBackgroundResource(R.drawable.feed_msg_selector);

        mOperateView.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Intent intent = new Intent(mContext, UserFeedbackReplyActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initContentView()
    {
        mSubmitView.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                try
                {
                    String email = mEmailView.getText().toString();
                    String content = mContentView.getText().toString();

                    // Only an exactly empty text is rejected; whitespace such as " " counts as
                    // content and is sent.
                    if ("".equals(content))
                    {
                        TheUtility.showDownloadTip(mContext,R.string.user_feedback_content_miss);
                        mContentView.requestFocus();                
                    }
                    else
                    {
                        sendFeedBack(email, content);
                        ActivityMethodUtility.hideInputMethod(mContext, mSubmitView);
                        // The success tip shows even when saving failed, because sendFeedBack
                        // catches its own exceptions and reports nothing back.
                        TheUtility.showDownloadTip(mContext,R.string.user_feedback_send_success);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 发送用户反馈信息
     */
    protected void sendFeedBack(String email, String content)
    {
        try
        {
            UserFeedbackBean bean = new UserFeedbackBean();
            // Feedback without a logged-in user is stored with an empty user id.
            if (SessionManage.getSessionUserInfo() != null)
            {
                bean.setUser(SessionManage.getSessionUserInfo().getUserId());
            }
            else
            {
                bean.setUser("");
            }
            bean.setEMail(email);
            bean.setContent(content);

            // The feedback is saved before any network check, so it is kept even when offline; in
            // that case nothing is posted at this point.
            UserFeedbackProvider.insertUserFeedback(bean, mContext);

            if (TelephoneUtil.isNetworkAvailable(mContext))
            {
                PostFeedBackTask task = new PostFeedBackTask(getApplicationContext());
                // The task gets no feedback data, only an empty string, and runs with the
                // application context rather than this activity.
                task.execute("");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
