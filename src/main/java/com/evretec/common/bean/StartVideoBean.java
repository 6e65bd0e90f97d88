/*
 * Keeps three private values behind plain getters and setters; Gson writes the fields directly,
 * not through the setters.
 */
package com.evretec.common.bean;

import com.google.gson.annotations.SerializedName;

public class StartVideoBean {

    /**
     * A hyphen cannot appear in a Java identifier, so without this annotation Gson would look for
     * the key houseowner and leave the field at 0.
     */
    @SerializedName("house-owner")
    private int houseowner;
    private String room_id;
    private int called;

    public int getHouseowner() {
        return houseowner;
    }

    public void setHouseowner(int houseowner) {
        this.houseowner = houseowner;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public int getCalled() {
        return called;
    }

    public void setCalled(int called) {
        this.called = called;
    }
}
