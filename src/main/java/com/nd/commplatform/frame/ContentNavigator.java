/*
 * Keeps one stack of ContentEntry pages per category ID and decides what the panel shows.
 * Navigation methods build entries through ContentFactory, detach the pages they leave, push or
 * pop entries, and pass the new top to attachFrame. attachFrame posts the panel attach about 10 ms
 * later. currentId selects the stack every operation works on. Categories registered with
 * mapIdToTarget get their own stack and start page; any other ID falls back to the shared
 * defaultStack. Entry flag bits decide reuse: MODE_1 makes navigateTo push a fresh copy, and
 * MODE_2 makes a page be rebuilt when it becomes the top again.
 */
package com.nd.commplatform.frame;

import android.app.Activity;

import com.nd.commplatform.storage.FlagStore;
import com.nd.commplatform.storage.AppConfig;
import com.nd.commplatform.storage.ErrorHandler;
import com.nd.commplatform.widget.NdFrameInnerContent;
import com.nd.commplatform.widget.NdPlatformPanelHelper;

import java.util.HashMap;
import java.util.Stack;

/**
 * Stack changes happen at once on the calling thread, while the matching panel attach runs later
 * from a Runnable posted to the panel window.
 */
public class ContentNavigator {

	// 当前ＩＤ
	protected int currentId = -1;
	
	//为activity上下文中的内容管理
	protected Activity activity;

	// 弹出框对象
	protected NdPlatformPanelHelper panelHelper;

	//ＩＤ堆栈
	protected Stack<ContentEntry> defaultStack;
	
	// 堆栈列表
	protected HashMap<Integer, Stack<ContentEntry>> stacksById;

	//ID与目标的对应关系
	protected HashMap<Integer, Integer> idToTarget;

	/**
	 * All collections start empty. Until mapIdToTarget adds a category, every call lands on
	 * defaultStack because getStack falls back to it.
	 */
	public ContentNavigator(Activity activity, NdPlatformPanelHelper panelHelper) {
		this.activity = activity;
		this.panelHelper = panelHelper;
		
		idToTarget = new HashMap<Integer, Integer>();
		stacksById = new HashMap<Integer, Stack<ContentEntry>>();
		defaultStack = new Stack<ContentEntry>();
		
	}
	
    /**
     * Calls ErrorHandler.handle only when FlagStore has flag 1 with value 0 and has no flag 3; any
     * other combination does nothing. destroy calls this just before it sets FlagStore.instance to
     * null.
     */
    private void maybeReportStart(){
        if ( FlagStore.hasFlag(1)) {
            if (FlagStore.getFlag(1) == 0) {
                if ( ! FlagStore.hasFlag(3)) {
                    ErrorHandler.handle(getActivity());
                }
            }
        }
    }
    
    /**
     * 出栈并且销毁页面
     * */
	public void popCurrent() {
		// Passing true means popping the last remaining page closes the whole frame through
		// destroy. removeEntry instead uses popFrame(false), which keeps the last page.
		popFrame(true);
	}

	/**
	 * * 切换当前ＩＤ，显示目标
	 * @param id
	 * 
	 * @param targetId
	 *            
	 * */
	public void switchAndShow(int id, int targetId) {
		// currentId must be set first because replaceAll finds its stack through currentId. The
		// previously current category's stack is left as it was.
		this.currentId = id;
		replaceAll(targetId);
	}

	/**
	 * 替换掉当前页面，跳到目标页
	 * */
	public void replaceAll(int targetId) {
	    // stack is null only after destroy. Before that, getStack returns either the category's
	    // stack or defaultStack.
	    Stack<ContentEntry> stack = getStack(currentId);
        if (stack != null) {
            // The replacement is built before anything is popped, so a null from the factory
            // leaves the current pages intact.
            ContentEntry newContentEntry = createEntry(targetId);

            if (newContentEntry != null) {
                int oldId = -1;
                // 移除掉所有ＩＤ
                while (!stack.isEmpty()) {
                    // Pops run top-down, so the first entry popped is the page on screen. For
                    // example, with stack [1001, 1002], oldId becomes 1002, and both pages are
                    // detached with MODE_1.
                    ContentEntry oldTop = stack.pop();
                    // 记下原栈顶（当前显示页）的ＩＤ
                    if (oldId == -1) {
                        oldId = oldTop.getFrameId();
                    }
                    
                    oldTop.getContent().detach(ContentEntry.MODE_1);
                }

                // 放进堆栈并且主动显示
                stack.clear();
                stack.push(newContentEntry);
                // forward is true, and the transition uses the page that was on screen. If the
                // stack was already empty, oldId stays -1.
                attachFrame(newContentEntry, oldId, true, 0);
            }
        }
	}

