/*
 * Drives a ListView over a paged data wrapper. attach wires up the context, list, view factory and
 * wrapper, and init asks the factory for page 0. The adapter's getView looks up each row's page,
 * requests missing pages and draws placeholders until loadPage stores them; each stored page comes
 * back through onPageChanged, which installs the adapter the first time and redraws afterwards. A
 * footer fetches the next page when clicked or scrolled into view, an empty view covers empty or
 * failed lists, and multi-choice mode reports the checked items.
 */
package com.nd.commplatform.list;

import android.content.Context;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ArrayAdapter;
import android.widget.Checkable;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.nd.commplatform.list.CheckedItemsListener.CheckedItem;
import com.nd.commplatform.list.ListDataWrapper.PageCallback;
import com.nd.commplatform.storage.ErrorHandler;

import java.util.ArrayList;
import java.util.List;

public class PagedListController<K, V> implements OnClickListener, PageCallback{
    private static final String TAG = "NdListAdapter<K, V>";
    
    private View footerView;
    private View emptyView;
    /**
     * Stays null until onPageChanged creates it for the first stored page.
     */
    private ArrayAdapter<V> adapter;
    private ListView listView;
    private ItemViewFactory<V> viewFactory;
    private ListDataWrapper<K, V> dataWrapper;
    private CheckedItemsListener<V> checkListener;
    
    private Context context;
    private boolean multiChoice = false;
    /**
     * Cleared in multi-choice mode so that row taps reach the ListView's check handling instead of
     * onClick.
     */
    private boolean clickEnabled = true;
    /**
     * Set by a footer request and cleared by loadPage.
     */
    private boolean loadingMore = false;
    /**
     * refreshFooter detaches the footer once everything is loaded, and this flag records whether
     * it is attached now.
     */
    private boolean footerAdded = false;
    
    /**
     * Creates the footer on the first call and reattaches it when refreshFooter removed it.
     * loadPage calls this before storing, so the footer is added before onPageChanged sets the
     * adapter.
     */
    private void ensureFooter(){
    	if(null == footerView){
    		LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);    		
    		footerView = viewFactory.createFooterView(inflater);
			listView.addFooterView(footerView);
			
	        footerView.setOnClickListener(
	        		new OnClickListener() {
		            @Override
		            public void onClick(View v) {
		                // Stops repeated clicks and scroll callbacks from requesting the same page
		                // twice before loadPage answers.
		                if (loadingMore) {
		                    return;
		                }
		                
		                // getNextPage is the index of the next page to fetch, or -1 once every
		                // item is loaded, so a complete list requests nothing.
		                final int nextPage = dataWrapper.getNextPage();
		                if (0 <= nextPage) {
		                	viewFactory.requestPage(nextPage);
		                	setLoadingMore(true);
		                }
		            }
	        	});
	        
			footerAdded = true;
    	}
    	
