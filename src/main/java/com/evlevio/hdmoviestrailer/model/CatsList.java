package com.evlevio.hdmoviestrailer.model;

import com.google.a.a.a_2;
import com.google.a.a.c_2;

/**
 * Holds one category. Every field, cid included, is a String and stays null until it is set or
 * filled from the matching key.
 */
public class CatsList {

    @a_2
    @c_2(a = "category_image")
    private String categoryImage;
    @a_2
    @c_2(a = "category_name")
    private String categoryName;
    @a_2
    @c_2(a = "cid")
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