	/**
	 * 跳到相应页面相应的页面
	 * */
	public void navigateTo(int newID, boolean keepCurrent) {
	    // Whether newID is already in the stack decides the path. If absent, a new entry is built
	    // and pushed. If present with the MODE_1 bit, a fresh copy is pushed on top. If present
	    // without MODE_1, the page is either refreshed in place when already on top or moved up
	    // from below. keepCurrent decides whether the old top stays on the stack (detached with
	    // MODE_0) or is popped (detached with MODE_1).
	    Stack<ContentEntry> stack = getStack(currentId);
        if (stack != null) {
            int oldID = -1;
            ContentEntry topEntry;
            // findEntry scans from the bottom, so with duplicate IDs this is the lowest matching
            // entry.
            ContentEntry entry = findEntry(newID);

            if (entry == null) {
                ContentEntry newContentEntry = createEntry(newID);

                if (newContentEntry != null) {

                    // On an empty stack there is nothing to detach, and oldID stays -1.
                    if (!stack.isEmpty()) {
                        if (keepCurrent) {
                            topEntry = stack.peek();
                        } else {
                            topEntry = stack.pop();
                        }

                        oldID = topEntry.getFrameId();

                        topEntry.getContent().detach(
                                keepCurrent ? ContentEntry.MODE_0 : ContentEntry.MODE_1);
                    }

                    stack.push(newContentEntry);
                    attachFrame(newContentEntry, oldID, true, 0);
                }
            } else {
                // The ContentEntry constructor sets MODE_1, so unless setFlag changed it, this
                // branch handles every ID already on the stack. The older entry stays below the
                // new copy, unless it was the top and keepCurrent is false.
                if ((entry.getFlag() & ContentEntry.MODE_1) != 0) {
                    // No empty check is needed here: findEntry just found newID in this stack.
                    if (keepCurrent) {
                        topEntry = stack.peek();
                    } else {
                        topEntry = stack.pop();
                    }

                    oldID = topEntry.getFrameId();

                    topEntry.getContent().detach(
                            keepCurrent ? ContentEntry.MODE_0 : ContentEntry.MODE_1);

                    ContentEntry newContentEntry = createEntry(newID);

                    stack.push(newContentEntry);

                    attachFrame(newContentEntry, oldID, true, 0);
                } else if (newID == stack.peek().getFrameId()) {
                    if ((entry.getFlag() & ContentEntry.MODE_2) != 0) {
                        ContentEntry newContentEntry = createEntry(newID);

                        stack.pop().getContent().detach(ContentEntry.MODE_1);

                        stack.push(newContentEntry);

                        attachFrame(newContentEntry, -1, true, 0);
                    }
                } else {
                    // newID is below the top here, so removeEntry takes its loop path and returns
                    // the lowest match without detaching it. A MODE_2 flag then swaps it for a
                    // freshly built entry.
                    ContentEntry newEntry = removeEntry(newID);

                    if ((newEntry.getFlag() & ContentEntry.MODE_2) != 0) {
                        newEntry = createEntry(newID);
                    }
                    if (!stack.isEmpty()) {
                        if (keepCurrent) {
                            topEntry = stack.peek();
                        } else {
                            topEntry = stack.pop();
                        }

                        oldID = topEntry.getFrameId();

                        topEntry.getContent().detach(
                                keepCurrent ? ContentEntry.MODE_0 : ContentEntry.MODE_1);
                    }

                    stack.push(newEntry);

                    // The flag is read after any rebuild. A rebuilt entry has MODE_1 only, and a
                    // reused one reached this branch without MODE_2. So forward evaluates to false
                    // either way.
                    attachFrame(newEntry, oldID,
                            (newEntry.getFlag() & ContentEntry.MODE_2) != 0, 0);
                }
            }

        }
	}

