/*
 * Starts a row drag when a touch lands inside the horizontal span of the row's grabber child,
 * found by the styled grabber id. onInterceptTouchEvent snapshots the touched row into a bitmap
 * and claims the gesture. onTouchEvent then reports row changes through drag, auto-scrolls near
 * the edges, and on release or cancel reports drop with the starting and last rows. A non-null
 * mDragBitmap is what marks an active drag for both onTouchEvent and dispatchDraw.
 */
package com.nd.android.oversea.player.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.nd.android.oversea.player.R;

/**
 * ListView whose rows are dragged by their grabber view. A copy of the row follows the finger;
 * drag(from,to) is called each time it passes onto another row, drop(from,to) when it is let go.
 */
public class DragableListView extends ListView {
	public interface DragListener {
		void drag(int from, int to);
	}

	public interface DropListener {
		void drop(int from, int to);
	}

	private DragListener mDragListener;
	private DropListener mDropListener;
	/**
	 * This is the id of the grabber child inside each row, or NO_ID when the attribute is absent.
	 */
	private int mGrabber;
	private Paint mPaint = new Paint();
	private Bitmap mDragBitmap;
	/**
	 * mSrcPos is the row where the drag began and mDragPos the last row under the finger. mDragY
	 * is the finger's y in list coordinates, and mTouchOffset the distance from the row top to the
	 * first touch, which keeps the snapshot from jumping under the finger.
	 */
	private int mSrcPos, mDragPos, mDragY, mTouchOffset;

	public DragableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DragableListView);
		mGrabber = a.getResourceId(R.styleable.DragableListView_grabber, View.NO_ID);
		// This colour fills the rectangle drawn behind the snapshot; it is 0, which is
		// transparent, when the attribute is unset.
		mPaint.setColor(a.getColor(R.styleable.DragableListView_dragndrop_background, 0));
		a.recycle();
	}

	public void setDragListener(DragListener l) {
		mDragListener = l;
	}

	public void setDropListener(DropListener l) {
		mDropListener = l;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int x = (int) ev.getX(), y = (int) ev.getY();
		int pos = pointToPosition(x, y);
		if (ev.getAction() == MotionEvent.ACTION_DOWN && pos != INVALID_POSITION) {
			// pointToPosition returns an adapter position, so subtracting the first visible
			// position gives the child index.
			View item = getChildAt(pos - getFirstVisiblePosition());
			View grabber = item.findViewById(mGrabber);
			Rect r = new Rect();
			// Without a grabber child the whole row counts; only x is tested below, because the
			// touched row already matches vertically.
			if (grabber == null) {
				item.getHitRect(r);
			} else {
				r.set(0, 0, grabber.getWidth(), grabber.getHeight());
				// This converts the grabber rect into the list's coordinates so it can be compared
				// with the touch x.
				offsetDescendantRectToMyCoords(grabber, r);
			}
			if (x >= r.left && x < r.right) {
				mDragBitmap = Bitmap.createBitmap(item.getWidth(), item.getHeight(), Bitmap.Config.ARGB_8888);
				item.draw(new Canvas(mDragBitmap));
				mTouchOffset = y - item.getTop();
				mSrcPos = mDragPos = pos;
				mDragY = y;
				// Returning true sends the rest of the gesture to this list's onTouchEvent instead
				// of its children.
				return true;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mDragBitmap == null)
			return super.onTouchEvent(ev);
		mDragY = (int) ev.getY();
		int action = ev.getAction();
		if (action == MotionEvent.ACTION_MOVE) {
			// The row is sampled at the horizontal centre, so the finger's x does not matter
			// during the drag.
			int pos = pointToPosition(getWidth() / 2, mDragY);
			// drag fires only on a change of row; e.g. moving from row 2 to row 3 reports
			// drag(2,3) once, while gaps between rows (INVALID_POSITION) keep the last row.
			if (pos != INVALID_POSITION && pos != mDragPos) {
				if (mDragListener != null)
					mDragListener.drag(mDragPos, pos);
				mDragPos = pos;
			}
			// In the top or bottom sixth of the height, each move event scrolls a tenth of the
			// height over 100 ms; e.g. in a 600px list, a y below 100 scrolls up 60px.
			if (mDragY < getHeight() / 6)
				smoothScrollBy(-getHeight() / 10, 100);
			else if (mDragY > getHeight() * 5 / 6)
				smoothScrollBy(getHeight() / 10, 100);
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			mDragBitmap = null;
			for (int i = 0; i < getChildCount(); i++)
				getChildAt(i).setVisibility(View.VISIBLE);
			if (mDropListener != null)
				mDropListener.drop(mSrcPos, mDragPos);
		}
		// The redraw lets dispatchDraw move the snapshot, or stop drawing it once the drag has
		// ended.
		invalidate();
		return true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mDragBitmap != null) {
			// The snapshot keeps its grab offset; e.g. a touch 30px below the row top, with the
			// finger now at y=200, draws it at y=170.
			int top = mDragY - mTouchOffset;
			canvas.drawRect(getPaddingLeft(), top, getPaddingLeft() + mDragBitmap.getWidth(), top + mDragBitmap.getHeight(), mPaint);
			canvas.drawBitmap(mDragBitmap, getPaddingLeft(), top, null);
		}
	}
}
