/*
 * Builds an image file name from the device clock: "jt_", then the time as yyyyMMdd_HHmmss, then
 * ".jpeg". Calls within the same second return the same name.
 */
package cn.dalsafen.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageNameUtils {

    public static String createImageName(){
        String imageName="jt_";
        SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMdd_HHmmss");
        String date=sdf.format(new Date())+".jpeg";

        return imageName+date;
    }
}
