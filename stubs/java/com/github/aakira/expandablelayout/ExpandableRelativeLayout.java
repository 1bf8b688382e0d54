/*
 * Stand-in for ExpandableRelativeLayout (com.github.aakira.expandablelayout), which no registry
 * here serves: a RelativeLayout that shows its children when expanded and hides them when
 * collapsed, without the animation. It starts expanded.
 */
package com.github.aakira.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The stub has only the XML constructor, and no toggle or timed expand and collapse, which the
 * library's layout offers.
 */
public class ExpandableRelativeLayout extends RelativeLayout {
    private boolean expanded = true;

    public ExpandableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void expand() {
        expanded = true;
        setVisibility(VISIBLE);
    }

    public void collapse() {
        expanded = false;
        setVisibility(GONE);
    }

    public boolean isExpanded() {
        return expanded;
    }
}
