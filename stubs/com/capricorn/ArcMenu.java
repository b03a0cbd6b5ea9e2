/*
 * Stand-in for the ArcMenu view library, which no registry serves: a plain column of the added
 * items, each tap handed to the listener given with its item. No arc is drawn or animated.
 */
package com.capricorn;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class ArcMenu extends LinearLayout {

	public ArcMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void addItem(View item, OnClickListener listener) {
		item.setOnClickListener(listener);
		addView(item);
	}
}
