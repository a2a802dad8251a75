/*
 * Holds six text fields of one blog post, each with a plain getter and setter.
 */
package com.telvanix.entity;

/**
 * One blog post: date, title, text, id, like count and whether the member liked it.
 */
public class BlogEntity {
    private String date;
    private String desc;
    private String title;
    private String id;
    /**
     * Kept as text, and every field starts as null. Callers that turn likeCount or liked into a
     * number or a flag must handle null and unparsable values.
     */
    private String likeCount;
    private String liked;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getLiked() {
        return liked;
    }

    public void setLiked(String liked) {
        this.liked = liked;
    }
}
