package com.peltario.album.bean;

import java.io.Serializable;

/**
 * A wallpaper, as the server sends it. Equal by its address, so that a copy that travelled through
 * a Bundle still finds itself in a list.
 */
public class HpImgInfoBean implements Serializable {

    private String img;

    public String getImg() {
        return img;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof HpImgInfoBean && String.valueOf(img).equals(String.valueOf(((HpImgInfoBean) o).img));
    }

    @Override
    public int hashCode() {
        return String.valueOf(img).hashCode();
    }
}
