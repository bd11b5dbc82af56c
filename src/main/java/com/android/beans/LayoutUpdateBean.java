/*
 * Holds update data for layouts: an application name, an auth string, the lastUpdate value, a
 * success flag, and a list of LayoutUpdatePojo records. Each record carries the layout fields
 * LayoutBean has except layoutXml and the add date, plus updateDate and isDefault. All record
 * values are strings stored and returned unchanged, and the class implements neither Parcelable
 * nor Serializable.
 */
package com.android.beans;

import java.util.ArrayList;
import java.util.List;

public class LayoutUpdateBean {

    private String application;
    private String auth;
    private String lastUpdate;
    /**
     * success stays false until setSuccess is called, so a bean that was never filled in reads as
     * unsuccessful.
     */
    private boolean success;
    /**
     * Package-private and created empty by the constructor. It becomes null only through
     * setLayoutUpdate_DataPojo(null) or a direct assignment from this package.
     */
    List<LayoutUpdatePojo> layoutUpdate_DataPojo;


    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getAuth() {
        return auth;
    }

    /**
     * Returns the held list itself, so callers that add or remove records through it change this
     * bean.
     */
    public List<LayoutUpdatePojo> getLayoutUpdate_DataPojo() {
        return layoutUpdate_DataPojo;
    }

    public void setLayoutUpdate_DataPojo(List<LayoutUpdatePojo> layoutUpdate_DataPojo) {
        this.layoutUpdate_DataPojo = layoutUpdate_DataPojo;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    public String getApplication() {
        return application;
    }

    public void setApplication(String application) {
        this.application = application;
    }

    public LayoutUpdateBean() {
        layoutUpdate_DataPojo = new ArrayList<>();
    }


    /**
     * A non-static inner class. Outside LayoutUpdateBean an instance must be created through a
     * bean, as in bean.new LayoutUpdatePojo(), and each record keeps a reference to that bean.
     */
    public class LayoutUpdatePojo{
        private String layoutId;
        private String themeCode;
        private String groupCode;
        /**
         * Photo counts, sequence and pagePosition are unchecked strings; numeric use needs parsing
         * by the caller.
         */
        private String portraitPhotoCount;
        private String landscapePhotoCount;
        private String layoutCode;
        private String layoutType;
        private String status;
        private String internalCode;
        private String pagePosition;
        private String sequence;
        private String updateDate;
        /**
         * isDefault is a String, not a boolean, so callers compare its contents rather than
         * testing it as a flag.
         */
        private String isDefault;

        public String getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(String isDefault) {
            this.isDefault = isDefault;
        }

        public String getLayoutId() {
            return layoutId;
        }

        public void setLayoutId(String layoutId) {
            this.layoutId = layoutId;
        }

        public String getThemeCode() {
            return themeCode;
        }

        public void setThemeCode(String themeCode) {
            this.themeCode = themeCode;
        }

        public String getGroupCode() {
            return groupCode;
        }

        public void setGroupCode(String groupCode) {
            this.groupCode = groupCode;
        }

        public String getPortraitPhotoCount() {
            return portraitPhotoCount;
        }

        public void setPortraitPhotoCount(String portraitPhotoCount) {
            this.portraitPhotoCount = portraitPhotoCount;
        }

        public String getLandscapePhotoCount() {
            return landscapePhotoCount;
        }

        public void setLandscapePhotoCount(String landscapePhotoCount) {
            this.landscapePhotoCount = landscapePhotoCount;
        }

        public String getLayoutCode() {
            return layoutCode;
        }

        public void setLayoutCode(String layoutCode) {
            this.layoutCode = layoutCode;
        }

        public String getLayoutType() {
            return layoutType;
        }

        public void setLayoutType(String layoutType) {
            this.layoutType = layoutType;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getInternalCode() {
            return internalCode;
        }

        public void setInternalCode(String internalCode) {
            this.internalCode = internalCode;
        }

        public String getPagePosition() {
            return pagePosition;
        }

        public void setPagePosition(String pagePosition) {
            this.pagePosition = pagePosition;
        }

        public String getSequence() {
            return sequence;
        }

        public void setSequence(String sequence) {
            this.sequence = sequence;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }

    }
}
