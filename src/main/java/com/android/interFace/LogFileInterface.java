/*
 * Callback passing two description strings and a byte named FinalOperationDone.
 */
package com.android.interFace;

public interface LogFileInterface {
    void onLOgFileEdit(String logFileAddDescription,byte FinalOperationDone,String LogFileDescription);
}
