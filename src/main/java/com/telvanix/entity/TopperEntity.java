/*
 * Holds seven text fields of one ranking row, each with a plain getter and setter and no checks.
 */
package com.telvanix.entity;

/** A club winner or company topper row: photo, name, card, team size, rank, likes and the user's own like. */
public class TopperEntity {

    /**
     * img holds whatever image reference was set, as text; every field starts as null until its
     * setter runs.
     */
    private String img;
    private String name;
    private String no;
    private String team;
    /**
     * top is kept as text, so comparing two ranks as strings puts "10" before "2".
     */
    private String top;
    /**
     * count and liked are text. Turning them into a number or a flag is left to callers, who must
     * also handle null.
     */
    private String count;
    private String liked;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getTeam() {
        return team;
    }

    public void setTeam(String team) {
        this.team = team;
    }

    public String getTop() {
        return top;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getLiked() {
        return liked;
    }

    public void setLiked(String liked) {
        this.liked = liked;
    }
}
