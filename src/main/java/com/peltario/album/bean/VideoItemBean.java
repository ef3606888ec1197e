package com.peltario.album.bean;

/**
 * A template video of the video grid, as the server sends it.
 */
public class VideoItemBean {

    private String id;
    private String video;
    private String newVideo;

    public String getId() {
        return id;
    }

    public String getVideo() {
        return video;
    }

    public String getNewVideo() {
        return newVideo;
    }
}
