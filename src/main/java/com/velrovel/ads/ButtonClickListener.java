package com.velrovel.ads;

import android.view.View;

import com.wc.qmah.ClickHandler;

public class ButtonClickListener implements View.OnClickListener {
    public final ClickHandler target;

    public ButtonClickListener(ClickHandler target) {
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        ClickHandler.handleClick(target, target);
    }
}
