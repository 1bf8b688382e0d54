/*
 * Stand-in for the number picker of com.travijuu.numberpicker (see NumberPicker): told of each
 * change that a button makes.
 */
package com.travijuu.numberpicker.library.Interface;

import com.travijuu.numberpicker.library.Enums.ActionEnum;

public interface ValueChangedListener {
    void valueChanged(int value, ActionEnum action);
}
