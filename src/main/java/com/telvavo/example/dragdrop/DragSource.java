/*
 * Callbacks a draggable view provides: whether dragging is allowed, start and finish notices, clip
 * data, view.
 */
package com.telvavo.example.dragdrop;

import android.content.ClipData;
import android.view.View;

public interface DragSource {
    boolean	allowDrag();
    void	        onDragStarted();
    ClipData clipDataForDragDrop();
    View dragDropView();
    void	        onDropCompleted(DropTarget aView, boolean aSuccess);
}
