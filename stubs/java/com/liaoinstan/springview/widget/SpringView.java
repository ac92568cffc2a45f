/*
 * Stand-in for SpringView (com.liaoinstan.springview): only the members this app calls.
 * Written for this app from its callers; it is not the library's code.
 */
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Pull-to-refresh container. The child from the layout is the content and fills this view.
 * Dragging down while the content cannot scroll up reveals the header and, when released past the
 * header's height, calls {@link OnFreshListener#onRefresh()}; dragging up while the content cannot
 * scroll down does the same with the footer and {@link OnFreshListener#onLoadmore()}. A direction
 * without a header (or footer) does not pull. The pulled state is held until
 * {@link #onFinishFreshAndLoad()}.
 */
public class SpringView extends ViewGroup {

    public enum Type { OVERLAP, FOLLOW, DRAG }

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    /** A header or footer: the view shown in the pulled gap, told how the pull goes. */
    public interface DragHander {
        View getView();

        /** While dragging: whether releasing now would start the refresh or load. */
        void onDrag(boolean pastLimit);

        /** Released past the limit: the listener has been asked to refresh or load. */
        void onStartLoad();
    }

    private final int touchSlop;
    private final int minLimit;

    private Type type = Type.FOLLOW;
    private OnFreshListener listener;
    private DragHander header;
    private DragHander footer;
    private View headerView;
    private View footerView;

    private float downY;
    /** +1 while pulling down (header), -1 while pulling up (footer), 0 otherwise. */
    private int dragDirection;
    private boolean loading;
    private float offset;

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        minLimit = (int) (48 * context.getResources().getDisplayMetrics().density);
    }

    /** OVERLAP keeps the header/footer still beneath the sliding content; the others move it along. */
    public void setType(Type type) {
        this.type = type;
        requestLayout();
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    public void setHeader(DragHander header) {
        if (headerView != null) {
            removeView(headerView);
        }
        this.header = header;
        headerView = header.getView();
        // Index 0: drawn beneath the content.
        addView(headerView, 0);
        headerView.setVisibility(INVISIBLE);
    }

    public void setFooter(DragHander footer) {
        if (footerView != null) {
            removeView(footerView);
        }
        this.footer = footer;
        footerView = footer.getView();
        addView(footerView, 0);
        footerView.setVisibility(INVISIBLE);
    }

    /** Ends the refresh or load: the content springs back. */
    public void onFinishFreshAndLoad() {
        loading = false;
        dragDirection = 0;
        setOffset(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int innerWidth = Math.max(0, width - getPaddingLeft() - getPaddingRight());
        View content = content();
        if (content != null) {
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
                content.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
                height = content.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            } else {
                int innerHeight = Math.max(0, height - getPaddingTop() - getPaddingBottom());
                content.measure(MeasureSpec.makeMeasureSpec(innerWidth, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(innerHeight, MeasureSpec.EXACTLY));
            }
        }
        int handerWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int handerHeight = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (headerView != null) {
            headerView.measure(handerWidth, handerHeight);
        }
        if (footerView != null) {
            footerView.measure(handerWidth, handerHeight);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        View content = content();
        if (content != null) {
            content.layout(getPaddingLeft(), getPaddingTop(), width - getPaddingRight(), height - getPaddingBottom());
        }
        boolean overlap = type == Type.OVERLAP;
        if (headerView != null) {
            int h = headerView.getMeasuredHeight();
            int top = overlap ? 0 : -h;
            headerView.layout(0, top, width, top + h);
        }
        if (footerView != null) {
            int h = footerView.getMeasuredHeight();
            int top = overlap ? height - h : height;
            footerView.layout(0, top, width, top + h);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                return false;
            case MotionEvent.ACTION_MOVE:
                return dragDirection != 0 || startDragIfPulled(ev.getY());
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragDirection == 0 && !startDragIfPulled(ev.getY())) {
                    return true;
                }
                float pulled = (ev.getY() - downY) / 2;
                // Never past the start point into the other direction.
                setOffset(dragDirection > 0 ? Math.max(0, pulled) : Math.min(0, pulled));
                currentHander().onDrag(Math.abs(offset) >= limit());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragDirection != 0) {
                    release();
                }
                return true;
            default:
                return true;
        }
    }

    /** Starts a pull when the finger moved past the touch slop towards an edge the content is at. */
    private boolean startDragIfPulled(float y) {
        View content = content();
        if (loading || content == null) {
            return false;
        }
        float dy = y - downY;
        if (Math.abs(dy) <= touchSlop) {
            return false;
        }
        if (dy > 0 && header != null && !content.canScrollVertically(-1)) {
            dragDirection = 1;
        } else if (dy < 0 && footer != null && !content.canScrollVertically(1)) {
            dragDirection = -1;
        } else {
            return false;
        }
        // Count the pull from here, so the slop is not a jump.
        downY = y;
        getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }

    private void release() {
        int limit = limit();
        if (Math.abs(offset) >= limit) {
            loading = true;
            setOffset(dragDirection * limit);
            currentHander().onStartLoad();
            if (listener != null) {
                if (dragDirection > 0) {
                    listener.onRefresh();
                } else {
                    listener.onLoadmore();
                }
            }
        } else {
            dragDirection = 0;
            setOffset(0);
        }
    }

    private DragHander currentHander() {
        return dragDirection > 0 ? header : footer;
    }

    /** The pull needed to start: the header's (footer's) height, at least 48dp. */
    private int limit() {
        View v = dragDirection > 0 ? headerView : footerView;
        return Math.max(minLimit, v == null ? 0 : v.getMeasuredHeight());
    }

    /** The content: the child from the layout, i.e. the first that is not the header or footer. */
    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                return child;
            }
        }
        return null;
    }

    private void setOffset(float value) {
        offset = value;
        View content = content();
        if (content != null) {
            content.setTranslationY(value);
        }
        boolean moveHanders = type != Type.OVERLAP;
        if (headerView != null) {
            headerView.setVisibility(value > 0 ? VISIBLE : INVISIBLE);
            headerView.setTranslationY(moveHanders ? Math.max(0, value) : 0);
        }
        if (footerView != null) {
            footerView.setVisibility(value < 0 ? VISIBLE : INVISIBLE);
            footerView.setTranslationY(moveHanders ? Math.min(0, value) : 0);
        }
    }
}