	/**
	 * Returns at once when FrameManager has no navigator. The check is repeated inside the
	 * Runnable because the navigator can be cleared during the 10 ms delay. The Runnable captures
	 * newEntry and oldID, so it attaches exactly that entry even if the stack changes before it
	 * runs.
	 */
	protected void attachFrame(final ContentEntry newEntry, final int oldID,
	        final boolean forward, final int duration) {
	    
		// has the activity been destroyed
		if (FrameManager.getCurrentActivity() == null) {
			return;
		}
		panelHelper.getWindow().postDelayed(new Runnable() {

		    @Override
		    public void run() {
		        if (FrameManager.getCurrentActivity() != null) {
		            panelHelper.attach(newEntry.getContent(), forward,
		                    oldID);
		        }
		    }
		}, 10);
	}

    /**
     * With one page or none left, exit=true destroys the frame and exit=false does nothing.
     * Otherwise the top is popped and detached, and the page below is reattached; a MODE_2 page is
     * first rebuilt and shown with forward=true. Example: in [1001, 1002 (flag 2), 1003], popping
     * 1003 rebuilds 1002 and attaches it with oldID 1003.
     */
    public void popFrame(boolean exit) {
        Stack<ContentEntry> stack = getStack(currentId);
        if (stack != null) {
            if (stack.size() <= 1) {
                if (exit) {
                    destroy();
                }
            } else {
                ContentEntry topEntry = stack.pop();

                int oldID = topEntry.getFrameId();

                topEntry.getContent().detach(ContentEntry.MODE_1);

                ContentEntry newTop = stack.peek();

                boolean forward = false;

                if ((newTop.getFlag() & ContentEntry.MODE_2) != 0) {
                    stack.pop();
                    stack.push(createEntry(newTop.getFrameId()));

                    newTop = stack.peek();

                    forward = true;
                }

                attachFrame(newTop, oldID, forward, 0);
            }
        }
    }

	public Activity getActivity() {
		return activity;
	}

	/**
	 * Pops and detaches pages until the top's ID equals frameId, keeping the first top's ID for
	 * the transition. Example: [1001, 1002, 1003] with frameId 1001 pops 1003 and 1002, then
	 * attaches 1001 with oldId 1003. If frameId is absent, the stack empties and replaceAll builds
	 * it alone. If it is already on top, it is reattached anyway.
	 */
	public void popUntil(int frameId) {
	    Stack<ContentEntry> stack = getStack(currentId);

        if (null != stack) {
            ContentEntry topEntry;
            int tmpOldId = -1;

            while (!stack.isEmpty()) {
                topEntry = stack.peek();

                if (tmpOldId == -1) {
                    tmpOldId = topEntry.getFrameId();
                }

                if (topEntry.getFrameId() == frameId) {
                    break;
                }
                topEntry = stack.pop();

                topEntry.getContent().detach(ContentEntry.MODE_1);

            }
            if (stack.isEmpty()) {
                replaceAll(frameId);
            } else {
                topEntry = stack.peek();
                boolean forward = false;
                if ((topEntry.getFlag() & ContentEntry.MODE_2) != 0) {
                    stack.pop();
                    stack.push(createEntry(topEntry.getFrameId()));
                    topEntry = stack.peek();
                    forward = true;
                }
                attachFrame(topEntry, tmpOldId, forward, 0);
            }
        }
	}

	/**
	 * Registers a category's start page for switchToId and gives it a new empty stack. Calling it
	 * again for the same id replaces that stack, discarding its entries without calling detach on
	 * them.
	 */
	public void mapIdToTarget(int id, int targetId) {
		idToTarget.put(id, targetId);
		stacksById.put(id, new Stack<ContentEntry>());
	}

	public int getCurrentId() {
		return currentId;
	}

	public void navigateKeepingCurrent(int newID) {
	    navigateTo(newID, true);
	}

	/**
	 * Returns null when ContentFactory has no case for newId. A non-null entry starts with flag
	 * MODE_1.
	 */
	protected ContentEntry createEntry(int newId) {
		NdFrameInnerContent newContent = ContentFactory.createContent(activity, newId);
		return newContent != null ? new ContentEntry(newId, newContent) : null;
	}

