/*
 * Stand-in for NumberPicker (com.travijuu.numberpicker), which no registry here serves: a minus
 * button, the value and a plus button. The value stays at 1 or more; each change a button makes
 * goes to the ValueChangedListener.
 */
package com.travijuu.numberpicker.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.travijuu.numberpicker.library.Enums.ActionEnum;
import com.travijuu.numberpicker.library.Interface.ValueChangedListener;

public class NumberPicker extends LinearLayout {
    /**
     * The floor here is fixed at 1 and there is no ceiling, whereas the library's picker has a
     * settable min and max and a listener for limits being exceeded.
     */
    private static final int MIN = 1;
    private final TextView display;
    private int value = MIN;
    private ValueChangedListener listener;

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        Button minus = new Button(context);
        minus.setText("-");
        display = new TextView(context);
        display.setPadding(24, 0, 24, 0);
        Button plus = new Button(context);
        plus.setText("+");
        addView(minus);
        addView(display);
        addView(plus);
        minus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                change(value - 1, ActionEnum.DECREMENT);
            }
        });
        plus.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                change(value + 1, ActionEnum.INCREMENT);
            }
        });
        setValue(value);
    }

    private void change(int newValue, ActionEnum action) {
        if (newValue >= MIN) {
            setValue(newValue);
            if (listener != null) {
                listener.valueChanged(newValue, action);
            }
        }
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
        display.setText(String.valueOf(value));
    }

    public void setValueChangedListener(ValueChangedListener listener) {
        this.listener = listener;
    }
}
