/*
 * Stand-in for the number picker of com.travijuu.numberpicker (see NumberPicker): which button
 * changed the value.
 */
package com.travijuu.numberpicker.library.Enums;

public enum ActionEnum {
    /**
     * The library's ActionEnum also has MANUAL, which this stub lacks.
     */
    INCREMENT, DECREMENT
}
