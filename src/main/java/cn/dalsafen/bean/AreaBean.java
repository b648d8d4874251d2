/*
 * Holds the province, city and district tree used to pick an address; a district is reached
 * through three nested child lists, so getRegionAry().get(0).getChild().get(0).getChild() gives
 * the districts of the first city of the first province.
 */
package cn.dalsafen.bean;

import java.util.List;

/**
 * The areas of the country in three levels: provinces (RegionAryBean), their cities (ChildBeanX)
 * and the cities' districts (ChildBean), each with its id and name.
 */
public class AreaBean {
    /**
     * Has no initializer, so it is null until filled; the getter hands back this same list object,
     * so changes made through it change this bean.
     */
    private List<RegionAryBean> regionAry;

    public List<RegionAryBean> getRegionAry() {
        return regionAry;
    }

    public static class RegionAryBean {
        private String region_id;
        private String region_name;
        private List<ChildBeanX> child;

        public String getRegion_id() {
            return region_id;
        }

        public String getRegion_name() {
            return region_name;
        }

        public List<ChildBeanX> getChild() {
            return child;
        }

        public static class ChildBeanX {
            private String region_id;
            private String region_name;
            /**
             * Each level keeps its own id and name, and the ids are strings, not numbers.
             */
            private List<ChildBean> child;

            public String getRegion_id() {
                return region_id;
            }

            public String getRegion_name() {
                return region_name;
            }

            public List<ChildBean> getChild() {
                return child;
            }

            public static class ChildBean {
                private String region_id;
                private String region_name;

                public String getRegion_id() {
                    return region_id;
                }

                public String getRegion_name() {
                    return region_name;
                }
            }
        }
    }
}