    	if(!footerAdded){
			listView.addFooterView(footerView);
			footerAdded = true;
    	}
    }
    
    /**
     * Also rebinds or detaches the footer so that it matches the flag.
     */
    private void setLoadingMore(boolean loading) {
        loadingMore = loading;
        refreshFooter();
    }
    
    /**
     * code is the status code from loadPage. The empty view is bound when the total is 0, or
     * when a load failed before any page set a total.
     */
    private void updateEmptyView(int code){
        if ((null != viewFactory) && 
        	(null != emptyView)) {
            final int totalCount = dataWrapper.getTotalCount();
            if (0 == totalCount) {
            	viewFactory.bindEmptyView(emptyView, code);
            } 
            else if (0 != code && -1 == totalCount) {
            	viewFactory.bindEmptyView(emptyView, code);
            }
        }
    }
    
    private void resetData(){
        dataWrapper.reset();
    }
    
    /**
     * The reset happens only while the total is unknown, that is, before the first page or right
     * after resetData.
     */
    private void showEmptyView(){
        if ((null != viewFactory) && 
        	(null != emptyView) &&
        	(-1 == dataWrapper.getTotalCount())) {
            viewFactory.resetEmptyView(emptyView);
        }
    }    
	/**
	 * Never reattaches the footer; ensureFooter does that. With 20 of 25 loaded the footer stays
	 * and is bound with 20, 25 and the loading flag.
	 */
	private void refreshFooter(){
		final boolean hasMore = hasMore();
		if(footerAdded && !hasMore){
			listView.removeFooterView(footerView);
			footerAdded = false;
		}
		
		if(footerAdded && hasMore){
			final int loadedCount = dataWrapper.getCount();
			final int totalCount = dataWrapper.getTotalCount();
			viewFactory.bindFooterView(footerView, loadedCount, totalCount, loadingMore);
		}
	}
	
	/**
	 * 创建ArrayAdapter，用于绑定ListView中Item的显示
	 */
    private ArrayAdapter<V> createAdapter(){
    	// The ArrayAdapter's own list stays empty, so its row count comes only from the wrapper
    	// through the overridden getCount.
    	ArrayAdapter<V> theAdapter = adapter;
        if (null == theAdapter) {
            theAdapter = new ArrayAdapter<V>(context, 0, 0){

				@Override
				public int getCount() {
	                int count = 0;
	                if (null != dataWrapper) {
	                    count = dataWrapper.getCount();
	                    if (0 >= count) {
	                        count = 0;
	                    }
	                }
	                
	                return count;
	            }
				
				@Override
				public long getItemId(int position) {
					return position;
				}

				@Override
				public View getView(int position, View convertView, ViewGroup parent) {	
					/**
					 * 第一次会创建ItemView和ItemHolder
					 * 滑动的时候，convertView的Tag(即ItemHolder)会被回收利用
					 */
					View itemView = null;
					ItemHolder holder = null;
					CheckableLayout checkableLayout = null;
					if(null == convertView){
						LayoutInflater inflater = (LayoutInflater) context
				                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						itemView = viewFactory.createItemView(inflater);
						// Rows take no focus, so the ListView's own item clicks and check toggling
						// still reach them.
						itemView.setFocusable(false);
						holder = viewFactory.createHolder(itemView);
						holder.setLoaded(false);
						itemView.setTag(holder);
						
						/**
						 * 可以是多选，因此用自定义的可选中视图CheckableLayout包裹itemView
						 */
						checkableLayout = new CheckableLayout(listView.getContext());
						checkableLayout.setFocusable(false);
						// The item view is child 0, which the recycling branch reads back.
						checkableLayout.addView(itemView, 
		                        new ViewGroup.LayoutParams(
		                                    ViewGroup.LayoutParams.FILL_PARENT,
		                                    ViewGroup.LayoutParams.WRAP_CONTENT));
					/**
					 *  convertView是被回收的itemView
					 */
					}else{
						checkableLayout = (CheckableLayout) convertView;
						itemView = checkableLayout.getChildAt(0);
						holder = (ItemHolder) itemView.getTag();
					}
					
					holder.setPosition(position);
					// The holder's loaded flag marks a row bound to loaded data. onClick ignores
					// rows where it is false.
					holder.setLoaded(false);
					
					// A recycled row may have been hidden or given a click listener for an earlier
					// position, so both are reset before binding.
					itemView.setVisibility(View.VISIBLE);
					itemView.setOnClickListener(null);
					itemView.setClickable(false);
					
					/**
					 * 填充页数据
					 */
					boolean loading = true;
					final int pageIndex = dataWrapper.getPageOf(position);
					if(0 <= pageIndex){
						ListDataWrapper.CacheEntry<K> entry = dataWrapper.getEntry(pageIndex);
						/**
						 *  如果pageIndex的页未被加载
						 */
						if(null == entry){
							// Marking the page PENDING before requesting it sends later rows of
							// the same page into the PENDING branch, so they don't request it
							// again.
							dataWrapper.markPending(pageIndex);
							viewFactory.requestPage(pageIndex);
							viewFactory.bindPlaceholder(holder);
						}
						/**
						 *  如果pageIndex的页正在加载
						 */
						else if(ListDataWrapper.ItemState.PENDING == entry.state){
							viewFactory.bindPlaceholder(holder);
						}
						/**
						 *  如果pageIndex的页需要重新加载
						 */
						else if(ListDataWrapper.ItemState.INVALID_PENDING == entry.state){
							viewFactory.requestPage(pageIndex);
							viewFactory.bindPlaceholder(holder);
							// From here on, other rows of this page just wait.
							entry.state = ListDataWrapper.ItemState.PENDING;
						}
					    /**
						 *  如果pageIndex的页成功同步
						 */
						else if(ListDataWrapper.ItemState.VALID == entry.state){
							final int indexInPage = dataWrapper.getIndexInPage(position);
							final V value = dataWrapper.getItem(entry.data, indexInPage);
						    /**
							 *  如果该位置有数据，给view绑定数据
							 */
							if(null != value){
								loading = false;
								holder.setLoaded(true);
								viewFactory.bindItem(holder, value);
								if(clickEnabled){
									itemView.setOnClickListener(PagedListController.this);
								}
							}
						    /**
							 *  如果该页不满，隐藏该位置的view
							 */
						    else{
								itemView.setVisibility(View.GONE);
								viewFactory.bindPlaceholder(holder);
								Log.d(TAG, "getView-sever no full page " + String.valueOf(position));
							}
						}
					}
					
				    /**
                     * 可选中视图的状态和显示
                     */
					if(null != checkListener){
						// checked is true only for rows with loaded data while in multi-choice
						// mode.
						if(itemView instanceof Checkable){
							boolean checked = !loading && multiChoice;
	                        checkListener.onItemChecked(itemView, checked);
						}
					}
					
					// The wrapper is returned, not the item view, so the ListView's check state
					// lands on CheckableLayout and spreads to its children.
					return checkableLayout;
				}
            	
            };
            adapter = theAdapter;
        }
        
        return theAdapter;
    }
    
    private void bindScrollListener() {
        listView.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, 
            		int visibleItemCount, int totalItemCount) {
                // totalItemCount includes the footer, so this fires once the last row is on
                // screen. performClick goes through the footer's loadingMore guard, so repeated
                // onScroll calls request at most one page until loadPage clears the flag.
                if (0 != totalItemCount && 
                    totalItemCount <= (firstVisibleItem + visibleItemCount) && 
                    footerView != null && 
                    footerAdded && 
                    hasMore()) {
    	            footerView.performClick();
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
        });
    }
    
	
	@Override
	public void onCacheFull(int page) {
		// Hands the page that overflowed the cache, with the list, to the wrapper's bindListView.
		if (null == dataWrapper || null == listView) {
			return;
		}
		
	    dataWrapper.bindListView(page, listView);
	}

	@Override
	public void onPageChanged(int count, boolean itemsLost) {
        if (null == listView) {
            return;
        }
        
        // The first stored page creates the adapter and sets it on the list; later pages only
        // redraw.
        if(null == adapter){
        	adapter = createAdapter();
        	listView.setAdapter(adapter);
        }
        else{
        	notifyChanged();
        }
	}

	public final void loadPage(int code , K page) {
        // A nonzero code is an error status and is passed to ErrorHandler. The page is still handed
        // to storePage, which drops empty pages in that case.
        if (0 != code && null != context) {
        	ErrorHandler.showError(context, code);
        }

        ensureFooter();
        if (null != dataWrapper) {
        	dataWrapper.storePage(code, page);
        }

        // After storing, the wrapper's total reflects this page, so the empty-view check sees a
        // fresh 0 or a still-unknown -1.
        updateEmptyView(code);
        // Clearing the flag also detaches the footer when this page completed the list.
        setLoadingMore(false);
    }
	
	/**
	 * 初始化ListView,ItemViewFactory和ListDataWrapper
	 * 给ListDataWrapper设置回调
	 * @param pContext
	 * @param pListView
	 * @param pViewFactory
	 * @param pDataWrapper
	 */
    public void attach(Context pContext, ListView pListView,
    		ItemViewFactory<V> pViewFactory, ListDataWrapper<K, V> pDataWrapper) {
        context = pContext;
        listView = pListView;
        viewFactory = pViewFactory;
        dataWrapper = pDataWrapper;
        // attach has to come before init, loadPage and setMultiChoice, which all use these fields.
        dataWrapper.setCallback(this);
    }
	
    /**
     * 设置ListView是否支持多选操作
     * @param enabled
     * @param listener
     */
    public final void setMultiChoice(boolean enabled, CheckedItemsListener<V> listener) {
        listView.clearChoices();
        // Acts only when the mode changes, or when multi-choice is enabled with a listener, which
        // lets a new listener replace the old one; disabling when already off changes nothing.
        if (multiChoice != enabled || (enabled && null != listener)) {
        	multiChoice = enabled;
        	checkListener = listener;
            if (!multiChoice) {
                clickEnabled = true;
                listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
            } 
            else {
                // getView sets no click listener while clickEnabled is false, so taps toggle the
                // ListView's check state.
                clickEnabled = false;
                listView.setItemsCanFocus(false);
                listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            }
            
            // Redraws so that every row picks up the new click setting and check hint.
            notifyChanged();
        }
    }
    
    /**
     * 清除ListDataWrapper中的项
     * @param positions
     */
    public final void removeItems(int[] positions) {
        // If page 0 was touched the wrapper is empty and the list reloads from page 0. Otherwise
        // the invalidated pages drop out of the count: page size 10, 60 loaded, removing position
        // 23 leaves 20 rows, and getNextPage becomes 2.
        if (dataWrapper.removeItems(positions)) {
            refresh();
        } 
        else {
            notifyChanged();
        }
    }
 
    /**
     * resetData makes the total unknown before setupEmptyView resets the empty view, and only then
     * is page 0 requested. refresh calls this again, which rebinds the scroll listener.
     */
    public final void init(){
    	bindScrollListener();
    	resetData();
    	setupEmptyView();
    	viewFactory.requestPage(0);
    }
    
	/**
	 * A total of -1 gives true, 20 of 25 gives true, and 25 of 25 gives false.
	 */
	protected final boolean hasMore() {
        if (null == dataWrapper) {
            return false;
        }
        
        boolean complete = false;
        final int loadedCount = dataWrapper.getCount();
        final int totalCount = dataWrapper.getTotalCount();
        if(-1 != totalCount && loadedCount == totalCount){
        	complete = true;
        }
        
        return !complete;
    }
    
    /**
     * Built once: the factory's view goes inside a hidden, full-size RelativeLayout that is added
     * to the list's parent, which must be a ViewGroup. That layout becomes the ListView's empty
     * view, shown while the adapter is missing or empty. A null view from the factory skips all of
     * this, and the next call tries again.
     */
    public final void setupEmptyView() {
        if (null != emptyView) { 
            return;
        }
        
        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        emptyView = viewFactory.createEmptyView(inflater);
        
        if (null != emptyView) {
            showEmptyView();
            RelativeLayout mAdapterView = new RelativeLayout(this.listView.getContext());
            mAdapterView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT));
			mAdapterView.setVisibility(View.GONE);
			LayoutParams lpForm =
			        new RelativeLayout.LayoutParams(
                         ViewGroup.LayoutParams.FILL_PARENT,
                         ViewGroup.LayoutParams.FILL_PARENT);
            emptyView.setLayoutParams(lpForm);
			mAdapterView.addView(emptyView);
			((ViewGroup)listView.getParent()).addView(mAdapterView);
			listView.setEmptyView(mAdapterView);
        }
    }
    
    
    /**
     * Positions the ListView reports as checked are kept only when their page is loaded, and they
     * are passed in ascending order. False is returned without calling the listener when
     * multi-choice is off, no listener is set, or no checked row has data.
     */
    public final boolean getCheckedItems() {
        if (!multiChoice || 
            null == checkListener) {
            return false;
        }
        
        SparseBooleanArray array = listView.getCheckedItemPositions();
        if(null == array){
        	return false;
        }
        
        int count = array.size();
        List<CheckedItem<V>> items = new ArrayList<CheckedItem<V>>();
        for( int i=0; i<count; i++){
        	if(array.valueAt(i)){
            	int position = array.keyAt(i);
            	V value = dataWrapper.getItemAt(position);
            	if(null != value){
                    CheckedItem<V> item = new CheckedItem<V>();
                    item.position = position;
                    item.value = value;
                    items.add(item); 
            	}
            	
            }
        }
        
        if(0 >= items.size()){
        	return false;
        }
        
        @SuppressWarnings("unchecked")
		CheckedItem<V>[] result = new CheckedItem[items.size()]; 
        checkListener.onItemsChecked(items.toArray(result));
        return true;
    }
    
    public final void notifyChanged() {
    	// Does nothing until onPageChanged has created the adapter.
    	if(null == listView || null == adapter){
    		return;
    	}
    	
    	adapter.notifyDataSetChanged();
    }
    
    /**
     * A full reload: init clears the wrapper and asks for page 0, the empty view is reset because
     * the total is now unknown, a footer that is still attached is rebound with 0 loaded, and the
     * adapter redraws with a count of 0.
     */
    public void refresh() {
        init();
        showEmptyView();
    	refreshFooter();
    	notifyChanged();
    }

    
    @Override
    public void onClick(View v) {
    	// Only rows bound to loaded data get this listener. The value is read again by position,
    	// so a page invalidated since binding yields null and no click is reported.
    	ItemHolder holder = (ItemHolder)(v.getTag());
    	if(null == holder || !holder.isLoaded()){
    		return;
    	}
    	
        V value = dataWrapper.getItemAt(holder.getPosition());
        if(null != value){
        	viewFactory.onItemClick(value, holder);
        }
    }
    
    /**
     * The row wrapper the ListView checks in multi-choice mode; setChecked copies the state to
     * each Checkable child so the item view can show it.
     */
    private final class CheckableLayout extends RelativeLayout implements Checkable {
        private boolean checked = false;

        public CheckableLayout(Context context) {
            super(context);
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void setChecked(boolean checked) {
            this.checked = checked;
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                if (child instanceof Checkable) {
                    ((Checkable) child).setChecked(this.checked);
                }
            }
        }

        @Override
        public void toggle() {
            setChecked(!checked);
        }
    }
}
