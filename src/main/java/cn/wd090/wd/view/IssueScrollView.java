/*
 * A ScrollView whose scrolling can be switched off with setIssue(true). While the flag is set,
 * events other than ACTION_UP skip ScrollView's intercept logic, and ACTION_MOVE skips its touch
 * handling, so drags do not scroll. An ACTION_UP in either method clears the flag, so the block
 * lasts only until the next finger lift this view sees.
 */
package cn.wd090.wd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class IssueScrollView extends ScrollView {

    private boolean issue = false;


    public IssueScrollView(Context context) {
        super(context);
    }

    public IssueScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IssueScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean flag = false;

        // An UP both clears the flag and still goes to ScrollView, so the gesture ends normally.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            issue = false;
            flag = super.onInterceptTouchEvent(ev);
        } else {
            if (!issue) {
                flag = super.onInterceptTouchEvent(ev);
            }
        }

        return flag;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean flag = false;
        switch (ev.getAction()) {
            // ACTION_UP falls through to default, so after the flag is cleared ScrollView still
            // handles the event; DOWN and other actions are always passed on.
            case MotionEvent.ACTION_UP:
                issue = false;
            default:
                flag = super.onTouchEvent(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!issue) {
                    flag = super.onTouchEvent(ev);
                }
                break;
        }


        return flag;
    }

    /**
     * 是否禁用滑动
     *
     * @param issue
     */
    public void setIssue(boolean issue) {
        this.issue = issue;
    }


}
