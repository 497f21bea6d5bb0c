/*
 * Implemented by the activity that hosts QuitDialogFragment; the fragment casts the activity to
 * this type when it attaches.
 */
package com.ixravel.castbox.Interface;

public interface QuitDialogListener {
    public void onQuitConfirmed(QuitDialogFragment dialog);
    
    public void onQuitCancelled(QuitDialogFragment dialog);
}
