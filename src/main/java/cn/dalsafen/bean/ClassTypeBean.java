/*
 * Holds the category tree from the server: the top level only groups second-level categories, each
 * second level has a name and a list of third-level ChildBean items, and those items implement
 * AdapterItem so they can be placed straight into a list adapter.
 */
package cn.dalsafen.bean;

import cn.dalsafen.ui.adapter.adapter_util.entity.AdapterItem;

import java.util.List;

/**
 * 分类树：顶级分类 classAry，其下二级分类 child，再下三级分类 child
 */
public class ClassTypeBean extends BaseBean {

    private List<ClassAryBean> classAry;

    public List<ClassAryBean> getClassAry() {
        return classAry;
    }

    public static class ClassAryBean {

        /**
         * The top level exposes no name or id here, only its children.
         */
        private List<ChildBeanX> child;

        public List<ChildBeanX> getChild() {
            return child;
        }

        public static class ChildBeanX {

            private String cName;
            private List<ChildBean> child;

            public String getCName() {
                return cName;
            }

            public List<ChildBean> getChild() {
                return child;
            }

            /**
             * 三级分类，作为右侧网格的一项
             */
            public static class ChildBean implements AdapterItem {

                private String cID;
                private String cName;
                private String cdImg;

                public String getCID() {
                    return cID;
                }

                public String getCName() {
                    return cName;
                }

                public String getCdImg() {
                    return cdImg;
                }

                @Override
                public long getId() {
                    return 0;
                }

                /**
                 * Every third-level item returns type 0, so all of them count as one kind of item.
                 */
                @Override
                public int getItemType() {
                    return 0;
                }
            }
        }
    }
}
