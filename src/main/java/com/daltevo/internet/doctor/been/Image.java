/*
 * Ties image data (id, father_id, flag, path and a long fileSize) to up to three Android views,
 * im, imageView and tx, which are held by reference.
 */
package com.daltevo.internet.doctor.been;

import android.widget.ImageView;
import android.widget.TextView;
import java.io.Serializable;

public class Image implements Serializable {
    private String father_id;
    /**
     * This is a primitive long, so it reads 0 until set. A real zero-byte size and a size that was
     * never set look the same.
     */
    private long fileSize;
    private String flag;
    private String id;
    /**
     * Android View classes do not implement Serializable. im, imageView and tx must therefore be
     * null when an Image goes through Java serialization, or NotSerializableException is thrown.
     */
    private ImageView im;
    private ImageView imageView;
    private String path;
    private TextView tx;
    public String getFather_id() { return father_id; }
    public void setFather_id(String father_id) { this.father_id = father_id; }
    public long getFileSize() { return fileSize; }
    public void setFileSize(long fileSize) { this.fileSize = fileSize; }
    public String getFlag() { return flag; }
    public void setFlag(String flag) { this.flag = flag; }
    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public ImageView getIm() { return im; }
    public void setIm(ImageView im) { this.im = im; }
    public ImageView getImageView() { return imageView; }
    public void setImageView(ImageView imageView) { this.imageView = imageView; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public TextView getTx() { return tx; }
    public void setTx(TextView tx) { this.tx = tx; }
}
