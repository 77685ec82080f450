/*
 * Lazy singleton that holds the map catalog: the first loadMaps call reads a JSON array from a raw
 * resource into MapEntry objects, and later calls return that same list without reading again.
 * Each array element must carry id, name, downloads, map_url, img_url and img_mock.
 */
package com.jalrelia.mapsminecraft2018.data;

import android.content.Context;

import com.jalrelia.mapsminecraft2018.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapCatalog {

    private List maps;

    private static MapCatalog instance;

    public static MapCatalog getInstance(){
        if(instance == null)
            instance = new MapCatalog();

        return instance;
    }

    private MapCatalog(){
    }

    public List loadMaps(Context ctx){
        if(maps == null){
            // Lines are joined without separators, which leaves JSON intact because line breaks
            // there can only be whitespace between tokens.
            Scanner scanner = new Scanner(ctx.getResources().openRawResource(R.raw.ad_image));
            String jsonString = "";
            try{
                while(scanner.hasNextLine())
                    jsonString += scanner.nextLine();
            } finally {
                scanner.close();
            }

            // The list is assigned before parsing, so on a JSONException the entries parsed so far
            // are kept and cached, and the resource is not read again.
            maps = new ArrayList();
            try {
                JSONArray mapList = new JSONArray(jsonString);
                for(int i = 0; i < mapList.length(); ++i){
                    JSONObject currentMap = mapList.getJSONObject(i);
                    int id = currentMap.getInt("id");
                    String name = currentMap.getString("name");
                    int downloads = currentMap.getInt("downloads");
                    String mapUrl = currentMap.getString("map_url");
                    String imageUrl = currentMap.getString("img_url");
                    int imgMock = currentMap.getInt("img_mock");

                    maps.add(new MapEntry(id, name, downloads, mapUrl, imageUrl, imgMock));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return maps;
    }

}
