/*
 * Declares the hooks that concrete subclass activities must implement: a back action, two
 * next-step actions tied to an anchor view, and setting a title.
 */
package com.dordaria.app.base;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public abstract class AbstractActivity extends AppCompatActivity {
    public abstract void onBack(View view);

    public abstract void onNext(View anchorview, View view, int layout);

    public abstract void onNext(View anchorview, TextView textView, String text);

    public abstract void setTitle(TextView tvTitle, String title);
}
