/*
 * A list footer that shows either a spinner with a loading message or a finished message without
 * the spinner. Whether it counts as loading is read back from the spinner's visibility.
 */
package com.beltavan.gaokao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beltavan.gaokao.R;

/**
 * ListView的底部上拉加载更多视图
 */
public class ListLoadFooter extends LinearLayout {
    
    public ProgressBar loadingView;
    public TextView textView;

    public ListLoadFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Passing this with attach set to true adds the inflated children directly to this
        // LinearLayout, so the findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.list_load_footer, this, true);
        loadingView = (ProgressBar) findViewById(R.id.list_load_footer_progress);
        textView = (TextView) findViewById(R.id.list_load_footer_text);
        // A new footer always starts in the loading state.
        setLoading();
    }

    public void setLoading() {
        loadingView.setVisibility(View.VISIBLE);
        textView.setText(getContext().getString(R.string.list_load_loading));
    }

    public void setDone(String text) {
        loadingView.setVisibility(View.GONE);
        textView.setText(text);
    }

    public void setDone(int textResId) {
        loadingView.setVisibility(View.GONE);
        textView.setText(textResId);
    }

    /**
     * Loading status is not stored separately: setLoading makes it true and either setDone makes
     * it false.
     */
    public boolean isLoading() {
        return loadingView.getVisibility() == View.VISIBLE;
    }
}
