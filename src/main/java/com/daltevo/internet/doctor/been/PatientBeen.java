/*
 * Carries a patient's avatar, id and name for a list that supports slide-to-delete, and makes the
 * three strings Parcelable. The attached SlidingDeleteSlideView reference stays with the object in
 * memory but is not written to the Parcel.
 */
package com.daltevo.internet.doctor.been;

import android.os.Parcel;
import android.os.Parcelable;

import com.daltevo.internet.doctor.viewpageutil.delepullview.SlidingDeleteSlideView;

public class PatientBeen implements Parcelable {
    private String headerImage;
    private String customerId;
    private String name;
    /**
     * Public and not parcelled, so after createFromParcel this field is null and the rebuilt
     * object has no view attached.
     */
    public SlidingDeleteSlideView slideView;

    public PatientBeen() {
    }

    public PatientBeen(String headerImage, String customerId, String name, SlidingDeleteSlideView slideView) {
        this.headerImage = headerImage;
        this.customerId = customerId;
        this.name = name;
        this.slideView = slideView;
    }

    /**
     * Reads the three strings in the same order writeToParcel writes them. Changing one order
     * without the other mixes up the fields.
     */
    protected PatientBeen(Parcel in) {
        headerImage = in.readString();
        customerId = in.readString();
        name = in.readString();
    }

    /**
     * Lets Android rebuild PatientBeen objects and arrays from a Parcel through the protected
     * constructor.
     */
    public static final Creator<PatientBeen> CREATOR = new Creator<PatientBeen>() {
        @Override
        public PatientBeen createFromParcel(Parcel in) {
            return new PatientBeen(in);
        }

        @Override
        public PatientBeen[] newArray(int size) {
            return new PatientBeen[size];
        }
    };

    public String getHeaderImage() {
        return headerImage;
    }

    public void setHeaderImage(String headerImage) {
        this.headerImage = headerImage;
    }

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public SlidingDeleteSlideView getSlideView() {
        return slideView;
    }

    public void setSlideView(SlidingDeleteSlideView slideView) {
        this.slideView = slideView;
    }

    @Override
    public String toString() {
        return "PatientBeen{" + "headerImage='" + headerImage + '\'' + ", customerId='" + customerId + '\'' + ", name='" + name + '\'' + ", slideView=" + slideView + '}';
    }

    //    创建内容描述器
    @Override
    public int describeContents() {
        // Returns zero because the Parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(headerImage);
        dest.writeString(customerId);
        dest.writeString(name);
    }
}
