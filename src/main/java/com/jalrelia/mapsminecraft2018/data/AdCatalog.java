package com.jalrelia.mapsminecraft2018.data;

import android.content.Context;

import com.jalrelia.mapsminecraft2018.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdCatalog {

    private List ads;

    private static AdCatalog instance;

    public static AdCatalog getInstance(){
        if(instance == null)
            instance = new AdCatalog();

        return instance;
    }

    private AdCatalog(){
    }

    public List loadAds(Context ctx){
        if(ads == null){
            Scanner scanner = new Scanner(ctx.getResources().openRawResource(R.raw.ad_image));
            String jsonString = "";
            try{
                while(scanner.hasNextLine())
                    jsonString += scanner.nextLine();
            } finally {
                scanner.close();
            }

            ads = new ArrayList();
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

                    ads.add(new MapEntry(id, name, downloads, mapUrl, imageUrl, imgMock));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return ads;
    }

}
