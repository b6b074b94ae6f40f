// Stand-in for hongyang TagFlowLayout: a FlowLayout of the adapter's tags; tapping a tag without a listener of its own toggles its selected state.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TagFlowLayout extends FlowLayout {
    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressWarnings("unchecked")
    public void setAdapter(TagAdapter adapter) {
        removeAllViews();
        int count = adapter.datas == null ? 0 : adapter.datas.size();
        for (int i = 0; i < count; i++) {
            View tag = adapter.getView(this, i, adapter.datas.get(i));
            if (!tag.hasOnClickListeners()) tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    v.setSelected(!v.isSelected());
                }
            });
            addView(tag);
        }
    }
}
