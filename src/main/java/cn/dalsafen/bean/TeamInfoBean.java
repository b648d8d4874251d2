/*
 * Models the team overview as one proAry with three parts: level_counts with member counts for
 * levels 1 to 4, analysis_counts with new members today, yesterday and in total, and my_commisions
 * with today's, yesterday's, this month's and total commission. Gson fills it, and the field names
 * mirror the JSON keys, which is why they keep their underscores.
 */
package cn.dalsafen.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 我的团队 (PyramidNController/getMyGroup): members per level ("1".."4"), team growth, commissions in cents.
 */
public class TeamInfoBean extends BaseBean {

    private ProAryBean proAry;

    public ProAryBean getProAry() {
        return proAry;
    }

    public static class ProAryBean {
        private LevelCountsBean level_counts;
        private AnalysisCountsBean analysis_counts;
        private MyCommisionsBean my_commisions;

        public LevelCountsBean getLevel_counts() {
            return level_counts;
        }

        public AnalysisCountsBean getAnalysis_counts() {
            return analysis_counts;
        }

        public MyCommisionsBean getMy_commisions() {
            return my_commisions;
        }

        public static class LevelCountsBean {
            /**
             * Java names cannot start with a digit, so SerializedName maps the JSON keys "1" to
             * "4" onto these fields; a level missing from the reply leaves its count at 0.
             */
            @SerializedName("1")
            private int _$1;
            @SerializedName("2")
            private int _$2;
            @SerializedName("3")
            private int _$3;
            @SerializedName("4")
            private int _$4;

            public int get_$1() {
                return _$1;
            }

            public int get_$2() {
                return _$2;
            }

            public int get_$3() {
                return _$3;
            }

            public int get_$4() {
                return _$4;
            }
        }

        public static class AnalysisCountsBean {
            private int today;
            /**
             * yestoday keeps the JSON key's spelling; renaming the field would stop it from being
             * filled.
             */
            private int yestoday;
            private int total;

            public int getToday() {
                return today;
            }

            public int getYestoday() {
                return yestoday;
            }

            public int getTotal() {
                return total;
            }
        }

        public static class MyCommisionsBean {
            private int today;
            private int yestoday;
            /**
             * Commission in cents like the others here: 1999 means 19.99.
             */
            private int this_month;
            private int total;

            public int getToday() {
                return today;
            }

            public int getYestoday() {
                return yestoday;
            }

            public int getThis_month() {
                return this_month;
            }

            public int getTotal() {
                return total;
            }
        }
    }
}
