package com.jalrelia.mapsminecraft2018.data;

/**
 * One map of the catalog. The catalog numbers its maps in rank order, so the id is the rank and
 * maps sort by it.
 */
public class MapEntry implements Comparable<MapEntry> {
    private final int id;
    private final String name;
    private final int downloads;
    private final String mapUrl;
    private final String imageUrl;
    private final int imgMock;

    public MapEntry(int id, String name, int downloads, String mapUrl, String imageUrl, int imgMock) {
        this.id = id;
        this.name = name;
        this.downloads = downloads;
        this.mapUrl = mapUrl;
        this.imageUrl = imageUrl;
        this.imgMock = imgMock;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Same value as getName.
     */
    public String getTitle() {
        return name;
    }

    public int getDownloads() {
        return downloads;
    }

    /**
     * Rank is the id itself; see the class comment.
     */
    public int getRank() {
        return id;
    }

    public String getMapUrl() {
        return mapUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public int compareTo(MapEntry other) {
        // Ascending by rank; Integer.compare cannot overflow as subtracting ids could, e.g. 1
        // minus Integer.MIN_VALUE.
        return Integer.compare(getRank(), other.getRank());
    }
}
