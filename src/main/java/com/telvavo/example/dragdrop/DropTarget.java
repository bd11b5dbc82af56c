/*
 * Callbacks a view receives as a drag passes over or lands on it, including whether it accepts the
 * drop.
 */
package com.telvavo.example.dragdrop;

import android.view.DragEvent;
import android.view.View;

public interface DropTarget {
    View dragDropView();
    void onDrop(DragSource fromSource);
    void onDragEnter(DragSource fromSource);
    void onDragExit(DragSource fromSource);
    boolean allowDrop(DragSource fromSource);
    void onDorpLocation(View dropView,DragEvent event);
}