	/**
	 * Keeps only entries whose ID equals the top's ID, iterating downward so removals do not shift
	 * indices still to be visited. Example: [1001, 1002, 1001] becomes [1001, 1001]. Removed pages
	 * are not detached and nothing is reattached.
	 */
	public void trimStack() {
		Stack<ContentEntry> stack = getStack(currentId);
		if (stack != null && stack.size() > 1) {
			ContentEntry top = stack.peek();
			for (int i = stack.size() - 1; i >= 0; i--) {
				if (stack.elementAt(i).getFrameId() != top.getFrameId()) {
					stack.remove(i);
				}
			}
		}
	}

	/**
	 * Null when the stack is empty or destroy has run.
	 */
	public NdFrameInnerContent getCurrentContent() {
		Stack<ContentEntry> stack = getStack(currentId);
		return stack != null && !stack.isEmpty() ? stack.peek().getContent()
				: null;
	}

	/**
	 * Switching to the current id does nothing. Otherwise the target category's saved top is
	 * reattached with oldID -1 and forward=false. If that stack is empty, the start page
	 * registered by mapIdToTarget is built through replaceAll.
	 */
	public void switchToId(int id) {
		int oldId = currentId;
		currentId = id;

		if (oldId != id) {
			Stack<ContentEntry> stack = getStack(currentId);
			if (stack != null && !stack.isEmpty()) {
				attachFrame(stack.peek(), -1, false, 0);
			} else {
				replaceAll(idToTarget.get(id));
			}
		}
	}

	/**
	 * frameId is compared with currentId, the category ID, not with page IDs. On a match,
	 * popCurrent runs and may close the frame. Otherwise the top entry is removed without detach
	 * and without reattaching anything.
	 */
	public void popOrDismiss(int frameId) {
		if (frameId == currentId) {
			popCurrent();
		} else {
			Stack<ContentEntry> stack = getStack(currentId);
			if (stack != null && stack.size() != 0) {
				stack.pop();
			}
		}
	}

	/**
	 * Unregistered categories share defaultStack. After destroy both maps and defaultStack are
	 * null, which is why callers test for a null stack.
	 */
	protected Stack<ContentEntry> getStack(int id) {
		if (stacksById == null) {
			return defaultStack;
		} else {
			Stack<ContentEntry> stack = stacksById.get(id);
			if (stack == null) {
				return defaultStack;
			} else {
				return stack;
			}
		}
	}
	
	/**
	 * Collections are cleared and nulled first; maybeReportStart then runs while
	 * FlagStore.instance is still set. Payment state is reset and the activity finished, and the
	 * AppConfig background callback, if present, runs last. Afterwards replaceAll, navigateTo,
	 * popFrame and findEntry find no stack and return without effect.
	 */
	public void destroy() {
	    if (idToTarget != null) {
	        idToTarget.clear();
	    }
	    idToTarget = null;
        
        if (stacksById != null) {
            stacksById.clear();
        }
        stacksById = null;
        
        if (defaultStack != null) {
            defaultStack.clear();
        }
        defaultStack = null;
        maybeReportStart();
        
    	FlagStore.instance = null;
        PayState.reset();
        activity.finish();
        if (null != AppConfig.platformBackground) {
            AppConfig.platformBackground.onPlatformBackground();
        }
	}
	
    /**
     * 删除第一个特定ＩＤ的界面
     * */
	public ContentEntry removeEntry(int frameId) {
	    int i = -1;
		int size = -1;
		ContentEntry entry = null;
		Stack<ContentEntry> stack = getStack(currentId);
		if (stack == null) {
			return null;
		} else if (!stack.isEmpty() && stack.peek().getFrameId() == frameId) {
			entry = stack.peek();
			popFrame(false);
		} else {
			size = stack.size();
			for (i = 0; i < size; i++) {
				if (stack.elementAt(i).getFrameId() == frameId) {
					return stack.remove(i);
				}
			}
		}
		return entry;
	}

	public NdPlatformPanelHelper getPanelHelper() {
		return panelHelper;
	}

	/**
	 * Null when the ID is absent or no stack exists. With duplicates, the lowest entry is
	 * returned.
	 */
	public ContentEntry findEntry(int newID) {
		Stack<ContentEntry> stack = getStack(currentId);
        if (stack != null) {

        int count = stack.size();

        for (int i = 0; i < count; i++) {
            if (stack.elementAt(i).getFrameId() == newID) {
                    return stack.elementAt(i);
                }
            }
        }
		return null;
	}

	
}
