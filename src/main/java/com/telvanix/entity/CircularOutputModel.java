/*
 * Gson model for a circular: four String fields bound by @SerializedName to keys of the same
 * names, with plain getters and setters and no checks. It is Serializable under a fixed
 * serialVersionUID.
 */
package com.telvanix.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CircularOutputModel implements Serializable {
    private static final long serialVersionUID = -2685678881174745542L;
    @SerializedName("cirDiscription")
    @Expose
    private String cirDiscription;
    @SerializedName("cirId")
    @Expose
    private String cirId;
    @SerializedName("cirSubject")
    @Expose
    private String cirSubject;
    @SerializedName("cirPdf")
    @Expose
    private String cirPdf;

    public String getCirDiscription() {
        return cirDiscription;
    }

    public void setCirDiscription(String cirDiscription) {
        this.cirDiscription = cirDiscription;
    }

    public String getCirId() {
        return cirId;
    }

    public void setCirId(String cirId) {
        this.cirId = cirId;
    }

    public String getCirSubject() {
        return cirSubject;
    }

    public void setCirSubject(String cirSubject) {
        this.cirSubject = cirSubject;
    }

    /**
     * Holds the cirPdf value exactly as received; nothing here checks that it is a URL or a path.
     */
    public String getCirPdf() {
        return cirPdf;
    }

    public void setCirPdf(String cirPdf) {
        this.cirPdf = cirPdf;
    }
}
