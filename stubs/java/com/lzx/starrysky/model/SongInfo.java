package com.lzx.starrysky.model;

/**
 * Stand-in for StarrySky's song entry (the audio player's playlist item).
 */
public class SongInfo {
    private String songId;
    private String songUrl;

    public String getSongId() {
        return songId;
    }

    public void setSongId(String songId) {
        this.songId = songId;
    }

    public String getSongUrl() {
        return songUrl;
    }

    public void setSongUrl(String songUrl) {
        this.songUrl = songUrl;
    }

    // The player here shows no notification or cover: the song's cover, name and artist are not kept.
    public void setSongCover(String songCover) {
    }

    public void setSongName(String songName) {
    }

    public void setArtist(String artist) {
    }
}
