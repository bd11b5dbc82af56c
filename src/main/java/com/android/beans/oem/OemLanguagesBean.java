/*
 * Describes one language entry for an oemCode as seven strings with plain accessors. Nothing
 * checks that its oemCode matches that of the OemDataBean whose list holds it.
 */
package com.android.beans.oem;

public class OemLanguagesBean {
    private String oemCode;
    private String langCode;
    private String selledToOem;
    private String status;
    /**
     * The sequence is text, so ordering entries by comparing it as strings puts "10" before "2";
     * parse it to order numerically.
     */
    private String sequence;
    private String RecAddDate;
    private String RecUpdateDate;

    public String getOemCode() {
        return oemCode;
    }

    public void setOemCode(String oemCode) {
        this.oemCode = oemCode;
    }

    public String getLangCode() {
        return langCode;
    }

    public void setLangCode(String langCode) {
        this.langCode = langCode;
    }

    public String getSelledToOem() {
        return selledToOem;
    }

    public void setSelledToOem(String selledToOem) {
        this.selledToOem = selledToOem;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public String getRecAddDate() {
        return RecAddDate;
    }

    public void setRecAddDate(String recAddDate) {
        // No "this." is needed because the parameter recAddDate differs in case from the field
        // RecAddDate. Renaming either to match the other would make this line assign the parameter
        // to itself.
        RecAddDate = recAddDate;
    }

    public String getRecUpdateDate() {
        return RecUpdateDate;
    }

    public void setRecUpdateDate(String recUpdateDate) {
        RecUpdateDate = recUpdateDate;
    }
}
