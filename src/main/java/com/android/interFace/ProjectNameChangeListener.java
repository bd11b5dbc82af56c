/*
 * Callbacks for a project name update at a position and a list item click.
 */
package com.android.interFace;

public interface ProjectNameChangeListener {
    public void updateProjectName(int position, String projectName);
    public void onListItemClick(boolean type,int position);
}
