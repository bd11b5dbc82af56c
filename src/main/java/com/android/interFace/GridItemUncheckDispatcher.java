/*
 * Fans out grid check and uncheck events to registered IGridItemCheckListener objects. Callers
 * register and deregister listeners on the shared instance from getInstance, then call the notify
 * methods, which walk the list in registration order and pass their arguments on in the same
 * order. The notify methods pair up: two send onGridUncheck and two send onGridcheck, each in a
 * full-detail form and a path-only form.
 */
package com.android.interFace;

import com.android.beans.ImageDetail;

import java.util.Enumeration;
import java.util.Vector;

public class GridItemUncheckDispatcher {

    /**
     * Listeners in registration order; Vector keeps duplicates, so a listener added twice is
     * notified twice.
     */
    private Vector<IGridItemCheckListener> _iCallBack = new Vector<IGridItemCheckListener>();

    /**
     * Lazily created shared instance; the public constructor still allows separate instances with
     * their own lists.
     */
    private static GridItemUncheckDispatcher refrence;

    public GridItemUncheckDispatcher() {

    }

    public static GridItemUncheckDispatcher getInstance() {
        if (refrence == null) {
            refrence = new GridItemUncheckDispatcher();
        }

        return refrence;
    }

    /**
     * Appends the listener even if already present; pair each call with
     * deRegisterForSocketResponse to stop notifications.
     */
    public void registerForSocketResponse(IGridItemCheckListener list) {
        try {
            _iCallBack.addElement(list);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Removes only the first matching entry; a listener that is not registered leaves the list
     * unchanged.
     */
    public void deRegisterForSocketResponse(IGridItemCheckListener list) {
        try {
            _iCallBack.removeElement(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void notifyRegisteredUser(String mailId, ImageDetail imageDetail, int position, String path, String thumbnailPath, String resolution) {
        // If a listener throws, the loop stops there and later listeners are not notified; the
        // exception is only printed.
        try {
            for (Enumeration<IGridItemCheckListener> e = _iCallBack.elements(); e.hasMoreElements(); ) {
                IGridItemCheckListener interfaceInst = e.nextElement();
                interfaceInst.onGridUncheck(mailId, imageDetail, position, path, thumbnailPath, resolution);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void notifyRegisteredUser(String mailId) {
        try {
            for (Enumeration<IGridItemCheckListener> e = _iCallBack.elements(); e.hasMoreElements(); ) {
                IGridItemCheckListener interfaceInst = e.nextElement();
                interfaceInst.onGridUncheck(mailId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void notifyRegisteredUserForCheck(String mailId, ImageDetail imageDetail, int position, String path, String thumbnailPath, String resolution) {
        try {
            for (Enumeration<IGridItemCheckListener> e = _iCallBack.elements(); e.hasMoreElements(); ) {
                IGridItemCheckListener interfaceInst = e.nextElement();
                interfaceInst.onGridcheck(mailId, imageDetail, position, path, thumbnailPath, resolution);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void notifyRegisteredUserForCheck(String mailId) {
        try {
            for (Enumeration<IGridItemCheckListener> e = _iCallBack.elements(); e.hasMoreElements(); ) {
                IGridItemCheckListener interfaceInst = e.nextElement();
                interfaceInst.onGridcheck(mailId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
