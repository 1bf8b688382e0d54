/*
 * Callbacks a host activity implements to receive CustomDialog's yes and no taps.
 */
package cspl.com.cansaleretailnew.Application_Utils.CustomDIlaog;

public interface DialogInterface {
    void btn_yes(int uniqueId);
    void btn_no(int uniqueId);
}
