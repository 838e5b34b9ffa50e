/*
 * Single callback contract for objects that react to a back press.
 */
package talneVik;

public interface OnBackPressed {
    void onBackPressed();
}
