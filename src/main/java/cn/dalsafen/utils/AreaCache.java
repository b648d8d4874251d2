/*
 * Lazily builds three nested lookup maps from a JSON asset of areas, which Gson parses into
 * AreaBean. loadRegions reads and parses the asset once and keys the top-level regions by region
 * id. loadCities builds on that, mapping each region id to that region's children keyed by id.
 * loadDistricts then maps region id to city id to that city's children keyed by id. Each map is
 * built on the first call and cached in the single shared instance, so later calls return the same
 * objects whatever Context they pass.
 */
package cn.dalsafen.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.support.v4.util.ArrayMap;

import cn.dalsafen.bean.AreaBean;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Map;

public class AreaCache {
    private ArrayMap<String, AreaBean.RegionAryBean> regionMap;
    private ArrayMap<String, ArrayMap<String, AreaBean.RegionAryBean.ChildBeanX>> cityMap;
    private ArrayMap<String, ArrayMap<String, ArrayMap<String, AreaBean.RegionAryBean.ChildBeanX.ChildBean>>> districtMap;
    private static AreaCache instance;
    private AssetManager assets;
    private AreaBean areaBean;
    private AreaCache() {
    }

    /**
     * Creates the single instance on the first call; the synchronized re-check stops two first
     * callers from both constructing it.
     */
    public static AreaCache getInstance() {
        if (instance == null) {
            synchronized (AreaCache.class) {
                if (instance == null) {
                    instance = new AreaCache();
                }
            }
        }
        return instance;
    }


    /**
     * The map is assigned before the asset is read. If reading fails, the error is printed and the
     * empty map is returned and cached, and later calls do not retry.
     */
    public ArrayMap<String, AreaBean.RegionAryBean> loadRegions(Context context) {
        if (regionMap == null) {
            regionMap = new ArrayMap<>();
            assets = context.getAssets();
            BufferedReader br = null;
            try {
                br = new BufferedReader(new InputStreamReader(assets.open("areas.txt")));
                StringBuffer builder = new StringBuffer();
                String line;
                while ((line = br.readLine()) != null) {
                    builder.append(line);
                }
                String areas = builder.toString();
                Gson gson = new Gson();
                areaBean = gson.fromJson(areas, AreaBean.class);
                // A later region with the same id overwrites an earlier one.
                for (int i = 0; i < areaBean.getRegionAry().size(); i++) {
                    regionMap.put(areaBean.getRegionAry().get(i).getRegion_id(), areaBean.getRegionAry().get(i));
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (br != null) br.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }

        return regionMap;
    }


    public ArrayMap<String, ArrayMap<String, AreaBean.RegionAryBean.ChildBeanX>> loadCities(Context context) {
        if (cityMap == null) {
            cityMap = new ArrayMap<>();
            // Makes sure regions are loaded first; each region's child list becomes that region's
            // city map.
            regionMap = loadRegions(context);
            for (Map.Entry<String, AreaBean.RegionAryBean> regionEntry : regionMap.entrySet()) {
                ArrayMap<String, AreaBean.RegionAryBean.ChildBeanX> cityTempMap = new ArrayMap<>();
                AreaBean.RegionAryBean region = regionEntry.getValue();
                for (int i = 0; i < region.getChild().size(); i++) {
                    cityTempMap.put(region.getChild().get(i).getRegion_id(), region.getChild().get(i));
                }
                cityMap.put(regionEntry.getKey(), cityTempMap);
            }
        }
        return cityMap;
    }


    /**
     * The result is nested as region id, then city id, then child id, then the child bean; the
     * cities are loaded first if needed.
     */
    public ArrayMap<String, ArrayMap<String, ArrayMap<String, AreaBean.RegionAryBean.ChildBeanX.ChildBean>>> loadDistricts(Context context){
        if (districtMap == null) {
            districtMap = new ArrayMap<>();
            cityMap = loadCities(context);
            for (Map.Entry<String, ArrayMap<String, AreaBean.RegionAryBean.ChildBeanX>> cityEntry : cityMap.entrySet()) {
                ArrayMap<String, ArrayMap<String, AreaBean.RegionAryBean.ChildBeanX.ChildBean>> districtTempMap = new ArrayMap<>();
                for (Map.Entry<String, AreaBean.RegionAryBean.ChildBeanX> districtEntry : cityEntry.getValue().entrySet()) {
                    ArrayMap<String, AreaBean.RegionAryBean.ChildBeanX.ChildBean> townTempMap = new ArrayMap<>();
                    AreaBean.RegionAryBean.ChildBeanX town = districtEntry.getValue();
                    for (int i = 0; i < town.getChild().size(); i++) {
                        String region_id = town.getChild().get(i).getRegion_id();
                        String region_name = town.getChild().get(i).getRegion_name();
                        townTempMap.put(region_id, town.getChild().get(i));
                    }
                    districtTempMap.put(districtEntry.getKey(), townTempMap);
                }
                districtMap.put(cityEntry.getKey(), districtTempMap);
            }
        }
        return districtMap;
    }
}
