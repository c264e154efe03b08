/*
 * Builds a compound view by inflating the interest_chips_container layout into this LinearLayout
 * and keeping references to its header text and its InterestChipLayout. Header text and interest
 * lists are handed straight to those children, and the selected interests are read back from the
 * chip layout.
 */
package com.belsalin.youos.ui.common.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsalin.youos.R;

import java.util.List;

public class InterestContainer extends LinearLayout {
    protected TextView header; // The TextView above the interests
    protected InterestChipLayout interestChipLayout; // The layout containing the interest chips
    public InterestContainer(Context context) {
        super(context);
        initView(context);
    }

    public InterestContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public InterestContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public void initView(Context context) {
        // Every constructor calls this, so both children exist before any setter runs; the
        // inflated views are attached as children of this container, and the ids header and
        // interests must be present in that layout.
        inflate(getContext(), R.layout.interest_chips_container, this);

        header = (TextView) findViewById(R.id.header);
        interestChipLayout = (InterestChipLayout) findViewById(R.id.interests);
    }

    public void setHeader(String header){
        this.header.setText(header);
    }

    public List<String> getSelectedInterests(){
        return interestChipLayout.getSelectedInterests();
    }

    public void setInterests(List<String> interests){
        interestChipLayout.setInterests(interests);
    }


}
