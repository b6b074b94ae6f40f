// Stand-in for ywp AddressPickerView: an empty panel (the screens only hide it; the address is typed in a text field).
package com.ywp.addresspicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class AddressPickerView extends RelativeLayout {
    public AddressPickerView(Context context) {
        super(context);
    }

    public AddressPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddressPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
