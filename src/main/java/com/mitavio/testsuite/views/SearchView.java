/*
 * Inflates its layout into itself and wires a close button and a text watcher. While the bar is
 * visible, every text change goes to onSearch; close hides the bar, clears the text and then calls
 * onClose.
 */
package com.mitavio.testsuite.views;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.mitavio.testsuite.R;

/**
 * A search bar that stands in for the toolbar while open; it reports the typed text and its
 * closing to the listener.
 */
public class SearchView extends LinearLayout {
    public interface OnActionListener {
        void onSearch(String text);

        void onClose();
    }

    public EditText searchEdit;
    public View closeButton;
    public OnActionListener listener;

    /**
     * The two-argument constructor is the one used when the view is inflated from XML.
     */
    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.adts_view_search, this);
        searchEdit = findViewById(R.id.adts_search_edit);
        closeButton = findViewById(R.id.adts_search_close);
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The visibility check stops the setText("") in close, which runs after the bar is
                // GONE, from sending an empty search before onClose.
                if (listener != null && getVisibility() == VISIBLE) {
                    listener.onSearch(s.toString());
                }
            }
        });
    }

    /**
     * May be null; both places that call the listener check for that.
     */
    public void setOnActionListener(OnActionListener listener) {
        this.listener = listener;
    }

    /**
     * Focus moves to the text field so typing can start at once.
     */
    public void open() {
        setVisibility(VISIBLE);
        searchEdit.requestFocus();
    }

    public void close() {
        setVisibility(GONE);
        searchEdit.setText("");
        if (listener != null) {
            listener.onClose();
        }
    }
}
