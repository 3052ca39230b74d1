/*
 * Gson-mapped category entry holding an image reference, a display name and an id, all as Strings
 * with plain getters and setters.
 */
package com.evlevio.hdmoviestrailer.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CatsList {

    @Expose
    @SerializedName("category_image")
    private String categoryImage;
    @Expose
    @SerializedName("category_name")
    private String categoryName;
    /**
     * The category id is kept as a String, so callers comparing it with Result's catId compare
     * text, not numbers.
     */
    @Expose
    @SerializedName("cid")
    private String cid;

    public String getCategoryImage()
    {
        return categoryImage;
    }

    public String getCategoryName()
    {
        return categoryName;
    }

    public String getCid()
    {
        return cid;
    }

    public void setCategoryImage(String categoryImage)
    {
        this.categoryImage = categoryImage;
    }

    public void setCategoryName(String categoryName)
    {
        this.categoryName = categoryName;
    }

    public void setCid(String cid)
    {
        this.cid = cid;
    }
}
