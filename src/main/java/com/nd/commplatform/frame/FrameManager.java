/*
 * Static entry point for moving between frame pages. It holds one ContentNavigator as
 * controlCenter and a map of ParamStore objects by ID. Most methods hide the soft keyboard, store
 * the given ParamStore, delegate to the navigator, and do nothing when no navigator is set.
 * launchView instead starts the hosting activity when there is no navigator, passing the category
 * and view IDs as extras. setControlCenter(null) also drops every stored ParamStore.
 */
package com.nd.commplatform.frame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.Display;
import android.view.inputmethod.InputMethodManager;

import com.nd.commplatform.activity.SNSControlCenterActivity;

import java.util.HashMap;

public class FrameManager {
    /**
     * The extra keys under which launchView passes the view and category IDs to the started
     * activity.
     */
    public static final String EXTRA_VIEW     = "intent_view";
    public static final String EXTRA_CATEGORY = "intent_category";
    /**
     * Created lazily by putContent and set back to null by setControlCenter(null), so readers must
     * allow for null.
     */
    protected static HashMap<Integer, ParamStore> contentsById;
    protected static ContentNavigator controlCenter;

    public static ParamStore getContent(int id) {
        return contentsById == null ? null : contentsById.get(id);
    }

    /**
     * Keyed by the store's own getId(), so a later store with the same id replaces the earlier
     * one. Null is ignored and returned as is.
     */
    public static ParamStore putContent(ParamStore content) {
        if (content != null) {
            if (contentsById == null) {
                contentsById = new HashMap<Integer, ParamStore>();
            }
            contentsById.put(content.getId(), content);
        }
        return content;
    }

    /**
     * Switches the navigator to category and replaces that category's pages with contentId.
     */
    public static void openView(int category, int contentId, ParamStore body) {
        if (null != controlCenter) {
            hideKeyboard();
            putContent(body);
            controlCenter.switchAndShow(category, contentId);
        }
    }

    /**
     * Same as openPage with keepCurrent=true: the current page stays on the stack below the new
     * one.
     */
    public static void showPage(int contentId, ParamStore body) {
        if (null != controlCenter) {
            hideKeyboard();
            putContent(body);
            controlCenter.navigateKeepingCurrent(contentId);
        }
    }

    public static void openPage(int contentId, boolean keepCurrent, ParamStore body) {
        if (null != controlCenter) {
            hideKeyboard();
            putContent(body);
            controlCenter.navigateTo(contentId, keepCurrent);
        }
    }

    public static void startView(Context context, int category, int id,
            ParamStore body) {
        launchView(context, category, id, body, null);
    }

    /**
     * With no navigator, the body is stored and SNSControlCenterActivity is started in a new task
     * with the IDs as extras. A given intent is copied first, keeping its extras but having its
     * class and flags overwritten. With a navigator, openView runs and originalIntent is ignored.
     */
    private static void launchView(Context context, int catId, int viewId,
            ParamStore body, Intent originalIntent) {
        if (null == controlCenter) {
            putContent(body);
            Intent intent = null;
            if (originalIntent != null) {
                intent = new Intent(originalIntent);
            } else {
                intent = new Intent();
            }
            intent.setClass(context, SNSControlCenterActivity.class);
            intent.putExtra(EXTRA_CATEGORY, catId);
            intent.putExtra(EXTRA_VIEW, viewId);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            openView(catId, viewId, body);
        }
    }
    public static void startViewWithIntent(Context context, Intent intent,
            int catId, int viewId) {
        launchView(context, catId, viewId, null, intent);
    }

    /**
     * Passing null also discards every stored ParamStore, without calling releaseParams on them.
     */
    public static void setControlCenter(ContentNavigator center) {
        controlCenter = center;
        if (center == null && contentsById != null) {
            contentsById.clear();
            contentsById = null;
        }
    }

    /**
     * Portrait means height strictly greater than width, so a square display reports false. With
     * no navigator the result is true.
     */
    public static boolean isPortrait() {
        if (controlCenter == null) {
            return true;
        }
        Activity activity = controlCenter.getActivity();
        Display display = activity.getWindow().getWindowManager().getDefaultDisplay();
        return display.getHeight() > display.getWidth();
    }

    public static Intent getCurrentIntent() {
        return controlCenter == null ? null : controlCenter.getActivity().getIntent();
    }

    /**
     * The store's parameter map is released before removal, so on the returned object only its id
     * and two ints remain usable.
     */
    public static ParamStore removeContent(int id) {
        if (contentsById == null) {
            return null;
        } else {
            //将参数数据清空
            ParamStore param = contentsById.get(id);
            if (param != null) {
                param.releaseParams();
            }
            return contentsById.remove(id);
        }
    }

    public static void popUntil(int contentId, ParamStore body) {
        if (null != controlCenter) {
            hideKeyboard();
            putContent(body);
            controlCenter.popUntil(contentId);
        }
    }

    public static void showPreviousView(ParamStore body) {
        Log.d("91SDK", "showPreView");
        if (null != controlCenter) {
            hideKeyboard();
            putContent(body);
            controlCenter.popCurrent();
        } else {
            Log.d("91SDK", "sControlCenter is null");
        }
    }

    public static Activity getCurrentActivity() {
        return null == controlCenter ? null : controlCenter.getActivity();
    }

    /**
     * close the panel directly.
     * 
     * @param contentId
     */
    public static void closePage(int contentId) {
        // Unlike most methods here, it neither hides the keyboard nor stores params. It removes
        // the lowest entry with this ID through removeEntry.
        if (null != controlCenter) {
            controlCenter.removeEntry(contentId);
        }
    }

    public static void switchToId(int id, ParamStore body) {
        if (null != controlCenter) {
            hideKeyboard();
            putContent(body);
            controlCenter.switchToId(id);
        }
    }

    public static int getCurrentId() {
        return controlCenter == null ? -1 : controlCenter.getCurrentId();
    }
 /**
  * contentId is compared with the navigator's current category ID, not with page IDs; see
  * popOrDismiss.
  */
 public static void removePage(int contentId, ParamStore body) {
        
        if (null != controlCenter) {
            putContent(body);
            controlCenter.popOrDismiss(contentId);
        }
        
    }

    /**
     * Does nothing without a navigator. It uses the panel window's token to hide the keyboard.
     */
    public static void hideKeyboard() {
        if (controlCenter != null) {
            InputMethodManager imMgr = (InputMethodManager) controlCenter
                    .getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
            imMgr.hideSoftInputFromWindow(controlCenter.getPanelHelper()
                    .getWindow().getWindowToken(), 0);
        }
    }

    public static void closeControlCenter() {
        if (null != controlCenter) {
            controlCenter.destroy();
        }
    }

    public static void trimStack() {
        if (null != controlCenter) {
            controlCenter.trimStack();
        }
    }
}
