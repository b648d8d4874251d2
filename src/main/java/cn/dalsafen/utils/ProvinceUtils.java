/*
 * Maps a province code string to its Chinese name with a fixed switch that follows the table in
 * the comment above the method. For example, "2" gives 北京, "16" gives 江苏 and "35" gives 台湾. The
 * table and the switch have to be changed together, because nothing ties them to each other.
 */
package cn.dalsafen.utils;

public class ProvinceUtils {
    /*北京	2
    安徽	3
	福建	4
	甘肃	5
	广东	6
	广西	7
	贵州	8
	海南	9
	河北	10
	河南	11
	黑龙江	12
	湖北	13
	湖南	14
	吉林	15
	江苏	16
	江西	17
	辽宁	18
	内蒙古	19
	宁夏	20
	青海	21
	山东	22
	山西	23
	陕西	24
	上海	25
	四川	26
	天津	27
	西藏	28
	新疆	29
	云南	30
	浙江	31
	重庆	32
	香港	33
	澳门	34
	台湾	35
	*/
    public static String getProvinceName(String provinceValue){
        // Starts as null, and stays null whenever no case matches.
        String provinceName=null;
        // A switch on a String calls hashCode first, so a null provinceValue throws
        // NullPointerException instead of returning null. Matching is exact: "1", "36", "02" or "
        // 2" match no case and give null.
        switch (provinceValue){
            case "2":
                provinceName="北京";
                break;
            case "3":
                provinceName="安徽";
                break;
            case "4":
                provinceName="福建";
                break;
            case "5":
                provinceName="甘肃";
                break;
            case "6":
                provinceName="广东";
                break;
            case "7":
                provinceName="广西";
                break;
            case "8":
                provinceName="贵州";
                break;
            case "9":
                provinceName="海南";
                break;
            case "10":
                provinceName="河北";
                break;
            case "11":
                provinceName="河南";
                break;
            case "12":
                provinceName="黑龙江";
                break;
            case "13":
                provinceName="湖北";
                break;
            case "14":
                provinceName="湖南";
                break;
            case "15":
                provinceName="吉林";
                break;
            case "16":
                provinceName="江苏";
                break;
            case "17":
                provinceName="江西";
                break;
            case "18":
                provinceName="辽宁";
                break;
            case "19":
                provinceName="内蒙古";
                break;
            case "20":
                provinceName="宁夏";
                break;
            case "21":
                provinceName="青海";
                break;
            case "22":
                provinceName="山东";
                break;
            case "23":
                provinceName="山西";
                break;
            case "24":
                provinceName="陕西";
                break;
            case "25":
                provinceName="上海";
                break;
            case "26":
                provinceName="四川";
                break;
            case "27":
                provinceName="天津";
                break;
            case "28":
                provinceName="西藏";
                break;
            case "29":
                provinceName="新疆";
                break;
            case "30":
                provinceName="云南";
                break;
            case "31":
                provinceName="浙江";
                break;
            case "32":
                provinceName="重庆";
                break;
            case "33":
                provinceName="香港";
                break;
            case "34":
                provinceName="澳门";
                break;
            case "35":
                // "35" is the last code. Adding a region means adding a case here and a row to the
                // table above.
                provinceName="台湾";
                break;

        }
        // null means the code is unmapped, so callers must check for it before showing the name.
        return provinceName;
    }

}
